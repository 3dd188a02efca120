/*
 * Immutable registration form state: entered text fields, password visibility, submitting and
 * Google-loading flags, and an optional error message.
 */
package com.brabevio.adblockvip.app.viewmodel

data class RegisterUiState(
    val displayName: String = "",
    val email: String = "",
    val password: String = "",
    val confirm: String = "",
    val passwordVisible: Boolean = false,
    val isSubmitting: Boolean = false,
    val isGoogleLoading: Boolean = false,
    val errorMessage: String? = null
)

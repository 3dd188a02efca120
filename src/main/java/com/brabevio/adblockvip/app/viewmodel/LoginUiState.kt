package com.brabevio.adblockvip.app.viewmodel

/**
 * Both fields start empty, with no message shown until one is set.
 */
data class LoginUiState(
    val email: String = "",
    val password: String = "",
    val passwordVisible: Boolean = false,
    val isSubmitting: Boolean = false,
    val isGoogleLoading: Boolean = false,
    /** Error to show. null = no error shown. */
    val errorMessage: String? = null,
    /** Non-error status message. */
    val infoMessage: String? = null,
)

/*
 * Plain value holding an account's identity, sign-in provider and profile count.
 */
package com.brabevio.adblockvip.app.domain

data class Account(
    val email: String,
    val displayName: String,
    val authProvider: String,
    val profileCount: Int,
)

/*
 * Holds the three outcomes of a sign-in attempt. Success carries the token with an optional email
 * and display name, and Error carries text ready to show the user.
 */
package com.brabevio.adblockvip.app.data.auth

sealed interface GoogleSignInResult {
    /** Carries the Google ID token requested with WEB_CLIENT_ID as serverClientId. */
    data class Success(
        val idToken: String,
        val email: String?,
        val displayName: String?,
    ) : GoogleSignInResult

    /** The device has no Google accounts available. */
    data object NoAccounts : GoogleSignInResult

    data class Error(val message: String) : GoogleSignInResult
}

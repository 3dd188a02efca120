/*
 * Runs the Credential Manager account chooser to obtain a Google ID token and maps every outcome
 * to a GoogleSignInResult, so callers never see an exception. signIn builds a Google ID option and
 * passes the returned credential to googleSignInResultFrom. It turns failures into NoAccounts or
 * an Error carrying Arabic user-facing text. signOut clears the stored credential state and
 * swallows any failure.
 */
package com.brabevio.adblockvip.app.data.auth

import android.app.Activity
import android.content.Context

import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.GetCredentialInterruptedException
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException

import com.google.android.libraries.identity.googleid.GetGoogleIdOption

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

/**
 * The Credential Manager flow producing a Google ID token. Any Google account
 * on the device can be chosen; auto-select is off.
 */
@Singleton
class GoogleSignInFacade @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * @param activity the hosting Activity the account chooser is launched from.
     */
    @Suppress("TooGenericExceptionCaught")
    suspend fun signIn(activity: Activity): GoogleSignInResult {
        // The catch order matters. NoCredentialException is a GetCredentialException subclass, so
        // it must be caught first to yield NoAccounts rather than an Error. The final Exception
        // catch turns anything else into an Error with its message or a fixed fallback.
        return try {
            val credentialManager = CredentialManager.create(context)
            // Filtering by authorized accounts is off, so accounts never used with this app are
            // offered too. Auto-select is off, so the chooser is shown even when only one account
            // exists. The serverClientId sets which client the returned ID token is issued for.
            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(WEB_CLIENT_ID)
                .setAutoSelectEnabled(false)
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // Suspends until the user picks an account or the flow fails. The activity is needed
            // so the chooser UI can be shown from it.
            val result = credentialManager.getCredential(activity, request)
            toGoogleResult(result)
        } catch (e: NoCredentialException) {
            GoogleSignInResult.NoAccounts
        } catch (e: GetCredentialException) {
            GoogleSignInResult.Error(readableMessage(e))
        } catch (e: Exception) {
            GoogleSignInResult.Error(e.message ?: "خطأ غير معروف")
        }
    }

    private fun toGoogleResult(response: GetCredentialResponse): GoogleSignInResult =
        googleSignInResultFrom(response.credential)

    /**
     * Maps known Credential Manager failure subtypes to fixed Arabic messages. Any other subtype
     * falls back to a generic message with the exception's own message, or a fixed text, appended.
     */
    private fun readableMessage(e: GetCredentialException): String = when (e) {
        is GetCredentialCancellationException -> "تم إلغاء تسجيل الدخول."
        is GetCredentialInterruptedException ->
            "توقفت عملية الدخول — حاول مرة أخرى."
        is GetCredentialProviderConfigurationException ->
            "خدمات جوجل بلاي غير محدّثة. حدّثها وأعد المحاولة."
        is NoCredentialException -> "لا توجد حسابات جوجل على هذا الجهاز."
        else -> "فشل تسجيل الدخول بحساب جوجل: ${e.message ?: "خطأ غير معروف"}"
    }

    @Suppress("TooGenericExceptionCaught")
    suspend fun signOut() {
        // Catches Throwable, so no failure while clearing the state ever reaches the caller.
        try {
            val credentialManager = CredentialManager.create(context)
            credentialManager.clearCredentialState(ClearCredentialStateRequest())
        } catch (e: Throwable) {
            // State clearing is best-effort; local sign-out still proceeds.
        }
    }

    companion object {
        /** Android OAuth client id. */
        const val ANDROID_CLIENT_ID =
            "YOUR_ANDROID_CLIENT_ID.apps.googleusercontent.com"

        /** Android OAuth client id of this app. */
        const val VPN_ANDROID_CLIENT_ID =
            "YOUR_VPN_ANDROID_CLIENT_ID.apps.googleusercontent.com"

        /** Web OAuth client id, requested as the serverClientId in [signIn]. */
        const val WEB_CLIENT_ID =
            "YOUR_WEB_CLIENT_ID.apps.googleusercontent.com"
    }
}

// Stands in for Google's sign-in on the phone: the Credential Manager provider that Google Play services adds to an app, which androidx.credentials finds through a service entry of the app's package when the phone has no system Credential Manager service. It answers a Google ID option with an ID token for the phone's Google account.
package stubs

import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf

/**
 * The phone's Google account chooser. androidx.credentials makes one with the app's context when
 * it finds this class named under [PROVIDER_KEY] in a service of the app's package; [register]
 * puts that entry there, as the Play-services library's manifest does on a phone.
 */
class GoogleSignIn(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    /** The chooser: the user picks the phone's [account], or closes the chooser while [cancel] is set. */
    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().firstOrNull()
        val (email, name) = account
        executor.execute {
            when {
                option == null -> callback.onError(NoCredentialException("No Google ID option was asked for."))
                cancel -> callback.onError(GetCredentialCancellationException("The user closed the account chooser."))
                else -> {
                    signedIn = email
                    val token = idToken(option.serverClientId, email, name)
                    callback.onResult(GetCredentialResponse(
                        GoogleIdTokenCredential.Builder().setId(email).setDisplayName(name).setIdToken(token).build(),
                    ))
                }
            }
        }
    }

    /** Signs the app out of Google: no account is the one it last signed in with. */
    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        signedIn = null
        executor.execute { callback.onResult(null) }
    }

    /** Google's sign-in saves no credentials. */
    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) = executor.execute { callback.onError(CreateCredentialUnsupportedException("Google sign-in saves no credentials.")) }

    companion object {
        /** The meta-data key under which androidx.credentials looks for a provider's class. */
        const val PROVIDER_KEY = "androidx.credentials.CREDENTIAL_PROVIDER_KEY"

        /** The phone's Google account, email to name; a test may put another one on the phone. */
        @Volatile var account = "tester@mail.example" to "Test Account"

        /** Set by a test: the user closes the chooser instead of picking the account. */
        @Volatile var cancel = false

        /** The account the app last signed in with, until the app clears its credential state. */
        @Volatile var signedIn: String? = null

        /** An unsigned ID token (a JWT with `alg` none) for [audience], carrying [email] and [name]. */
        fun idToken(audience: String, email: String, name: String): String {
            fun part(o: Any) = Base64.getUrlEncoder().withoutPadding().encodeToString(o.toString().toByteArray())
            val claims = obj("iss" to "https://accounts.google.com", "aud" to audience, "email" to email,
                "email_verified" to true, "name" to name, "iat" to System.currentTimeMillis() / 1000)
            return part(obj("alg" to "none", "typ" to "JWT")) + "." + part(claims) + "."
        }

        /** Adds the provider's service entry to [context]'s package, with the provider's class as its meta-data. */
        fun register(context: Context) = shadowOf(context.packageManager).addOrUpdateService(ServiceInfo().apply {
            packageName = context.packageName
            name = GoogleSignIn::class.java.name
            metaData = Bundle().apply { putString(PROVIDER_KEY, GoogleSignIn::class.java.name) }
        })
    }
}

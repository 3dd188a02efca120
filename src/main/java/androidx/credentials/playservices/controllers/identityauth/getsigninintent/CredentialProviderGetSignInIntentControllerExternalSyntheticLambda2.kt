/*
 * Wraps a controller and a GetCredentialException as a no-argument function whose invoke passes
 * both to a static method on CredentialProviderGetSignInIntentController and returns that method's
 * result.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import androidx.credentials.exceptions.GetCredentialException

class CredentialProviderGetSignInIntentControllerExternalSyntheticLambda2(
    val controller: CredentialProviderGetSignInIntentController,
    val exception: GetCredentialException,
    val classId: Byte
) : Function0<Any?> {
    // classId selects which of the controller's lambda bodies this instance runs
    override fun invoke(): Any? {
        return when (classId.toInt()) {
            // Only 0 picks reportException; any other classId, such as 1 or -5, goes to
            // reportExceptionAlternative, so every byte value is handled.
            0 -> CredentialProviderGetSignInIntentController.reportException(controller, exception)
            else -> CredentialProviderGetSignInIntentController.reportExceptionAlternative(controller, exception)
        }
    }
}

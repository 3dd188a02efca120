/*
 * Packs a controller and a GetCredentialException into a Runnable whose run passes the pair to one
 * of three static dispatch methods on CredentialProviderGetSignInIntentController, and nothing is
 * returned.
 */
package androidx.credentials.playservices.controllers.identityauth.getsigninintent

import androidx.credentials.exceptions.GetCredentialException

class CredentialProviderGetSignInIntentControllerExternalSyntheticLambda3(
    val controller: CredentialProviderGetSignInIntentController,
    val exception: GetCredentialException,
    val classId: Byte
) : Runnable {
    // classId selects which of the controller's lambda bodies this instance runs
    override fun run() {
        when (classId.toInt()) {
            0 -> CredentialProviderGetSignInIntentController.dispatchException(
                controller,
                exception
            )
            // Only 0 and 1 have their own branches; every other classId, negative bytes included,
            // falls through to dispatchExceptionFallback.
            1 -> CredentialProviderGetSignInIntentController.dispatchExceptionAlternative(
                controller,
                exception
            )
            else -> CredentialProviderGetSignInIntentController.dispatchExceptionFallback(
                controller,
                exception
            )
        }
    }
}

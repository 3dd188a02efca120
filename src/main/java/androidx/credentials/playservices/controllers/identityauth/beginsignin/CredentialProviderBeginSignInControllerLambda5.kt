/*
 * Packs a controller and a GetCredentialException into a Runnable whose run passes both to one of
 * three controller methods, picked by classId.
 */
package androidx.credentials.playservices.controllers.identityauth.beginsignin

import androidx.credentials.exceptions.GetCredentialException

// Runs one of the controller's error callbacks, chosen by classId.
public class CredentialProviderBeginSignInControllerLambda5(
  private val controller: CredentialProviderBeginSignInController,
  private val e: GetCredentialException,
  private val classId: Byte,
) : Runnable {
  override fun run() {
    // Only 0 and 1 have their own branch; any other byte, negatives included, goes to the else
    // branch.
    when(classId) {
      0 -> `CredentialProviderBeginSignInController`.`$r8$lambda$_b_lnp2JJ6BeraMH13F3mUAieEk`(controller, e)
      1 -> `CredentialProviderBeginSignInController`.`$r8$lambda$hxvlTH6p_6Q13m2wUQfJXWRStzQ`(controller, e)
      else -> `CredentialProviderBeginSignInController`.`$r8$lambda$FSqmH0toWBBnlIPbA1fgpx8SLdQ`(controller, e)
    }
  }
}

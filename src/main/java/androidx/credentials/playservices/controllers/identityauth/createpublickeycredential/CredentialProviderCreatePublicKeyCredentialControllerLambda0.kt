/*
 * Packs a controller and a JSONException into a Runnable that later hands both to one of two
 * controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import org.json.JSONException

// Runs one of the controller's JSON error callbacks, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda0(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: JSONException,
  private val classId: Byte,
) : Runnable {
  override fun run() {
    // 0 selects the first method; every other byte value selects the second.
    when(classId) {
      0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$xG7aC36yEeU3rzUN41d2He3Ikvk`(controller, e)
      else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$j844zYhrR_UMnzixbciHAsqwfRM`(controller, e)
    }
  }
}

/*
 * Packs a controller and a nullable Throwable into a Runnable that hands both, null included, to
 * one of two controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

// Runs one of the controller's failure callbacks, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda2(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: Throwable?,
  private val classId: Byte,
) : Runnable {
  override fun run() {
    // 0 selects the first method; all other bytes select the second.
    when(classId) {
      0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$VUqNJAznfCJ24r3aYgFf05ZDxj0`(controller, e)
      else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$AeGo3nOtF54WcYicQlEAv_rOAcg`(controller, e)
    }
  }
}

/*
 * Holds only a controller and a classId, and its run calls one of two controller methods with the
 * controller as the sole argument.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

// Runs one of the controller's callbacks, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda7(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val classId: Byte,
) : Runnable {
  override fun run() {
    // 0 picks the first method; any other byte picks the second.
    when(classId) {
      0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$h1ZWD_XzS4_A2cK0LC8hIyymuW0`(controller)
      else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$pPG6tl2TOCJ1aQHZ_L9_lkML7nc`(controller)
    }
  }
}

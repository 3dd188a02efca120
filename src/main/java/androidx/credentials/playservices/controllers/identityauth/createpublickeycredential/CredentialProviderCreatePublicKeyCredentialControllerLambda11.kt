/*
 * Packs a controller and a nullable Throwable into a Function0 whose invoke passes both, null
 * included, to one of two controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import kotlin.jvm.functions.Function0

// Invokes one of the controller's failure handlers, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda11(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: Throwable?,
  private val classId: Byte,
) : Function0<Unit> {
  /**
   * 0 picks the first method; any other byte picks the second.
   */
  override fun invoke(): Unit = when(classId) {
    0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$EHEMpmxLLDuRrBEOfqAj5NAw998`(controller, e)
    else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$J4DokRjT_UNYCgGxPTnL9VjN24U`(controller, e)
  }
}

/*
 * Packs a controller and a JSONException into a no-argument Function0 whose invoke passes both to
 * one of two controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import kotlin.jvm.functions.Function0

import org.json.JSONException

// Invokes one of the controller's JSON error handlers, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda10(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: JSONException,
  private val classId: Byte,
) : Function0<Unit> {
  /**
   * 0 runs the first method; every other byte value runs the second.
   */
  override fun invoke(): Unit = when(classId) {
    0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$zIoiRx81t3DKhQPivKDCKHlmFUk`(controller, e)
    else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$p2ejyZfFzISnqWGB5xuk0Ww1tK8`(controller, e)
  }
}

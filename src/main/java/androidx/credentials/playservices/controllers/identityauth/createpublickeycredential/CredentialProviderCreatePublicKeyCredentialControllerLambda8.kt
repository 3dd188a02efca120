/*
 * Packs a controller and a CreateCredentialException into a Function0 whose invoke passes both to
 * one of two controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import androidx.credentials.exceptions.CreateCredentialException

import kotlin.jvm.functions.Function0

// Invokes one of the controller's create-error handlers, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda8(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: CreateCredentialException,
  private val classId: Byte,
) : Function0<Unit> {
  /**
   * 0 runs the first method; every other byte value, negatives included, runs the second.
   */
  override fun invoke(): Unit = when(classId) {
    0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$1xal5EcOrqxKwSMl2tXgYESvv4g`(controller, e)
    else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$iKFfRkDUQzn61dV_PjEc3lKL3iA`(controller, e)
  }
}

/*
 * Packs a controller and a CreateCredentialException into a Runnable whose run passes both to one
 * of three controller methods.
 */
package androidx.credentials.playservices.controllers.identityauth.createpublickeycredential

import androidx.credentials.exceptions.CreateCredentialException

// Runs one of the controller's create-error callbacks, chosen by classId.
public class CredentialProviderCreatePublicKeyCredentialControllerLambda17(
  private val controller: CredentialProviderCreatePublicKeyCredentialController,
  private val e: CreateCredentialException,
  private val classId: Byte,
) : Runnable {
  override fun run() {
    // 0 and 1 each have their own branch; every other byte value, negatives included, reaches the
    // else branch.
    when(classId) {
      0 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$hifV1KO6O5d6x10tHqihqNqiriQ`(controller, e)
      1 -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$V34xah0kXeEspVi57vwVreq9Wjw`(controller, e)
      else -> `CredentialProviderCreatePublicKeyCredentialController`.`$r8$lambda$bCd5Jy2AYJhGXNLDNqzJGx__OPo`(controller, e)
    }
  }
}

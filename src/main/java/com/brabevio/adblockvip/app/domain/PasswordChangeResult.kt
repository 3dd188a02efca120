/*
 * Outcome of a password change: success carries the created flag, and failure carries a message.
 */
package com.brabevio.adblockvip.app.domain

sealed interface PasswordChangeResult {
    data class Success(val created: Boolean) : PasswordChangeResult
    data class Failure(val message: String) : PasswordChangeResult
}

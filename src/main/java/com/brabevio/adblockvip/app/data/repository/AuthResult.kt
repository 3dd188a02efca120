/*
 * Two-way outcome: a stateless Success singleton, or a Failure carrying a message string.
 */
package com.brabevio.adblockvip.app.data.repository

sealed interface AuthResult {
    data object Success : AuthResult
    data class Failure(val message: String) : AuthResult
}

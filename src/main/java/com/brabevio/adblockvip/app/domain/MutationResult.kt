/*
 * Result of a change: success with an optional message, or failure with a required message.
 */
package com.brabevio.adblockvip.app.domain

sealed interface MutationResult {
    data class Success(val message: String? = null) : MutationResult
    data class Failure(val message: String) : MutationResult
}

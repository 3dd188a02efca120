/*
 * Callers branch over four cases: a success with an optional message, two refusals that carry no
 * detail, and a failure whose message is required.
 */
package com.brabevio.adblockvip.app.domain

/** Result of any device-control mutation. */
sealed interface DeviceControlResult {
    data class Success(val message: String? = null) : DeviceControlResult
    data object NotEntitled : DeviceControlResult
    data object NoServerId : DeviceControlResult
    data class Failure(val message: String) : DeviceControlResult
}

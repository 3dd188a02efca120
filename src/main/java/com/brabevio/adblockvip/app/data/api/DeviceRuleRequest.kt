/*
 * Serializable body naming a device by numeric id, an action string and an optional domain.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class DeviceRuleRequest(
    @SerialName("device_id") val deviceId: Long,
    val action: String,
    val domain: String? = null,
)

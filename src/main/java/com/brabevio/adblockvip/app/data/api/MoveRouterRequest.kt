/*
 * Serializable request body whose single field is written under the JSON key target_config_id.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MoveRouterRequest(
    @SerialName("target_config_id") val targetConfigId: String,
)

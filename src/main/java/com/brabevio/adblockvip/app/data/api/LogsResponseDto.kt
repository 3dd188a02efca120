/*
 * Decodes a logs reply; missing fields default, so an absent logs key gives an empty list.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LogsResponseDto(
    @SerialName("config_id") val configId: String? = null,
    @SerialName("profile_name") val profileName: String? = null,
    val logs: List<LogItemDto> = emptyList()
)

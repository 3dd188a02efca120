package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

object DeviceDtos {
    /**
     * Defaults make absent keys decode as empty lists instead of failing.
     */
    @Serializable
    data class DeviceRulesResponse(
        val devices: List<DeviceJson> = emptyList(),
        val rules: List<RuleJson> = emptyList(),
    )

    /**
     * Every field defaults to null, so partial device entries still decode.
     */
    @Serializable
    data class DeviceJson(
        val id: String? = null,
        val ip: String? = null,
        val label: String? = null,
        @SerialName("device_type") val deviceType: String? = null,
        val blocked: Boolean? = null,
        @SerialName("rules_count") val rulesCount: String? = null,
        @SerialName("block_all") val blockAll: Boolean? = null,
    )

    @Serializable
    data class RuleJson(
        val id: String? = null,
        @SerialName("device_id") val deviceId: String? = null,
        val action: String? = null,
        val domain: String? = null,
    )

    /**
     * A reply missing "ok" decodes as false, so callers only see success when the server confirms
     * it.
     */
    @Serializable
    data class DeviceControlResponse(
        val ok: Boolean = false,
        val error: String? = null,
    )
}

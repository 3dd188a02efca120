package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Lower-case wire name of the [DeviceRule.Action]. */
fun DeviceRule.Action.wireName(): String = name.lowercase()

/**
 * Upper-cases first so any casing of a constant name matches; null input or an unknown name gives
 * null instead of the valueOf exception.
 */
internal fun parseDeviceRuleAction(raw: String?): DeviceRule.Action? =
    raw?.uppercase()?.let { upper ->
        runCatching { DeviceRule.Action.valueOf(upper) }.getOrNull()
    }

/** Maps the grouped admin API payload into flat domain objects. */
internal fun DeviceDtos.DeviceRulesResponse.toDomain(): DeviceRulesResult {
    val flatRules = rules.mapNotNull { json ->
        val ruleId = json.id?.toLongOrNull() ?: return@mapNotNull null
        val ruleDeviceId = json.deviceId?.toLongOrNull() ?: return@mapNotNull null
        val action = parseDeviceRuleAction(json.action) ?: return@mapNotNull null
        DeviceRule(
            ruleId = ruleId,
            deviceId = ruleDeviceId,
            action = action,
            domain = json.domain.orEmpty(),
        )
    }
    val rulesByDeviceId = flatRules.groupBy { it.deviceId }
    val domainDevices = devices.mapNotNull { entry ->
        val deviceId = entry.id?.toLongOrNull() ?: return@mapNotNull null
        // Only id, label, type, IP and blocked state come from the payload; the remaining
        // positional fields get fixed empty or zero values.
        Device(
            deviceId,
            entry.label.orEmpty(),
            entry.deviceType.orEmpty(),
            entry.ip.orEmpty(),
            "",
            0L,
            0L,
            "",
            // Either flag marks the device as blocked.
            entry.blockAll == true || entry.blocked == true,
        )
    }
    val knownDeviceIds = domainDevices.associateBy { it.id }
    // rules keeps orphan groups too, so orphanRules is a subset: rules for device ids 1 and 7 with
    // only device 1 parsed give orphanRules key 7 alone.
    val orphanRules = rulesByDeviceId.filterKeys { it !in knownDeviceIds }
    return DeviceRulesResult(
        devices = domainDevices,
        rules = rulesByDeviceId,
        orphanRules = orphanRules,
    )
}

object DeviceDtos {
    @Serializable
    data class DeviceRulesResponse(
        val devices: List<DeviceJson> = emptyList(),
        val rules: List<RuleJson> = emptyList(),
    )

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

    @Serializable
    data class DeviceControlResponse(
        val ok: Boolean = false,
        val error: String? = null,
    )
}

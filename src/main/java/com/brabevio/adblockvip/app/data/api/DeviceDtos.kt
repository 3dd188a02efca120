package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule

/** Lower-case wire name of the [DeviceRule.Action]. */
fun DeviceRule.Action.wireName(): String = name.lowercase()

/**
 * Case-insensitive; a null or unrecognised name gives null instead of throwing.
 */
internal fun parseDeviceRuleAction(raw: String?): DeviceRule.Action? =
    raw?.uppercase()?.let { upper ->
        runCatching { DeviceRule.Action.valueOf(upper) }.getOrNull()
    }

/** Maps the grouped admin API payload into flat domain objects. */
internal fun DeviceDtos.DeviceRulesResponse.toDomain(): DeviceRulesResult {
    // Rules lacking a numeric id, numeric device id or known action are dropped; a missing domain
    // becomes "".
    val flatRules = rules.mapNotNull { json ->
        val ruleId = json.id?.toLongOrNull() ?: return@mapNotNull null
        val ruleDeviceId = json.deviceId?.toLongOrNull() ?: return@mapNotNull null
        val action = parseDeviceRuleAction(json.action) ?: return@mapNotNull null
        DeviceRule(
            id = ruleId,
            deviceId = ruleDeviceId,
            action = action,
            domain = json.domain.orEmpty(),
        )
    }
    val rulesByDeviceId = flatRules.groupBy { it.deviceId }
    // Devices without a numeric id are dropped, so their rules end up orphaned.
    val domainDevices = devices.mapNotNull { entry ->
        val deviceId = entry.id?.toLongOrNull() ?: return@mapNotNull null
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
    // Orphans stay in rules too: rules for device 7 with no device 7 appear in both maps.
    val orphanRules = rulesByDeviceId.filterKeys { it !in knownDeviceIds }
    return DeviceRulesResult(
        devices = domainDevices,
        rules = rulesByDeviceId,
        orphanRules = orphanRules,
    )
}

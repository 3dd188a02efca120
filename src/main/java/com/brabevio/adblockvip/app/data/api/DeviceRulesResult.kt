package com.brabevio.adblockvip.app.data.api

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule

/**
 * rules is keyed by device id; devices without rules have no entry.
 */
data class DeviceRulesResult(
    val devices: List<Device>,
    val rules: Map<Long, List<DeviceRule>>,
    /** Rules whose device id isn't present in [devices]. */
    val orphanRules: Map<Long, List<DeviceRule>>,
)

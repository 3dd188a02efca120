/*
 * Groups a device list with two rule maps keyed by Long, each mapping a key to a list of rules.
 */
package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule

data class DeviceRulesBundle(
    val devices: List<Device>,
    val rules: Map<Long, List<DeviceRule>>,
    val orphanRules: Map<Long, List<DeviceRule>>,
)

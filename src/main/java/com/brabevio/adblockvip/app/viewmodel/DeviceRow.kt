package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.Device
import com.brabevio.adblockvip.app.domain.DeviceRule

/** Linha da lista de dispositivos: o aparelho + as suas regras. */
data class DeviceRow(
    val device: Device,
    val rules: List<DeviceRule> = emptyList(),
    /** Por omissão, verdadeiro quando o aparelho tem id no servidor. */
    val controllable: Boolean = device.hasServerId,
) {
    /**
     * Every rule except BLOCK_ALL.
     */
    val domainRules: List<DeviceRule>
        get() = rules.filter { it.action != DeviceRule.Action.BLOCK_ALL }

    /**
     * Blocked if the device itself is blocked or any rule is BLOCK_ALL, whatever domain rules
     * exist.
     */
    val isBlocked: Boolean get() = device.isBlocked || rules.any { it.action == DeviceRule.Action.BLOCK_ALL }

}

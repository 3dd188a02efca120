/*
 * Ties a rule id to one device id, with an action and a target domain.
 */
package com.brabevio.adblockvip.app.domain

data class DeviceRule(
    val ruleId: Long,
    val deviceId: Long,
    val action: Action,
    val domain: String,
) {
    enum class Action {
        BLOCK_DOMAIN,
        ALLOW_DOMAIN,
        BLOCK_ALL,
    }
}

/*
 * Holds one router's reported state, device counts and DDNS settings, and derives flags and a
 * display label from them; the label checks its conditions in a fixed priority order.
 */
package com.brabevio.adblockvip.app.domain

data class Router(
    val id: Long,
    val name: String,
    val model: String,
    val status: String,
    val lastSeen: String,
    val wanIp: String,
    val tokenHint: String,
    val agentVersion: String,
    val internetOk: Boolean?,
    val wanUp: Boolean?,
    val onlineDevices: Int,
    val totalDevices: Int,
    val blockedDevices: Int,
    val networkBlocked: Boolean,
    val bindingMethod: String = "agent",
    val configId: String = "",
    val ddnsKey: String = "",
    val ddnsHostname: String = "",
    val ddnsUsername: String = "",
    val ddnsPassword: String = "",
    val ddnsProvider: String = "no-ip.com",
    val ddnsLastSync: String = "",
    val ddnsAutoSync: Boolean = true,
    val ddnsUpdateUrl: String = "",
    /** active | paused */
    val profileStatus: String = "active",
) {
    val statusLabel: String
        get() = when {
            isProtectionPaused -> "الحماية متوقفة مؤقتاً"
            networkBlocked -> "الإنترنت مغلق"
            isDns -> "محمي عبر DNS"
            isPending -> "بانتظار التركيب"
            internetOk == false -> "الإنترنت متوقف"
            lastSeen.isBlank() -> "متصل"
            else -> "يعمل"
        }

    val isDns: Boolean
        get() = bindingMethod == "dns"

    val isPending: Boolean
        get() = !isDns && status != "active" && status != "online"

    val isProtectionPaused: Boolean
        get() = profileStatus == "paused"
}

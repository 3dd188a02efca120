package com.brabevio.adblockvip.app.domain

/**
 * `hasServerId` is false for devices without a positive server-side id.
 */
data class Device(
    val id: Long,
    val label: String,
    val type: String,
    val ip: String,
    val os: String,
    val queries: Long,
    val uniqueDomains: Long,
    val lastSeen: String,
    val isBlocked: Boolean,
) {
    /**
     * Zero and negative ids both count as having no server id.
     */
    val hasServerId: Boolean get() = id > 0
}

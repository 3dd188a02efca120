package com.brabevio.adblockvip.app.domain

/**
 * LAN client (device) behind the router.
 */
data class RouterDevice(
    val id: Long,
    val ip: String,
    val mac: String,
    val label: String,
    val type: String,
    val os: String,
    val vendor: String,
    val online: Boolean,
    val blocked: Boolean,
    val queries: Long,
    val lastSeen: String,
    val blockAll: Boolean,
) {
    /** Human name: label → vendor → IP. */
    val displayName: String get() = label.ifBlank { vendor.ifBlank { ip } }

    /** True when the device carries a positive id. */
    val hasServerId: Boolean get() = id > 0

    /** Either [blockAll] or [blocked] is set. */
    val isBlocked: Boolean get() = blockAll || blocked
}

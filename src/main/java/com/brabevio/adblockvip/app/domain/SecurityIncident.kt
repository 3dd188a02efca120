package com.brabevio.adblockvip.app.domain

/** One security incident entry. */
data class SecurityIncident(
    val id: Long,
    val place: String?,
    val category: String?,
    val domain: String?,
    val deviceIdentity: String?,
    val channel: String?,
    val firstSeen: String?,
    val lastSeen: String?,
    val count: Int,
    val acknowledged: Boolean,
    val threatActor: String? = null,
    val remediation: String? = null,
    val serverCutStatus: String? = null,
)

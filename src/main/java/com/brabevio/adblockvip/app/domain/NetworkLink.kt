/*
 * Holds one link with its type, value and status, plus a nullable resolvedIp and lastCheckedAt.
 */
package com.brabevio.adblockvip.app.domain

data class NetworkLink(
    val id: Long,
    val type: LinkType,
    val value: String,
    val status: LinkStatus,
    val resolvedIp: String?,
    val lastCheckedAt: String?,
)

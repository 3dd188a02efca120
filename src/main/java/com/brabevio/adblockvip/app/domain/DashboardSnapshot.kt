/*
 * Bundles one configuration's profile name, protection status, query counts, network links and
 * nullable DNS endpoints.
 */
package com.brabevio.adblockvip.app.domain

data class DashboardSnapshot(
    val configId: String,
    val profileName: String,
    val status: ProtectionStatus,
    val stats: DashboardStats,
    val links: List<NetworkLink>,
    val dns: DnsEndpoints?,
)

/*
 * Outcome of loading dashboard content. A Data result carries the profile, stats, network links
 * and DNS endpoints all together, while an Error carries only a message, so callers never get
 * partial data.
 */
package com.brabevio.adblockvip.app.data.repository

import com.brabevio.adblockvip.app.domain.DashboardStats
import com.brabevio.adblockvip.app.domain.DnsEndpoints
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.Profile

sealed interface DashboardResult {
    data class Data(
        val profile: Profile,
        val stats: DashboardStats,
        val links: List<NetworkLink>,
        val dns: DnsEndpoints,
    ) : DashboardResult

    data class Error(val message: String) : DashboardResult
}

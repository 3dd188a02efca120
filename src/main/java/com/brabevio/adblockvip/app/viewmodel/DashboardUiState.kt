/*
 * Immutable snapshot of what the dashboard screen shows; the collectors replace single fields
 * through copy, and the computed properties derive protection and a savings label. The defaults
 * describe a loading screen with zero stats.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.DashboardStats
import com.brabevio.adblockvip.app.domain.DnsEndpoints
import com.brabevio.adblockvip.app.domain.NetworkLink
import com.brabevio.adblockvip.app.domain.ProtectionStatus
import com.brabevio.adblockvip.app.domain.SubscriptionInfo

data class DashboardUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val configId: String? = null,
    val profileName: String = "",
    val protection: ProtectionStatus = ProtectionStatus.ACTIVE,
    val stats: DashboardStats = DashboardStats(blockedQueries = 0, totalQueries = 0),
    val protectionPercent: Float = 0f,
    val links: List<NetworkLink> = emptyList(),
    val dns: DnsEndpoints? = null,
    val accountEmail: String? = null,
    val accountDisplayName: String? = null,
    val subscription: SubscriptionInfo? = null,
    val planRemainingDays: Long? = null,
    val devicesCount: Long = 0,
    val unreadNotifications: Int = 0,
    val errorMessage: String? = null,
) {
    /**
     * Only ACTIVE counts as protected; every other status reads false.
     */
    val isProtected: Boolean get() = protection == ProtectionStatus.ACTIVE

    /** Estimated local savings label derived from blocked queries. */
    val savedDataLabel: String get() {
        // Uses a flat 1200 bytes per blocked query; for example, 1000 blocked queries give
        // 1,200,000 bytes.
        val savedBytes = stats.blockedQueries * 1200L
        return when {
            // 1,200,000 is at least 1,048,576, so the label is "1.1 MB"; the default locale picks
            // the decimal separator.
            savedBytes >= 1_048_576 -> "%.1f MB".format(savedBytes / 1_048_576.0)
            // For example, 10 blocked queries give 12,000 bytes, so 11.72 rounds to "12 KB".
            savedBytes >= 1_024 -> "%.0f KB".format(savedBytes / 1_024.0)
            else -> "$savedBytes B"
        }
    }

}

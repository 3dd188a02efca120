/*
 * Merges each live (total, blocked) pair into the dashboard stats and recomputes the protection
 * percentage from the merged values.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.DashboardStats
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class LiveStatsCollector(
    private val viewModel: DashboardViewModel,
) : FlowCollector<Pair<Long, Long>> {
    override suspend fun emit(value: Pair<Long, Long>) {
        val total = value.first
        val blocked = value.second
        // Readings with a zero or negative total are dropped, so they never reset the stats.
        if (total <= 0) return
        viewModel._uiState.update { current ->
            val updatedStats = DashboardStats(
                blockedQueries = maxOf(current.stats.blockedQueries, blocked),
                totalQueries = maxOf(current.stats.totalQueries, total),
            )
            current.copy(
                stats = updatedStats,
                protectionPercent = DashboardViewModelKt.getProtectionPercent(updatedStats),
            )
        }
    }
}

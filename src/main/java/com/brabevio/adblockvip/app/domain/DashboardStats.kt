/*
 * Derives the allowed count and the blocked share from two raw query counters.
 */
package com.brabevio.adblockvip.app.domain

data class DashboardStats(
    val blockedQueries: Long,
    val totalQueries: Long,
) {
    /**
     * Clamped at zero, so blocked 5 and total 3 give 0, not -2.
     */
    val allowedQueries: Long
        get() = (totalQueries - blockedQueries).coerceAtLeast(0)

    /**
     * A zero total yields 0 instead of dividing by zero; 25 blocked of 200 gives 12.5.
     */
    val blockedPercent: Float
        get() = if (totalQueries > 0) blockedQueries * 100f / totalQueries else 0f
}

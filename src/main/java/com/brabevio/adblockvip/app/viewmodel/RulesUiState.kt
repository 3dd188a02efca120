/*
 * Holds the rules screen state as an immutable snapshot. Derived properties pick the allow or deny
 * list by tab, filter it by the search query and decide from the plan limits whether the current
 * tab can be edited.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.CustomRule
import com.brabevio.adblockvip.app.domain.PlanLimits

data class RulesUiState(
    val isLoading: Boolean = true,
    val isMutating: Boolean = false,
    val configId: String? = null,
    val tab: RulesTab = RulesTab.ALLOW,
    val allowRules: List<CustomRule> = emptyList(),
    val denyRules: List<CustomRule> = emptyList(),
    val planLimits: PlanLimits? = null,
    val query: String = "",
    val errorMessage: String? = null,
) {
    /**
     * Counts the whole list for the tab and ignores the search query.
     */
    fun countFor(tab: RulesTab): Int =
        (if (tab == RulesTab.ALLOW) allowRules else denyRules).size

    val canEditCurrentTab: Boolean
        get() {
            // Allow dışı sekmeler plan limitine bağlı; belirsizse (planLimits null) izin ver.
            if (tab != RulesTab.ALLOW) {
                val limits = planLimits
                if (limits != null && !limits.customRules) return false
            }
            return true
        }

    /** Sekme + arama diliminde görünen liste. */
    val visibleRules: List<CustomRule>
        get() {
            val src = if (tab == RulesTab.ALLOW) allowRules else denyRules
            val q = query.trim().lowercase()
            // Matches a case-insensitive substring of the domain after trimming, so " Ads "
            // becomes "ads" and matches "tracker.ADS.net"; a blank query returns the full tab
            // list.
            return if (q.isBlank()) src else src.filter { it.domain.lowercase().contains(q) }
        }

    val isSearching: Boolean get() = query.isNotBlank()
}

/*
 * Holds the quota caps and feature flags a plan grants.
 */
package com.brabevio.adblockvip.app.domain

data class PlanLimits(
    val maxProfiles: Int?,
    val maxLinks: Int?,
    val retentionDays: Int,
    val customRules: Boolean,
    val youtubeAds: Boolean,
    val facebookAds: Boolean,
    val prioritySupport: Boolean,
) {
    companion object {
        /**
         * BASIC allows one profile, two links and 30-day retention, with all four feature flags
         * off.
         */
        val BASIC = PlanLimits(1, 2, 30, false, false, false, false)
    }
}

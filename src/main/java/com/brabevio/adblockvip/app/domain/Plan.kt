/*
 * Holds a subscription plan's prices, trial, display details and feature limits, with helpers for
 * free status and yearly monthly price.
 */
package com.brabevio.adblockvip.app.domain

data class Plan(
    val slug: String,
    val name: String,
    val description: String,
    val priceMonthly: Double,
    val priceYearly: Double,
    val currency: String,
    val trialDays: Int,
    val savePercent: Int,
    val badge: String?,
    val featured: Boolean,
    val features: List<String>,
    val maxProfiles: Int?,
    val maxLinks: Int?,
    val retentionDays: Int,
    val youtubeAds: Boolean,
    val facebookAds: Boolean,
    val customRules: Boolean,
    val prioritySupport: Boolean,
) {
    /**
     * Free is judged by the monthly price alone, so a plan with a zero monthly price but a paid
     * yearly price still counts as free.
     */
    fun isFree(): Boolean = priceMonthly <= 0.0

    /** Per-month price when billed yearly (falls back to monthly price). */
    val monthlyIfYearly: Double get() = if (priceYearly > 0.0) priceYearly / 12.0 else priceMonthly
}

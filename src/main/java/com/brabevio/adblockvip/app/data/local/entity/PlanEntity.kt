/*
 * Room table "plans" holding one cached row per subscription plan, keyed by slug, with monthly and
 * yearly prices, trial and limit values, per-feature flags, a feature list and the cachedAt time
 * the row was stored.
 */
package com.brabevio.adblockvip.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "plans")
data class PlanEntity(
    @PrimaryKey val slug: String,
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
    val cachedAt: Long
)

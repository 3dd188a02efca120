/*
 * Immutable snapshot of the user's protection options: boolean switches grouped into the commented
 * sections, plus string lists for the chosen blocklists and content categories.
 */
package com.brabevio.adblockvip.app.domain

/**
 * Only bankingSafe (true), carrierServices and oemServices (false) have defaults, so callers must
 * pass every other field and change single values through copy().
 */
data class ProtectionSettings(
    // Threat Intelligence
    val threatIntelligence: Boolean,
    val malware: Boolean,
    val phishing: Boolean,
    val cryptojacking: Boolean,
    val dnsRebinding: Boolean,
    val idnHomographs: Boolean,
    val typoSquatting: Boolean,
    val blocklists: List<String>,

    // Data Protection
    val nativeTracking: Boolean,
    val disguisedTracking: Boolean,
    val affiliateTracking: Boolean,

    // Ads Control
    val ytFbAds: Boolean,
    val playSafe: Boolean,
    val bankingSafe: Boolean = true,

    // Content Control
    val categories: List<String>,
    val safeSearch: Boolean,
    val youtubeRestricted: Boolean,

    // Special Section
    val blockBypass: Boolean,
    val carrierServices: Boolean = false,
    val oemServices: Boolean = false
)

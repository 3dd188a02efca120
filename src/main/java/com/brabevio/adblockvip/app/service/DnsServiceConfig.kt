package com.brabevio.adblockvip.app.service

/**
 * Configuration for the DNS service: the DoH endpoint ([dohUrl]),
 * an optional [profileName] and the app-bypass settings.
 */
data class DnsServiceConfig(
    val dohUrl: String,
    val profileName: String?,
    /**
     * When true, banking apps bypass the DNS tunnel. Defaults to true.
     */
    val bypassBankingApps: Boolean = true,
    /**
     * User-defined package IDs (e.g. `com.vendor.app`) that should
     * also bypass the DNS tunnel. Defaults to empty.
     */
    val customBypassPackages: Set<String> = emptySet(),
)

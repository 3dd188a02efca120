package com.brabevio.adblockvip.app.viewmodel

/**
 * A social service that can be blocked, with its site domains and app domains.
 */
data class SocialServiceSpec(
    val id: String,
    val name: String,
    val note: String,
    val icon: String,
    val siteDomains: List<String>,
    val appDomains: List<String>,
)

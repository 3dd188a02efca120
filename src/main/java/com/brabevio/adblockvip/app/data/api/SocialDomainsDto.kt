/*
 * Serializable pair of string lists, site and app, defaulting to empty when absent.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SocialDomainsDto(
    val site: List<String> = emptyList(),
    val app: List<String> = emptyList(),
)

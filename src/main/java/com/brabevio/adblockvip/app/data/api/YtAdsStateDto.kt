/*
 * Holds the decoded ads state; every field has a default, so a payload missing any key still
 * decodes.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class YtAdsStateDto(
    val mode: String = "off",
    val available: Boolean = false,
    val modes: List<YtAdsModeDto> = emptyList(),
    val relay: Boolean = false,
)

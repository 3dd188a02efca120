/*
 * Decoded JSON reply; every field has a default, so missing keys still decode.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class YtAdsAutoResponse(
    val ok: Boolean = false,
    val mode: String = "dns",
    val basis: String = "",
    val relay: Boolean = false,
    val error: String? = null,
)

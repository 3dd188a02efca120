package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/** Result of a YouTube ads update request. */
@Serializable
data class YtAdsUpdateResponse(
    val ok: Boolean = false,
    val mode: String = "off",
    val relay: Boolean = false,
    val error: String? = null,
)

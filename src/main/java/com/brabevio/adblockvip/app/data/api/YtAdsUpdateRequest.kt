/*
 * Serializable request body with a single mode string that has no default, so callers must always
 * supply it.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class YtAdsUpdateRequest(
    val mode: String,
)

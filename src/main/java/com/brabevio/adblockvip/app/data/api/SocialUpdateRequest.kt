/*
 * Serializable request; neither field has a default, so both must be present when decoding.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SocialUpdateRequest(
    val master: Boolean,
    val services: List<String>,
)

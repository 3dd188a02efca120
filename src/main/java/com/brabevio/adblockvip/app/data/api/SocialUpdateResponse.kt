/*
 * Decoded social-update reply; defaults let absent JSON keys become false, an empty list or null.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class SocialUpdateResponse(
    val ok: Boolean = false,
    val master: Boolean = false,
    val selected: List<String> = emptyList(),
    val error: String? = null,
)

/*
 * Holds the JSON reply to the Google id_token sign-in request; every field has a default, so
 * missing keys decode without failing.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The snake_case keys user_id, csrf_token and needs_link map to camelCase properties.
 */
@Serializable
data class GoogleMobileResponse(
    val ok: Boolean = false,
    @SerialName("user_id") val userId: Long? = null,
    @SerialName("csrf_token") val csrfToken: String? = null,
    val error: String? = null,
    @SerialName("needs_link") val needsLink: Boolean = false,
    val email: String? = null,
)

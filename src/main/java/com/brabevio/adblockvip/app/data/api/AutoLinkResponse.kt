/*
 * Serializable payload whose fields all have defaults, so absent JSON keys decode as false or
 * null.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable data class AutoLinkResponse(
    val ok: Boolean = false,
    val ip: String? = null,
    val bound: Boolean = false,
)

package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/** Wire types of the YouTube account-link endpoints ([YtLinkApi]). */
object YtLinkDtos {
    /** The YouTube session cookies (a `name=value; …` header string) taken after sign-in. */
    @Serializable
    data class LinkRequest(
        val cookies: String,
    )

    /** A reply missing "ok" decodes as false. */
    @Serializable
    data class LinkResponse(
        val ok: Boolean = false,
        val error: String? = null,
    )
}

package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/** `{"name": "...", "method": "..."}` body for the add/rename endpoints; `method` is optional. */
@Serializable
data class RouterNameRequest(
    val name: String,
    val method: String? = null,
)

package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/** Request body carrying a DDNS hostname. */
@Serializable
data class DdnsHostnameRequest(
    val hostname: String,
)

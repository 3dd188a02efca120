package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/**
 * IP lookup response: the address and whether it is public.
 */
@Serializable
data class IpResponse(
    val ip: String,
    val `public`: Boolean = false,
)

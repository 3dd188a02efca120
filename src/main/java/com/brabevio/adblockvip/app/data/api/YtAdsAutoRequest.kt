/*
 * Serializable request carrying transport and local IP strings, both empty when unset.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class YtAdsAutoRequest(
    val transport: String = "",
    val localIp: String = "",
)

package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Google id_token'ı taşıyan istek gövdesi.
 */
@Serializable
data class GoogleMobileRequest(
    @SerialName("id_token") val idToken: String,
)

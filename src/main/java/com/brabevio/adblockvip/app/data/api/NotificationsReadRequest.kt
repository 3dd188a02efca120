/*
 * Serializable request body carrying an optional list of Long ids that defaults to null.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsReadRequest(
    val ids: List<Long>? = null,
)

/*
 * Holds one notification as a kotlinx.serialization record.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

/**
 * Defaults let decoding succeed when any key is absent.
 */
@Serializable
data class AppNotification(
    val id: Long = 0,
    val body: String = "",
    val sender: String? = null,
    val read: Boolean = false,
    val createdAt: String? = null,
)

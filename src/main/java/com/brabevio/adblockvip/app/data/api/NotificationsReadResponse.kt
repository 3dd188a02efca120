/*
 * Serializable reply with a nullable ok flag and an unread count that defaults to 0.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsReadResponse(
    val ok: Boolean? = null,
    val unread: Int = 0,
)

/*
 * Holds a decoded notifications reply: the unread count and a list that stays empty when absent.
 */
package com.brabevio.adblockvip.app.data.api

import kotlinx.serialization.Serializable

@Serializable
data class NotificationsResponse(
    val ok: Boolean? = null,
    val unread: Int = 0,
    val notifications: List<AppNotification> = emptyList(),
)

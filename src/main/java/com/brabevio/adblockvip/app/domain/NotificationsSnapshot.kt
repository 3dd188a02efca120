/*
 * Stores the unread count alongside the items rather than computing it from the list.
 */
package com.brabevio.adblockvip.app.domain

data class NotificationsSnapshot(
    val unread: Int,
    val items: List<AccountNotification>,
)

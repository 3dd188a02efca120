/*
 * Immutable notification list state with loading and marking flags, an unread count and an
 * optional error.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.domain.AccountNotification

data class NotificationsUiState(
    val isLoading: Boolean = true,
    val isMarking: Boolean = false,
    val items: List<AccountNotification> = emptyList(),
    val unread: Int = 0,
    val errorMessage: String? = null,
) {
    /**
     * Stays false while loading, so the list only counts as empty once loading has ended.
     */
    val isEmpty: Boolean get() = !isLoading && items.isEmpty()
}

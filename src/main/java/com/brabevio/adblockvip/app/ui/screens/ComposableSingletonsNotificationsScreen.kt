/*
 * Holds two button labels for NotificationsScreen, each translated through tr.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.brabevio.adblockvip.app.ui.i18n.tr

// Composable lambdas shared by NotificationsScreen.
internal object ComposableSingletonsNotificationsScreen {
    /**
     * RowScope receiver lets this be passed straight to a button's content slot.
     */
    val markAllRead: @Composable RowScope.() -> Unit = {
                Text(tr("تعليم الكل كمقروء", "Mark all as read"))
}

    val refresh: @Composable RowScope.() -> Unit = {
Text(tr("تحديث", "Refresh"))
}
}

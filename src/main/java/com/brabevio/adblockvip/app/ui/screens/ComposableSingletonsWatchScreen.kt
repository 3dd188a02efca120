/*
 * Defines the reload and close icons for the watch screen, both tinted onSurfaceVariant and given
 * localized content descriptions through tr, so accessibility services announce them.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh

import com.brabevio.adblockvip.app.ui.i18n.tr

@Composable
internal fun reloadIcon() {
    Icon(
        Icons.Filled.Refresh,
        contentDescription = tr("إعادة تحميل", "Reload"),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

@Composable
internal fun closeIcon() {
    Icon(
        Icons.Filled.Close,
        contentDescription = tr("إغلاق", "Close"),
        tint = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}

package com.brabevio.adblockvip.app.ui.components

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Quick action model.
 */
data class QuickAction(
    val icon: ImageVector,
    val label: String,
    val onClick: () -> Unit,
    val isEnabled: Boolean = true
)

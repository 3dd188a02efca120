package com.brabevio.adblockvip.app.ui.navigation

import androidx.compose.ui.graphics.vector.ImageVector

/** Пункт нижней навигации. */
data class BottomNavItem(
    val route: String,
    val labelRes: Int,
    /** Запасная подпись вместо [labelRes]. */
    val labelFallback: String,
    val icon: ImageVector,
)

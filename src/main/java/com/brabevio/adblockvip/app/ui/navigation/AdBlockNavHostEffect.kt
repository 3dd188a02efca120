/*
 * Redirects whenever login state or the current route changes. Logged-in users on login or
 * guest_protect go to dashboard, and logged-out users elsewhere go to login.
 */
package com.brabevio.adblockvip.app.ui.navigation

import androidx.navigation.NavHostController

/**
 * Called by [AdBlockNavHost]'s LaunchedEffect, keyed on the session flag and the current route.
 * A null route (no entry yet), login, register and guest_protect are left alone while logged out.
 */
fun reconcileSession(
    navController: NavHostController,
    isLoggedIn: Boolean,
    route: String?,
) {
    if (isLoggedIn && (route == "login" || route == "guest_protect")) {
        navController.navigate("dashboard") {
            // Clearing the back stack means Back cannot return to the screen being left.
            popUpTo(0) { inclusive = true }
            launchSingleTop = true
        }
    } else if (!isLoggedIn && route !in listOf(null, "login", "register", "guest_protect")) {
        navController.navigate("login") {
            popUpTo(0) { inclusive = true }
            launchSingleTop = true
        }
    }
}

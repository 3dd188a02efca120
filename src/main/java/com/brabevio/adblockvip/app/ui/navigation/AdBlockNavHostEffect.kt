/*
 * Redirects whenever login state or the current route changes. Logged-in users on login or
 * guest_protect go to dashboard, and logged-out users elsewhere go to login.
 */
package com.brabevio.adblockvip.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavHostController

@Composable
fun AdBlockNavHost(
    isLoggedIn: Boolean,
    route: String?,
    navController: NavHostController,
) {
    LaunchedEffect(isLoggedIn, route) {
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
}

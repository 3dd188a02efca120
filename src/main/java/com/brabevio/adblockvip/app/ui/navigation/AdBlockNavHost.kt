/*
 * Builds the app's navigation graph in Compose, mapping each route string to a screen and wiring
 * each screen's callbacks to navController calls. The start destination comes from isLoggedIn. A
 * LaunchedEffect passes the session flag and the current route to reconcileSession every time
 * either one changes. Most destinations also accept an https deep link built on DEEP_LINK_BASE.
 * The protection, checkout and watch routes take query arguments, which their entries read back
 * from the back-stack entry's arguments bundle. The helpers currentRoute and navigateToTab at the
 * end are shared by the host and by callers elsewhere.
 */
package com.brabevio.adblockvip.app.ui.navigation

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.brabevio.adblockvip.app.ui.screens.ActivityScreen
import com.brabevio.adblockvip.app.ui.screens.CheckoutScreen
import com.brabevio.adblockvip.app.ui.screens.DashboardScreen
import com.brabevio.adblockvip.app.ui.screens.DevicesScreen
import com.brabevio.adblockvip.app.ui.screens.GuestProtectScreen
import com.brabevio.adblockvip.app.ui.screens.LinksScreen
import com.brabevio.adblockvip.app.ui.screens.LoginScreen
import com.brabevio.adblockvip.app.ui.screens.NotificationsScreen
import com.brabevio.adblockvip.app.ui.screens.PlansScreen
import com.brabevio.adblockvip.app.ui.screens.ProtectionScreen
import com.brabevio.adblockvip.app.ui.screens.RegisterScreen
import com.brabevio.adblockvip.app.ui.screens.RoutersScreen
import com.brabevio.adblockvip.app.ui.screens.RulesScreen
import com.brabevio.adblockvip.app.ui.screens.SecurityIncidentsScreen
import com.brabevio.adblockvip.app.ui.screens.SettingsScreen
import com.brabevio.adblockvip.app.ui.screens.WatchScreen

/** Base URL for resolving deep-link patterns (App Links / web → app). */
const val DEEP_LINK_BASE = "https://links.example"

/**
 * One duration in milliseconds for every slide and fade, so enter and exit stay in step; for
 * example, 200 ms for both the 18% slide and the fade.
 */
private const val TRANSITION_MS = 200

/**
 * Hosts every screen destination; the caller owns navController and isLoggedIn, and this function
 * only reads them and issues navigation calls.
 */
@Composable
fun AdBlockNavHost(
    navController: NavHostController,
    isLoggedIn: Boolean,
    modifier: Modifier = Modifier,
) {
    // Keyed on isLoggedIn, so the start route is computed again only when the session flag flips,
    // not on every recomposition.
    val startRoute = remember(isLoggedIn) {
        if (isLoggedIn) "dashboard" else "login"
    }

    // Holds the destination's route pattern, not the filled-in path, so a protection entry reports
    // "protection?configId={configId}&title={title}" whatever its arguments are.
    val currentRoute = currentRoute(navController)

    // Re-run whenever the session state or the current route changes.
    LaunchedEffect(isLoggedIn, currentRoute) {
        // When either key changes, the earlier run of this effect is cancelled and a new one
        // starts with the new pair.
        reconcileSession(navController, isLoggedIn, currentRoute)
    }

    // Default transitions: on push, the new screen slides up from 18% of its height (180 px for a
    // 1000 px screen) while the old one drifts up 6%. Pop mirrors both directions.
    NavHost(
        navController = navController,
        startDestination = startRoute,
        modifier = modifier.fillMaxSize(),
        enterTransition = { slideInVertically(
            animationSpec = tween(TRANSITION_MS),
            initialOffsetY = { (it * 0.18f).toInt() },
        ) + fadeIn(tween(TRANSITION_MS)) },
        exitTransition = { slideOutVertically(
            animationSpec = tween(TRANSITION_MS),
            targetOffsetY = { -(it * 0.06f).toInt() },
        ) + fadeOut(tween(TRANSITION_MS)) },
        popEnterTransition = { slideInVertically(
            animationSpec = tween(TRANSITION_MS),
            initialOffsetY = { -(it * 0.18f).toInt() },
        ) + fadeIn(tween(TRANSITION_MS)) },
        popExitTransition = { slideOutVertically(
            animationSpec = tween(TRANSITION_MS),
            targetOffsetY = { (it * 0.06f).toInt() },
        ) + fadeOut(tween(TRANSITION_MS)) },
    ) {
        composable(
            route = "login",
            // Web → app deep link for sign-in.
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/login" }),
        ) {
            LoginScreen(
                onLoggedIn = {
                    navController.navigate("dashboard") {
                        // Removes login from the back stack, so pressing Back on the dashboard
                        // leaves the app instead of showing the sign-in form again.
                        popUpTo("login") { inclusive = true }
                        // Stops a second dashboard entry being stacked when dashboard is already
                        // on top.
                        launchSingleTop = true
                    }
                },
                onCreateAccount = { navController.navigate("register") },
                onContinueAsGuest = { navController.navigate("guest_protect") },
            )
        }

        // Guest protection screen.
        composable(route = "guest_protect") {
            // Login and register use launchSingleTop here, so a repeated tap does not stack
            // duplicates; Back simply pops the guest screen.
            GuestProtectScreen(
                onSignIn = {
                    navController.navigate("login") {
                        popUpTo("login") { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onCreateAccount = {
                    navController.navigate("register") { launchSingleTop = true }
                },
                onBack = { navController.popBackStack() },
            )
        }

        // These per-destination transitions use the same offsets and duration as the NavHost
        // defaults, so changing only the host's values leaves register on these.
        composable(
            route = "register",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/register" }),
            enterTransition = {
                slideInVertically(tween(TRANSITION_MS), initialOffsetY = { (it * 0.18f).toInt() }) +
                    fadeIn(tween(TRANSITION_MS))
            },
            exitTransition = {
                slideOutVertically(tween(TRANSITION_MS), targetOffsetY = { -(it * 0.06f).toInt() }) +
                    fadeOut(tween(TRANSITION_MS))
            },
            popEnterTransition = {
                slideInVertically(tween(TRANSITION_MS), initialOffsetY = { -(it * 0.18f).toInt() }) +
                    fadeIn(tween(TRANSITION_MS))
            },
            popExitTransition = {
                slideOutVertically(tween(TRANSITION_MS), targetOffsetY = { (it * 0.06f).toInt() }) +
                    fadeOut(tween(TRANSITION_MS))
            },
        ) {
            RegisterScreen(
                onLoggedIn = {
                    navController.navigate("dashboard") {
                        // Register is reached from login, so popping up to login inclusive clears
                        // both login and register, the same way a successful login does.
                        popUpTo("login") { inclusive = true }
                        launchSingleTop = true
                    }
                },
                onBack = { navController.popBackStack() },
            )
        }

        composable(
            route = "dashboard",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app" }),
        ) {
            // Activity goes through navigateToTab, which pops back to the start destination and
            // saves its state; every other target is pushed on top of the dashboard.
            DashboardScreen(
                onNavigateToDevices = { navController.navigate("devices") },
                onNavigateToRules = { navController.navigate("rules") },
                onNavigateToActivity = { navController.navigateToTab("activity") },
                onNavigateToLinks = { navController.navigate("links") },
                onNavigateToProtection = { navController.navigate("protection") },
                onNavigateToRouters = { navController.navigate("routers") },
                onNavigateToNotifications = { navController.navigate("notifications") },
                onNavigateToIncidents = { navController.navigate("incidents") },
                onNavigateToWatch = { navController.navigate(Routes.watch()) },
                onLogout = {
                    navController.navigate("login") {
                        // Logout pops the dashboard and everything above it, so Back from the
                        // login screen cannot reopen a signed-in screen.
                        popUpTo("dashboard") { inclusive = true }
                        launchSingleTop = true
                    }
                },
            )
        }

        composable(
            route = "devices",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/devices" }),
        ) {
            DevicesScreen(
                onBack = { navController.popBackStack() },
                onUpgrade = { navController.navigate("plans") },
            )
        }

        composable(
            route = "activity",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/activity" }),
        ) {
            ActivityScreen()
        }

        composable(
            route = "settings",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/settings" }),
        ) {
            SettingsScreen(
                onNavigateBack = { navController.popBackStack() },
                onLogout = {
                    navController.navigate("login") {
                        // Uses the same pop as the dashboard logout, clearing from the dashboard
                        // upward before login is shown.
                        popUpTo("dashboard") { inclusive = true }
                        launchSingleTop = true
                    }
                },
            )
        }

        composable(
            route = "plans",
            // The /pricing deep link resolves to Plans.
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/pricing" }),
        ) {
            // Plans can be reached from Devices, from Routers and from the /pricing deep link, and
            // the screen gets the session flag passed straight through.
            PlansScreen(
                isLoggedIn = isLoggedIn,
                // In-app card checkout.
                onStartCardCheckout = { url -> navController.navigate(Routes.checkout(url)) },
            )
        }

        composable(
            route = "rules",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/rules" }),
        ) {
            RulesScreen(
                onBack = { navController.popBackStack() },
            )
        }

        composable(
            route = "protection?configId={configId}&title={title}",
            arguments = listOf(
                navArgument("configId") {
                    // Both arguments are optional; a plain "protection" navigation or the deep
                    // link, which carries no query, yields null for each.
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
                navArgument("title") {
                    type = NavType.StringType
                    nullable = true
                    defaultValue = null
                },
            ),
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/protection" }),
        ) { entry ->
            ProtectionScreen(
                onNavigateBack = { navController.popBackStack() },
                focusedConfigId = entry.arguments?.getString("configId"),
                isolatedTitle = entry.arguments?.getString("title"),
            )
        }

        composable(
            route = "links",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/links" }),
        ) {
            LinksScreen(
                onBack = { navController.popBackStack() },
            )
        }

        composable(
            route = "routers",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/routers" }),
        ) {
            // Plans and router protection are pushed on top, so Back from them returns to this
            // list.
            RoutersScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToPlans = { navController.navigate("plans") },
                // Each row's control opens that router's Protection screen.
                onNavigateToRouterProtection = { router ->
                    val configId = router.configId
                    navController.navigate(
                        Routes.protection(
                            if (configId.isBlank()) null else configId,
                            "\u0631\u0627\u0648\u062a\u0631 " + router.name,
                        )
                    )
                },
            )
        }

        composable(
            route = "notifications",
            deepLinks = listOf(navDeepLink { uriPattern = "$DEEP_LINK_BASE/app/notifications" }),
        ) {
            NotificationsScreen(
                onBack = { navController.popBackStack() },
            )
        }

        // Security incidents, reached from the dashboard.
        composable(route = "incidents") {
            SecurityIncidentsScreen(
                onNavigateBack = { navController.popBackStack() },
            )
        }

        // In-app card checkout. The checkout URL argument is decoded with
        // Routes.decodeCheckoutUrl (see Routes.checkout).
        composable(
            route = "checkout?url={url}",
            arguments = listOf(
                navArgument("url") {
                    // The argument is not nullable and defaults to "", so a missing url reaches
                    // decodeCheckoutUrl as "" rather than null.
                    type = NavType.StringType
                    defaultValue = ""
                    nullable = false
                },
            ),
        ) { entry ->
            val checkoutUrl =
                Routes.decodeCheckoutUrl(entry.arguments?.getString("url"))
            // Closing and finishing both just pop back to the screen that opened checkout, usually
            // Plans.
            CheckoutScreen(
                checkoutUrl = checkoutUrl,
                onClose = { navController.popBackStack() },
                onFinished = { navController.popBackStack() },
            )
        }

        // In-app YouTube player. The video ID argument is decoded with
        // Routes.decodeWatchVideoId (see Routes.watch).
        composable(
            route = "watch?v={v}",
            arguments = listOf(
                navArgument("v") {
                    // Like checkout, a missing v reaches decodeWatchVideoId as "", never null.
                    type = NavType.StringType
                    defaultValue = ""
                    nullable = false
                },
            ),
        ) { entry ->
            val videoId =
                Routes.decodeWatchVideoId(entry.arguments?.getString("v"))
            WatchScreen(
                videoId = videoId,
                onClose = { navController.popBackStack() },
            )
        }
    }
}

/**
 * Observes the back stack as Compose state, so any caller recomposes when navigation changes the
 * top entry; returns null before the graph has an entry.
 */
@Composable
fun currentRoute(navController: NavHostController): String? {
    // The delegate reads the State's value, and that read subscribes this composition to
    // back-stack changes.
    val entry by navController.currentBackStackEntryAsState()
    return entry?.destination?.route
}

/**
 * Navigates to a top-level tab: the tab left is saved, and a tab other than the start destination
 * gets its saved state back.
 */
fun NavHostController.navigateToTab(route: String) {
    navigate(route) {
        // If the graph has no start route, the return leaves only the options lambda, so
        // navigation still happens, just without popping or saving state.
        val startRoute = graph.startDestinationRoute ?: return@navigate
        // Pops every entry above the start destination and saves their state; for example,
        // dashboard → devices → activity leaves dashboard → activity, with devices' state kept.
        popUpTo(startRoute) { saveState = true }
        launchSingleTop = true
        // Restores any state saved earlier for the target route, so going back to a tab brings
        // back its previous screen state. The start destination itself restores nothing: the tabs
        // popped above it are saved under its id too, and would come back in its place.
        restoreState = route != startRoute
    }
}

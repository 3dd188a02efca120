package com.brabevio.adblockvip.app

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.compose.rememberNavController
import com.brabevio.adblockvip.app.ui.navigation.AdBlockNavHost
import com.brabevio.adblockvip.app.ui.navigation.AnimatedBottomBar
import com.brabevio.adblockvip.app.ui.navigation.Routes
import com.brabevio.adblockvip.app.ui.navigation.bottomBarHeight
import com.brabevio.adblockvip.app.ui.navigation.contentMaxWidth
import com.brabevio.adblockvip.app.ui.navigation.currentRoute
import com.brabevio.adblockvip.app.ui.navigation.isWideLayout
import com.brabevio.adblockvip.app.ui.navigation.navigateToTab
import com.brabevio.adblockvip.app.ui.navigation.PremiumNavigationRail
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.MutableStateFlow

@Composable
private fun AppRoot(externalNavRoute: MutableStateFlow<String?>) {
    val context = LocalContext.current
    val authRepository = remember(context) {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            AuthRepositoryEntryPoint::class.java,
        ).authRepository()
    }
    // Until the flow emits, the user counts as logged out, so no external route is consumed early.
    val isLoggedInValue by authRepository.isLoggedIn.collectAsState(initial = false)
    val sessionResolvedValue by authRepository.sessionResolved.collectAsState()
    val navController = rememberNavController()
    val externalRouteValue by externalNavRoute.collectAsState()

    // Consume a pending external route once the user is logged in.
    LaunchedEffect(externalRouteValue, isLoggedInValue) {
        Log.i(
            "AdBlockVipMain",
            "effect route=$externalRouteValue loggedIn=$isLoggedInValue",
        )
        // A route that arrives while logged out stays pending, and because login state is a key,
        // this effect runs again once login succeeds.
        val route = externalRouteValue ?: return@LaunchedEffect
        if (!isLoggedInValue) {
            return@LaunchedEffect
        }
        Log.i("AdBlockVipMain", "navigate external route=$route")
        // Cleared before navigating so the same route is consumed only once; the resulting rerun
        // of this effect returns at the null check.
        externalNavRoute.value = null
        // A "dashboard" route is consumed without navigating. Other routes keep dashboard beneath
        // them, and launchSingleTop avoids a duplicate when the route is already on top.
        if (route != "dashboard") {
            navController.navigate(route) {
                popUpTo("dashboard") { inclusive = false }
                launchSingleTop = true
            }
        }
    }

    val currentRoute = currentRoute(navController)
    val screenWidthDp = LocalConfiguration.current.screenWidthDp
    val useExpandedLayout = isWideLayout(screenWidthDp)
    val showsChrome = Routes.showsBottomBar(currentRoute)
    // Wide layouts use the navigation rail instead of the bottom bar.
    val showsBottomBar = showsChrome && !useExpandedLayout

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            if (showsChrome && useExpandedLayout) {
                PremiumNavigationRail(
                    currentRoute = currentRoute,
                    onNavigate = { tab -> navController.navigateToTab(tab) },
                )
            }
            Box(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(bottom = if (showsBottomBar) bottomBarHeight else 0.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .widthIn(max = contentMaxWidth)
                        .fillMaxSize(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // The nav host is composed only after the session resolves, so it never starts
                    // with a provisional login state.
                    if (sessionResolvedValue) {
                        AdBlockNavHost(
                            navController = navController,
                            isLoggedIn = isLoggedInValue,
                        )
                    }
                }
            }
        }
        // Declared after the Row so it draws above the content. It stays composed and uses show so
        // it can animate in and out.
        AnimatedBottomBar(
            show = showsBottomBar,
            currentRoute = currentRoute,
            onNavigate = { tab -> navController.navigateToTab(tab) },
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

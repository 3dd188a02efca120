/*
 * Runs composable content that needs a single captured value, with classId choosing among list,
 * profile, snackbar, plan, router and limits views. The capture is cast to the branch's type and
 * passed on with the Composer and Int from invoke. A capture of the wrong type throws at the cast.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.brabevio.adblockvip.app.domain.PlanLimits
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.viewmodel.LinksUiState
import com.brabevio.adblockvip.app.viewmodel.PlansUiState

// Shared one-capture composable content; classId selects which screen's content runs.
class LinksScreenLambda4(
    val first: Any?,
    val classId: Byte,
) : Function2<Composer, Int, Unit> {
    /**
     * p1 and p2 are forwarded unchanged. Only first is cast.
     */
    override fun invoke(p1: Composer, p2: Int): Unit {
        // Ids 0 to 6 are named branches. Any other value shows settingsLimitsContent.
        when (classId.toInt()) {
            0 -> { linksStateContent(first as LinksUiState, p1, p2) }
            1 -> { dashboardProfileHeaderContent(first as Profile, p1, p2) }
            // The snackbar host state is captured, so the content shows messages posted to that
            // same instance.
            2 -> { guestProtectSnackbarContent(first as SnackbarHostState, p1, p2) }
            3 -> { plansStateContent(first as PlansUiState, p1, p2) }
            4 -> { routersInstallHeaderContent(first as RouterInstall, p1, p2) }
            5 -> { routersRouterHeaderContent(first as Router, p1, p2) }
            // The capture stays an untyped State<Any?>, so its value is cast only where
            // routersStateContent reads it.
            6 -> { routersStateContent(first as State<Any?>, p1, p2) }
            else -> { settingsLimitsContent(first as PlanLimits, p1, p2) }
        }
    }
}

/*
 * Sends one incoming value to one of many screen handlers, chosen by classId. Every handler also
 * receives the same captured MutableState, so one class stands in for each text, float, int,
 * WebView, currency and router callback. The caller must pair each classId with the argument type
 * its branch casts to.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.webkit.WebView

import androidx.compose.runtime.MutableState

import com.brabevio.adblockvip.app.domain.Router

// Shared one-argument callback; classId selects which screen's handler runs.
class LinksScreenLambda0(
    val state: MutableState<Any?>,
    val classId: Byte,
) : Function1<Any?, Unit> {
    /**
     * A null or wrongly typed p1 throws at the cast before any handler runs.
     */
    override fun invoke(p1: Any?): Unit {
        // The Byte is widened to Int, so negative ids and ids above 20 all fall to the else
        // branch. In that branch p1 must be a String.
        when (classId.toInt()) {
            0 -> { onLinksTextChange(state, p1 as String) }
            // This is the only branch that expects a WebView, not a plain value.
            1 -> { onCheckoutWebView(state, p1 as WebView) }
            2 -> { onCheckoutFloatChange(state, p1 as Float) }
            3 -> { onCheckoutTextChange(state, p1 as String) }
            4 -> { onDashboardTextChange(state, p1 as String) }
            5 -> { onLoginTextChange(state, p1 as String) }
            // For example, classId 6 with a PlanCurrency goes to onPlansCurrencyChange. Any other
            // type here fails the cast.
            6 -> { onPlansCurrencyChange(state, p1 as PlanCurrency) }
            7 -> { onRoutersFirstTextChange(state, p1 as String) }
            8 -> { onRoutersSecondTextChange(state, p1 as String) }
            9 -> { onRoutersThirdTextChange(state, p1 as String) }
            10 -> { onRoutersFourthTextChange(state, p1 as String) }
            // Branches 11 to 14 all take a Router, so only the classId tells them apart.
            11 -> { onRoutersFirstRouterPick(state, p1 as Router) }
            12 -> { onRoutersSecondRouterPick(state, p1 as Router) }
            13 -> { onRoutersThirdRouterPick(state, p1 as Router) }
            14 -> { onRoutersFourthRouterPick(state, p1 as Router) }
            15 -> { onRulesTextChange(state, p1 as String) }
            16 -> { onSettingsFirstTextChange(state, p1 as String) }
            17 -> { onSettingsSecondTextChange(state, p1 as String) }
            18 -> { onSettingsThirdTextChange(state, p1 as String) }
            19 -> { onSettingsFourthTextChange(state, p1 as String) }
            // An Int is boxed as Any? on the way in and is unboxed by this cast.
            20 -> { onWatchIntChange(state, p1 as Int) }
            else -> { onWatchTextChange(state, p1 as String) }
        }
    }
}

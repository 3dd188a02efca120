/*
 * Routes one shared callback to four dashboard and guest handlers, casting the argument to the
 * type each handler expects and returning that handler's result.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.activity.result.ActivityResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope

import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

// Shared callback bound to a view model; classId selects which screen handler runs.
class DashboardScreenKtExternalSyntheticLambda22(
    val model: DnsServiceViewModel,
    val classId: Byte,
) : (Any?) -> Any? {
    /**
     * A mismatched argument type throws ClassCastException. Any classId other than 0, 1 or 2 falls
     * to onGuestProtectToggle, so a classId of 7 casts its argument to Boolean.
     */
    override fun invoke(o: Any?): Any? = when (classId.toInt()) {
        0 -> onDashboardActivityResult(model, o as ActivityResult)
        1 -> onDashboardLifecycleResume(model, o as LifecycleResumePauseEffectScope)
        2 -> onGuestActivityResult(model, o as ActivityResult)
        else -> onGuestProtectToggle(model, o as Boolean)
    }
}

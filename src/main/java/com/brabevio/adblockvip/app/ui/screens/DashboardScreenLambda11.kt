/*
 * Wraps one of four dashboard actions as a no-argument callback, chosen by classId, each action
 * getting the same service view model and boolean state.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel

internal class DashboardScreenLambda11(
    private val model: DnsServiceViewModel,
    private val state: MutableState<Boolean>,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        // Only bytes 0 to 2 match exactly; any other byte falls through to dashboardLambda4.
        when (classId) {
            0.toByte() -> dashboardLambda1(model, state)
            1.toByte() -> dashboardLambda2(model, state)
            2.toByte() -> dashboardLambda3(model, state)
            else -> dashboardLambda4(model, state)
        }
    }
}

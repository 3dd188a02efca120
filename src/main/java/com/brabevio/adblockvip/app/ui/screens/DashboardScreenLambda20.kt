/*
 * Wraps one of three dashboard actions as a no-argument callback chosen by classId; any id other
 * than 0 or 1 runs dashboardLambda7.
 */
package com.brabevio.adblockvip.app.ui.screens

internal class DashboardScreenLambda20(
    private val function: () -> Any?,
    private val classId: Byte,
) : () -> Unit {
    override fun invoke() {
        when (classId) {
            0.toByte() -> dashboardLambda5(function)
            1.toByte() -> dashboardLambda6(function)
            else -> dashboardLambda7(function)
        }
    }
}

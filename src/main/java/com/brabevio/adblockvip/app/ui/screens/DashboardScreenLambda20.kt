package com.brabevio.adblockvip.app.ui.screens

internal class DashboardScreenLambda20(
    private val function: () -> Any?,
    private val classId: Byte,
) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 falls through to dashboardLambda7.
        return when (classId) {
            0.toByte() -> dashboardLambda5(function)
            1.toByte() -> dashboardLambda6(function)
            else -> dashboardLambda7(function)
        }
    }
}

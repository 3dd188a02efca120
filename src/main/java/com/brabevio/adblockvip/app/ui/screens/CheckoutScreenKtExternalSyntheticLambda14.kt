package com.brabevio.adblockvip.app.ui.screens

import android.content.Context

// Dispatches to one of the screen lambdas that take a context and a string, chosen by classId.
class CheckoutScreenKtExternalSyntheticLambda14(
    val context: Context,
    val value: String,
    val classId: Byte
) : () -> Any? {
    override fun invoke(): Any? {
        // Any classId other than 0 or 1 falls through to securityIncidentsContextAction.
        return when (classId.toInt()) {
            0 -> checkoutContextAction(context, value)
            1 -> dashboardContextAction(context, value)
            else -> securityIncidentsContextAction(context, value)
        }
    }
}

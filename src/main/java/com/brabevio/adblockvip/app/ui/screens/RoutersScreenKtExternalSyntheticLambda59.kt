package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.Router

/** Shared lambda class; [classId] selects the routers or the checkout lambda body. */
class RoutersScreenKtExternalSyntheticLambda59(private val function: Function0<Any?>, private val state: MutableState<Router?>, private val classId: Byte) : Function0<Any?> {
    /**
     * classId 0 runs the routers callback; every other value, not only 1, runs the checkout
     * callback.
     */
    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> routersStateCallback(function, state)
        else -> checkoutStateCallback(function, state)
    }
}

/*
 * Wraps two no-argument router actions in one function object, running onRouterAction or
 * onRouterSecondaryAction with the same router, model and state.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

/** Shared lambda class; the constructor used decides which lambda body runs. */
class RoutersScreenKtExternalSyntheticLambda6 private constructor(private val router: Router, private val model: RoutersViewModel, private val state: MutableState<Router?>, private val classId: Byte) : Function0<Any?> {
    /**
     * The order of the first two parameters selects the branch: model first sets classId 1, the
     * secondary action.
     */
    constructor(model: RoutersViewModel, router: Router, state: MutableState<Router?>) : this(router = router, model = model, state = state, classId = 1)

    /**
     * Router first sets classId 0, so invoke runs onRouterAction.
     */
    constructor(router: Router, model: RoutersViewModel, state: MutableState<Router?>) : this(router = router, model = model, state = state, classId = 0)

    override fun invoke(): Any? = when (classId.toInt()) {
        0 -> onRouterAction(router, model, state)
        else -> onRouterSecondaryAction(router, model, state)
    }
}

package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

/** Shared lambda class; [classId] selects which lambda body runs. */
class RoutersScreenKtExternalSyntheticLambda63(private val model: RoutersViewModel, private val router: Router, private val state: MutableState<Router?>, private val classId: Byte) : Function1<String, Any?> {
    /**
     * text is the string given on each call. classId 0 selects the primary input action, and every
     * other value selects the secondary one.
     */
    override fun invoke(text: String): Any? = when (classId.toInt()) {
        0 -> routerTextInputAction(model, router, state, text)
        else -> routerTextInputSecondaryAction(model, router, state, text)
    }
}

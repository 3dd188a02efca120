/*
 * Packs two Compose content lambdas into one three-argument function object; classId picks
 * routersColumnContent or routersItemContent, and p1, p2, p3 arrive as scope, Composer and Int.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState

/** Shared lambda class; [classId] selects which lambda body runs. */
class RoutersScreenKtExternalSyntheticLambda46(private val uiState: RoutersUiState, private val function: Function<*>, private val argument: Any, private val classId: Byte) : (Any?, Any?, Any?) -> Any? {
    /**
     * Any classId but 0 takes the item branch; each branch casts function and argument to its own
     * types, so a mismatched pairing throws ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? = when (classId.toInt()) {
        0 -> routersColumnContent(uiState, function as Function1<Any?, Any?>, argument as MutableState<Router?>, p1 as ColumnScope, p2 as Composer, p3 as Int)
        else -> routersItemContent(uiState, function as Function0<Any?>, argument as Function0<Any?>, p1 as LazyItemScope, p2 as Composer, p3 as Int)
    }
}

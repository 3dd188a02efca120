/*
 * Replays a captured ProtectionUiState and callback into uiStateContent0 or uiStateContent1 when
 * invoked with a composer and an Int. classId 0 picks the first and every other value picks the
 * second.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.ProtectionUiState

// Calls one of two composable bodies, chosen by classId.
class UiStateContentLambda(state: ProtectionUiState, function: Function1<*, *>, val classId: Byte) : Function2<Any?, Any?, Any?> {
    val callback: Function1<*, *> = function
    val uiState: ProtectionUiState = state

    /**
     * Both arguments are cast first, so a non-Composer first argument or a non-Int second argument
     * throws ClassCastException.
     */
    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> uiStateContent0(
                this.uiState,
                this.callback,
                obj1 as Composer,
                (obj2 as Int).toInt()
            )
            else -> uiStateContent1(
                this.uiState,
                this.callback,
                obj1 as Composer,
                (obj2 as Int).toInt()
            )
        }
    }
}

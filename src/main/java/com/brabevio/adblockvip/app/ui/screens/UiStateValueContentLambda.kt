/*
 * Binds a ProtectionUiState, a callback and an Int value at construction and forwards them, with
 * the composer and Int passed to invoke, to one of three uiStateValueContent functions. classId 0
 * and 1 select the matching function; any other value selects uiStateValueContent2.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.ProtectionUiState

// Calls one of three composable bodies, chosen by classId.
class UiStateValueContentLambda(
    state: ProtectionUiState,
    function: Function1<*, *>,
    num: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {
    val callback: Function1<*, *> = function
    /**
     * Passed as the third argument of whichever target runs; calling toInt() on an Int leaves the
     * value unchanged.
     */
    val value: Int = num
    val uiState: ProtectionUiState = state

    /**
     * obj1 is cast to Composer and obj2 to Int, so any other argument type throws
     * ClassCastException before a target runs.
     */
    override fun invoke(obj1: Any?, obj2: Any?): Any {
        return when (classId.toInt()) {
            0 -> uiStateValueContent0(
                this.uiState,
                this.callback,
                this.value.toInt(),
                obj1 as Composer,
                (obj2 as Int).toInt()
            )
            1 -> uiStateValueContent1(
                this.uiState,
                this.callback,
                this.value.toInt(),
                obj1 as Composer,
                (obj2 as Int).toInt()
            )
            else -> uiStateValueContent2(
                this.uiState,
                this.callback,
                this.value.toInt(),
                obj1 as Composer,
                (obj2 as Int).toInt()
            )
        }
    }
}

/*
 * Turns an untyped lazy list item callback (item scope, composer, Int) into a call to one of eight
 * item content functions. Each call also gets the view model and screen state captured at
 * construction. The classId byte fixed at construction picks the target on every call.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel

// Calls one of several lazy list item bodies, chosen by classId.
class ProtectionItemContentLambda(model: ProtectionViewModel, state: State<*>, val classId: Byte) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Captured once and passed unchanged, with screenState, to whichever item body classId
     * selects.
     */
    val viewModel: ProtectionViewModel = model
    val screenState: State<*> = state

    /**
     * Each argument is cast before dispatch, so a wrong type throws ClassCastException; the third
     * must be a boxed Int.
     */
    override fun invoke(obj1: Any?, obj2: Any?, obj3: Any?): Any {
        // Bytes 0 to 6 map to the matching function; any other value, negative bytes included,
        // falls through to stateItemContent7.
        return when (classId.toInt()) {
            0 -> stateItemContent0(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            1 -> stateItemContent1(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            2 -> stateItemContent2(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            3 -> stateItemContent3(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            4 -> stateItemContent4(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            5 -> stateItemContent5(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            6 -> stateItemContent6(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
            else -> stateItemContent7(this.viewModel, this.screenState, obj1 as LazyItemScope, obj2 as Composer, (obj3 as Int).toInt())
        }
    }
}

/*
 * Captures a routers UI state, a one-argument function, two no-argument actions and two Ints. It
 * forwards all six, with the invoke Composer and Int, to one of two named functions chosen by the
 * class id. Both targets receive the arguments in the order the constructor took them.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState

class RoutersScreenKtExternalSyntheticLambda3 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: RoutersUiState
    @JvmField val `f$1`: Function1<*, *>
    @JvmField val `f$2`: Function0<*>
    @JvmField val `f$3`: Function0<*>
    /**
     * This Int and the next are passed through untouched, after the actions and before the
     * Composer.
     */
    @JvmField val `f$4`: Int
    @JvmField val `f$5`: Int

    constructor(state: RoutersUiState, function: Function1<*, *>, firstAction: Function0<*>, secondAction: Function0<*>, firstNumber: Int, secondNumber: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = state
        `f$1` = function
        `f$2` = firstAction
        `f$3` = secondAction
        `f$4` = firstNumber
        `f$5` = secondNumber
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Only id 0 reaches the `Body` function, and any other byte takes the else branch.
        return when (`$r8$classId`.toInt()) {
            0 -> `Body$lambda$24$lambda$23`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, p1 as Composer, p2 as Int)
            else -> `$r8$lambda$dr9y57GaWsQgPl7Sc8wIxJT2iz8`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$5`, p1 as Composer, p2 as Int)
        }
    }
}

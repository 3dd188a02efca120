/*
 * One class serves six unrelated targets. The class id set at construction decides which named
 * function invoke calls and what types its four untyped slots are cast to. Three constructors fill
 * the slots differently: one fixes id 5, one stores arguments in order, and one swaps the second
 * and third. A slot holding the wrong type for its id fails only when invoke casts it.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.brabevio.adblockvip.app.domain.QueryLog
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.ui.components.PillTone
import com.brabevio.adblockvip.app.ui.components.PlanTone
import com.brabevio.adblockvip.app.viewmodel.DashboardUiState
import com.brabevio.adblockvip.app.viewmodel.DnsServiceViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

class RoutersScreenKtExternalSyntheticLambda4 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$1`: Any?
    @JvmField val `f$0`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$2`: Any?

    constructor(router: Router, function: Function1<*, *>, action: Function0<*>, state: MutableState<*>) {
        // Always id 5. The state goes to f$0, the function to f$1, the action to f$2 and the
        // router to f$3. The else branch reads f$1, f$0, f$3, f$2, so the target gets function,
        // state, router, action.
        `$r8$classId` = 5
        `f$1` = function
        `f$0` = state
        `f$3` = router
        `f$2` = action
    }

    /**
     * This overload stores arguments in order. For example, id 2 needs a QueryLog, a ColorScheme,
     * a String and a PillTone, because its branch reads f$0 to f$3 straight through.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
        `f$3` = fourth
    }

    // The unused flag only tells this overload apart; it stores the second and third values swapped.
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, classId: Byte, marker: Boolean) {
        `$r8$classId` = classId
        `f$0` = first
        `f$2` = second
        `f$1` = third
        `f$3` = fourth
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Ids 0 to 4 have their own branches. Id 5 and any other value fall to the last one.
        return when (`$r8$classId`.toInt()) {
            0 -> `Body$lambda$25`(this.`f$0` as RoutersUiState, this.`f$1` as Function1<*, *>, this.`f$2` as Function0<*>, this.`f$3` as Function0<*>, p1 as Composer, p2 as Int)
            // Unlike the other ids, id 1 treats p1 as a String and p2 as a RouterPath rather than
            // a Composer and an Int.
            1 -> `Body$lambda$37$lambda$36$lambda$35$lambda$34$lambda$31`(this.`f$0` as RoutersViewModel, this.`f$1` as MutableState<*>, this.`f$2` as MutableState<*>, this.`f$3` as MutableState<*>, p1 as String, p2 as RouterPath)
            2 -> `QueryLogRow$lambda$48`(this.`f$0` as QueryLog, this.`f$1` as ColorScheme, this.`f$2` as String, this.`f$3` as PillTone, p1 as Composer, p2 as Int)
            // Ids 3 and 4 read f$2 before f$1. Built with the swapping overload, the target
            // therefore gets the four values in constructor order.
            3 -> `UpstreamCard$lambda$28`(this.`f$0` as DnsServiceViewModel, this.`f$2` as State<*>, this.`f$1` as Function1<*, *>, this.`f$3` as MutableState<*>, p1 as Composer, p2 as Int)
            4 -> `StatCard$lambda$21$lambda$18`(this.`f$0` as DashboardUiState, this.`f$2` as Function0<*>, this.`f$1` as String, this.`f$3` as PlanTone, p1 as Composer, p2 as Int)
            else -> `$r8$lambda$HZ3129WRa6ThAv1XvPxAcnB6sic`(this.`f$1` as Function1<*, *>, this.`f$0` as MutableState<*>, this.`f$3` as Router, this.`f$2` as Function0<*>, p1 as Composer, p2 as Int)
        }
    }
}

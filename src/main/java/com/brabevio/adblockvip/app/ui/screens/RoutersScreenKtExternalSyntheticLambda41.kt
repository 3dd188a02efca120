/*
 * Carries a large fixed set of values into a Composer-taking callable, with two shapes chosen by
 * constructor. Id 0 holds a routers UI state, three actions, eleven one-argument handlers and two
 * content functions, and forwards them to the named `Body` function. Id 1 holds a
 * ComposableLambdaImpl and sixteen untyped values and forwards them to a static function on that
 * class. Both shapes end with two Ints that pass through unchanged after the stored values and
 * before the Composer and Int from invoke.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState

class RoutersScreenKtExternalSyntheticLambda41 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    /**
     * f$0 holds the UI state under id 0 and the ComposableLambdaImpl under id 1.
     */
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?
    @JvmField val `f$7`: Any?
    @JvmField val `f$8`: Any?
    @JvmField val `f$9`: Any?
    @JvmField val `f$10`: Any?
    @JvmField val `f$11`: Any?
    @JvmField val `f$12`: Any?
    @JvmField val `f$13`: Any?
    @JvmField val `f$14`: Any?
    @JvmField val `f$15`: Any?
    @JvmField val `f$16`: Any?
    @JvmField val `f$5`: Any?
    @JvmField val `f$6`: Any?
    @JvmField val `f$17`: Int
    /**
     * f$17 and f$18 are the two trailing Ints. Both constructors fill them, and both targets
     * receive them just before the Composer.
     */
    @JvmField val `f$18`: Int

    /**
     * Id 1 path: value1 to value4 go to f$1 to f$4, value5 to value14 go to f$7 to f$16, and
     * value15 and value16 go to f$5 and f$6. The else branch reads f$5 and f$6 last, so the target
     * sees value1 to value16 in constructor order.
     */
    constructor(impl: ComposableLambdaImpl, value1: Any?, value2: Any?, value3: Any?, value4: Any?, value5: Any?, value6: Any?, value7: Any?, value8: Any?, value9: Any?, value10: Any?, value11: Any?, value12: Any?, value13: Any?, value14: Any?, value15: Any?, value16: Any?, firstNumber: Int, secondNumber: Int) {
        `$r8$classId` = 1
        `f$0` = impl
        `f$1` = value1
        `f$2` = value2
        `f$3` = value3
        `f$4` = value4
        `f$7` = value5
        `f$8` = value6
        `f$9` = value7
        `f$10` = value8
        `f$11` = value9
        `f$12` = value10
        `f$13` = value11
        `f$14` = value12
        `f$15` = value13
        `f$16` = value14
        `f$5` = value15
        `f$6` = value16
        `f$17` = firstNumber
        `f$18` = secondNumber
    }

    /**
     * Id 0 path: every argument goes to the next slot in order, with the two content functions
     * landing in f$5 and f$6.
     */
    constructor(state: RoutersUiState, action1: Function0<*>, action2: Function0<*>, action3: Function0<*>, handler1: Function1<*, *>, content1: Function2<*, *, *>, content2: Function2<*, *, *>, handler2: Function1<*, *>, handler3: Function1<*, *>, handler4: Function1<*, *>, handler5: Function1<*, *>, handler6: Function1<*, *>, handler7: Function1<*, *>, handler8: Function1<*, *>, handler9: Function1<*, *>, handler10: Function1<*, *>, handler11: Function1<*, *>, firstNumber: Int, secondNumber: Int) {
        `$r8$classId` = 0
        `f$0` = state
        `f$1` = action1
        `f$2` = action2
        `f$3` = action3
        `f$4` = handler1
        `f$5` = content1
        `f$6` = content2
        `f$7` = handler2
        `f$8` = handler3
        `f$9` = handler4
        `f$10` = handler5
        `f$11` = handler6
        `f$12` = handler7
        `f$13` = handler8
        `f$14` = handler9
        `f$15` = handler10
        `f$16` = handler11
        `f$17` = firstNumber
        `f$18` = secondNumber
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Id 0 casts each slot to its declared function type. Any other id passes the untyped
        // slots as they are, casting only f$0, p1 and p2.
        return when (`$r8$classId`.toInt()) {
            0 -> `Body$lambda$41`(
                this.`f$0` as RoutersUiState, this.`f$1` as Function0<*>, this.`f$2` as Function0<*>, this.`f$3` as Function0<*>, this.`f$4` as Function1<*, *>, this.`f$5` as Function2<*, *, *>, this.`f$6` as Function2<*, *, *>, this.`f$7` as Function1<*, *>, this.`f$8` as Function1<*, *>, this.`f$9` as Function1<*, *>, this.`f$10` as Function1<*, *>, this.`f$11` as Function1<*, *>, this.`f$12` as Function1<*, *>, this.`f$13` as Function1<*, *>, this.`f$14` as Function1<*, *>, this.`f$15` as Function1<*, *>, this.`f$16` as Function1<*, *>, this.`f$17`, this.`f$18`, p1 as Composer, p2 as Int)
            else -> ComposableLambdaImpl.`$r8$lambda$_1V9CjgWlvKKD1QbFg8DJv_3hu4`(this.`f$0` as ComposableLambdaImpl, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, this.`f$7`, this.`f$8`, this.`f$9`, this.`f$10`, this.`f$11`, this.`f$12`, this.`f$13`, this.`f$14`, this.`f$15`, this.`f$16`, this.`f$5`, this.`f$6`, this.`f$17`, this.`f$18`, p1 as Composer, p2 as Int)
        }
    }
}

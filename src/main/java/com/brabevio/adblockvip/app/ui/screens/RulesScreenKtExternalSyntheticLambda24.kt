/*
 * Stores four objects and two ints for a (Composer, Int) callback and forwards them to one of six
 * composable helpers in five screen and card files. The secondary constructors only reorder their
 * parameters into the primary field layout, and invoke undoes that order per branch. Changing a
 * constructor without matching its branch would push arguments into the wrong casts.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import com.brabevio.adblockvip.app.domain.Router
import com.brabevio.adblockvip.app.service.PrivateDnsManager
import com.brabevio.adblockvip.app.ui.components.PrivateDnsCardKt
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

class RulesScreenKtExternalSyntheticLambda24(obj: Any?, obj2: Any?, obj3: Any?, obj4: Any?, i: Int, i2: Int, b: Byte) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Any? = obj

    @JvmField
    val `f$1`: Any? = obj2

    @JvmField
    val `f$2`: Any? = obj3

    @JvmField
    val `f$3`: Any? = obj4

    @JvmField
    val `f$4`: Int = i

    @JvmField
    val `f$5`: Int = i2

    /**
     * Fixes the byte at 5, which the default branch handles. The list lands in `f$0`, the first
     * function in `f$1`, the zero-argument function in `f$2` and the second function in `f$3`.
     * That branch reads them back as list, i, `f$1`, `f$3`, `f$2`, i2.
     */
    constructor(list: List<*>?, i: Int, function1: Function1<*, *>?, function12: Function1<*, *>?, function0: Function0<*>?, i2: Int) :
        this(list, function1, function0, function12, i, i2, 5)

    /**
     * Moves function0 into `f$2` and viewModel into `f$3`. This matches branches 2 and 4, which
     * read a Function0 from `f$2` and a view model from `f$3`.
     */
    constructor(function0: Function0<*>?, obj: Any?, obj2: Any?, viewModel: ViewModel?, i: Int, i2: Int, b: Byte) :
        this(obj, obj2, function0, viewModel, i, i2, b)

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val b = this.`$r8$classId`
        val i = this.`f$4`
        val i2 = this.`f$5`
        val obj3 = this.`f$3`
        val obj4 = this.`f$2`
        val obj5 = this.`f$1`
        val obj6 = this.`f$0`
        val composer = obj as Composer?
        val intValue = obj2 as Int
        // Branches 0, 1 and 3 pass the fields in stored order, while 2, 4 and the default move
        // `f$2` out of place. The ints go last as `f$4` then `f$5`, except in the default branch,
        // where `f$4` is second and `f$5` sixth.
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$Ytefl_AWZT5rgktGDrdut5JJGt0`(obj6 as String?, obj5 as Function1<*, *>?, obj4 as Function0<*>?, obj3 as Modifier?, i, i2, composer, intValue)
            1 -> PrivateDnsCardKt.`$r8$lambda$fj2tiaSUsM354AjUI52XMaSJo_g`(obj6 as String?, obj5 as PrivateDnsManager.Status?, obj4 as String?, obj3 as Modifier?, i, i2, composer, intValue)
            2 -> ProtectionScreenKt.`$r8$lambda$7GEuG6mKvue3GikQtY8jvy9azVk`(obj4 as Function0<*>?, obj6 as String?, obj5 as String?, obj3 as ProtectionViewModel?, i, i2, composer, intValue)
            3 -> RoutersScreenKt.`$r8$lambda$TduaPS_yg0y53rJNu43i_ub5LSg`(obj6 as Router?, obj5 as Function1<*, *>?, obj4 as Function0<*>?, obj3 as Function1<*, *>?, i, i2, composer, intValue)
            4 -> RoutersScreenKt.`$r8$lambda$nl2XnJ82DepoaSvkqJLylJoKCTg`(obj4 as Function0<*>?, obj6 as Function0<*>?, obj5 as Function1<*, *>?, obj3 as RoutersViewModel?, i, i2, composer, intValue)
            else -> WatchScreenKt.`$r8$lambda$LIC9SdV8wdxP1tAhOZ4YZEaFcTk`(obj6 as List<*>?, i, obj5 as Function1<*, *>?, obj3 as Function1<*, *>?, obj4 as Function0<*>?, i2, composer, intValue)
        }
    }
}

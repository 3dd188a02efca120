/*
 * Stores a one-argument function and a mutable state and passes both on, with the invoke
 * arguments, to one of three named functions. The class id selects the target, and every target
 * gets the same four arguments in the same order.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class RoutersScreenKtExternalSyntheticLambda12 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Function1<*, *>
    @JvmField val `f$1`: MutableState<*>

    constructor(function: Function1<*, *>, state: MutableState<*>, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = function
        `f$1` = state
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both casts run before the id is checked. A non-Composer p1 or a null p2 therefore
        // throws, whichever target the id selects.
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Ids 0 and 1 map to their own functions, and any other id, such as 2 or a negative byte,
        // goes to the last one.
        return when (`$r8$classId`.toInt()) {
            0 -> `RoutersContent$lambda$40$lambda$32$lambda$28$lambda$27`(this.`f$0`, this.`f$1`, composer, intValue)
            1 -> `$r8$lambda$exItz0ikLLyi3rU4yLzzBMWRwxs`(this.`f$0`, this.`f$1`, composer, intValue)
            else -> `$r8$lambda$xoXBIeqjrwX2fK8f5_1SZGJz7yA`(this.`f$0`, this.`f$1`, composer, intValue)
        }
    }
}

/*
 * Holds a flag and two untyped values. When invoked with a Composer and an Int, it forwards them
 * to one of two named functions. The class id decides both the target and the types the two stored
 * values are cast to.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

class RoutersScreenKtExternalSyntheticLambda112 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Any?
    @JvmField val `f$2`: Any?

    constructor(classId: Byte, first: Any?, second: Any?, flag: Boolean) {
        `$r8$classId` = classId
        // The flag is the last constructor argument, but it is stored in f$0 and passed first to
        // both targets.
        `f$0` = flag
        `f$1` = first
        `f$2` = second
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Id 0 casts both stored values to Function0. Any other id casts them to a
            // MutableState and a String instead. A value of the wrong type throws
            // ClassCastException only when invoke runs, not at construction.
            0 -> `RouterActionButtons$lambda$48`(this.`f$0`, this.`f$1` as Function0<*>, this.`f$2` as Function0<*>, p1 as Composer, p2 as Int)
            else -> `$r8$lambda$2969lNAIEzSQrj4iKkNH3ce_eCs`(this.`f$0`, this.`f$1` as MutableState<*>, this.`f$2` as String, p1 as Composer, p2 as Int)
        }
    }
}

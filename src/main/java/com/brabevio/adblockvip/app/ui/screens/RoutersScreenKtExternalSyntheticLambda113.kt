/*
 * Captures a flag, two no-argument actions and an Int. Each invoke passes them, with the Composer
 * and Int it receives, to one of two named functions chosen by the class id. Both targets take the
 * same argument list in the same order.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class RoutersScreenKtExternalSyntheticLambda113 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: Boolean
    @JvmField val `f$1`: Function0<*>
    @JvmField val `f$2`: Function0<*>
    @JvmField val `f$3`: Int

    constructor(flag: Boolean, firstAction: Function0<*>, secondAction: Function0<*>, number: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = flag
        `f$1` = firstAction
        `f$2` = secondAction
        `f$3` = number
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Id 0 reaches `RouterRow$lambda$52`, and every other id reaches the second function.
            // p1 must be a Composer and p2 a non-null Int, or the cast throws.
            0 -> `RouterRow$lambda$52`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, p1 as Composer, p2 as Int)
            else -> `$r8$lambda$5YdO4HHfg3PuDVA96yGThVlcn7g`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, p1 as Composer, p2 as Int)
        }
    }
}

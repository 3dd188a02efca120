/*
 * Stores two strings, a list, a flag and an Int. It forwards them, with the invoke Composer and
 * Int, to one of two named functions chosen by the class id, keeping the constructor's argument
 * order.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class RoutersScreenKtExternalSyntheticLambda42 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: String
    @JvmField val `f$1`: String
    @JvmField val `f$2`: List<*>
    @JvmField val `f$3`: Boolean
    @JvmField val `f$4`: Int

    constructor(firstText: String, secondText: String, items: List<*>, flag: Boolean, number: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = firstText
        `f$1` = secondText
        `f$2` = items
        `f$3` = flag
        `f$4` = number
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (`$r8$classId`.toInt()) {
            // Only id 0 reaches `StepsCard$lambda$11`, and every other id takes the second
            // function. p1 must be a Composer and p2 a non-null Int.
            0 -> `StepsCard$lambda$11`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, p1 as Composer, p2 as Int)
            else -> `$r8$lambda$viILNzpwHnFgdFN0vnouzNUgb5c`(this.`f$0`, this.`f$1`, this.`f$2`, this.`f$3`, this.`f$4`, p1 as Composer, p2 as Int)
        }
    }
}

/*
 * Keeps a list and an Int index and forwards them, plus the Composer and Int given to invoke, to
 * one of two named functions. The class id picks which function.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class RoutersScreenKtExternalSyntheticLambda127 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: List<*>
    @JvmField val `f$1`: Int

    constructor(list: List<*>, index: Int, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = list
        `f$1` = index
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Casting happens up front, so wrong argument types fail before either target runs.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (`$r8$classId`.toInt()) {
            // Only id 0 reaches the `Body` function, and every other id goes to the second target.
            0 -> `Body$lambda$22$lambda$20$lambda$18`(this.`f$0`, this.`f$1`, composer, intValue)
            else -> `$r8$lambda$uWZscIQ6eTyB8GCV_IHGxANLlGA`(this.`f$0`, this.`f$1`, composer, intValue)
        }
    }
}

/*
 * Keeps one String and forwards it, with the invoke Composer and Int, to one of two named
 * functions chosen by the class id.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class RoutersScreenKtExternalSyntheticLambda18 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: String

    constructor(text: String, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = text
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Both arguments are cast before branching, so a mismatch throws whatever the id is.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (`$r8$classId`.toInt()) {
            0 -> `RouterRowLine$lambda$56`(this.`f$0`, composer, intValue)
            else -> `$r8$lambda$TJfmPvjOov07R7YV0xVGX8J1794`(this.`f$0`, composer, intValue)
        }
    }
}

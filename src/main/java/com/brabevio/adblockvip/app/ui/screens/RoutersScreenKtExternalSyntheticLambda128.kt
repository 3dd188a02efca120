/*
 * Holds one list and passes it, with the invoke Composer and Int, to one of two named functions
 * selected by the class id.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class RoutersScreenKtExternalSyntheticLambda128 : Function2<Any?, Any?, Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$0`: List<*>

    constructor(list: List<*>, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = list
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // The casts precede the branch, so either id needs p1 to be a Composer and p2 a non-null
        // Int.
        val composer = p1 as Composer
        val intValue = p2 as Int
        return when (`$r8$classId`.toInt()) {
            0 -> `PPTPSetupGuide$lambda$47`(this.`f$0`, composer, intValue)
            else -> `$r8$lambda$AdtZBOxQBAQGKPbi_RopdQjbqMY`(this.`f$0`, composer, intValue)
        }
    }
}

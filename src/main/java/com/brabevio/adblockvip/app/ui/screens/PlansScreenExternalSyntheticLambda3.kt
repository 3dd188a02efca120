/*
 * Captures a Material 3 ColorScheme and, when called with a Composer and an Int, hands scheme,
 * composer and intValue to one of five bodies chosen by classId. Id 0 runs the plans body and 1
 * the rules body; 2, 3 and all remaining ids run three watch screen bodies.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

// Shared (Composer, Int) lambda over a color scheme; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda3(
    val scheme: ColorScheme,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Any byte outside 0 to 3, negative ones included, runs the last watch body.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$RBQFdDpxChqc61ak6PBQx45OAqM`(scheme, composer, intValue)
            1 -> RulesScreenKt.`$r8$lambda$u8Iej9SKRUQbo3zEFDEmTtYfDpM`(scheme, composer, intValue)
            2 -> WatchScreenKt.`$r8$lambda$yPSrw7ym0FZNMB_vvfYCo09vyC0`(scheme, composer, intValue)
            3 -> WatchScreenKt.`$r8$lambda$uvtZULmHWNPCHY09jjBUpQs_d1M`(scheme, composer, intValue)
            else -> WatchScreenKt.`$r8$lambda$rGGAgJLC7PkzHt9zMAk_ub1mTco`(scheme, composer, intValue)
        }
    }
}

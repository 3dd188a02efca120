/*
 * Captures a ClipboardManager and a Context and exposes a one-argument function. Its string
 * argument, together with both captured objects, goes to one of ten plans screen bodies picked by
 * classId. Every branch targets PlansScreenKt, so instances differ only in which body they run.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.content.ClipboardManager
import android.content.Context

// Shared (String) lambda over a clipboard and context; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda11(
    val manager: ClipboardManager,
    val context: Context,
    val classId: Byte
) : Function1<Any?, Any?> {

    /**
     * Every branch, else included, casts p1 to String, so a null or non-string argument always
     * throws; ids 0 to 8 are exact, and 9 or any other byte runs the last body.
     */
    override fun invoke(p1: Any?): Any? {
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$qxB9AfV6TLu1xIzTUSeQ172kTGA`(manager, context, p1 as String)
            1 -> PlansScreenKt.`$r8$lambda$NNA3beS_apG66eeGS9IbCeRPNY4`(manager, context, p1 as String)
            2 -> PlansScreenKt.`$r8$lambda$ia75hlgPLI2r_LSoVNPmon7aNrc`(manager, context, p1 as String)
            3 -> PlansScreenKt.`$r8$lambda$VNMSauDD2V05kTFoAss_h6RoILQ`(manager, context, p1 as String)
            4 -> PlansScreenKt.`$r8$lambda$opXJUd1H17yvw6cwpDEYaOABM8o`(manager, context, p1 as String)
            5 -> PlansScreenKt.`$r8$lambda$G5pC_2zI_g3N2OylpDHlepkLujE`(manager, context, p1 as String)
            6 -> PlansScreenKt.`$r8$lambda$9yyFCa2ZAchxsoLzZyIFHy3b_TU`(manager, context, p1 as String)
            7 -> PlansScreenKt.`$r8$lambda$cz09iiovlmaloYxdIrPElaCqi4k`(manager, context, p1 as String)
            8 -> PlansScreenKt.`$r8$lambda$CSLw92JfQP1stj6EfnzhNM_KyVg`(manager, context, p1 as String)
            else -> PlansScreenKt.`$r8$lambda$zcW6jB0pEo4O1V6EuLubEg6brrg`(manager, context, p1 as String)
        }
    }
}

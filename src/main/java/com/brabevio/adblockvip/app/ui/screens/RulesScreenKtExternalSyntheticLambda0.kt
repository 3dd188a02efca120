/*
 * Packs six zero-argument actions into one class. The byte set at construction chooses which
 * static helper in RulesScreenKt or ProtectionScreenKt receives the stored function when invoke
 * runs.
 */
package com.brabevio.adblockvip.app.ui.screens

class RulesScreenKtExternalSyntheticLambda0(function1: Function1<*, *>, b: Byte) : Function0<Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Function1<*, *> = function1

    override fun invoke(): Any? {
        val b = this.`$r8$classId`
        val function1 = this.`f$0`
        // Bytes 0 to 4 each map to one helper. Any other byte, including 5 or a negative value,
        // reaches the second RulesScreenKt helper.
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$s7o2dY7h4N94Pcu5KOkklTUPGa4`(function1)
            1 -> ProtectionScreenKt.`$r8$lambda$ZO0EGX9LMSK5_X1TGgqQTv1BQXc`(function1)
            2 -> ProtectionScreenKt.`$r8$lambda$N1B_iSGd_1urh_jW4_61U0w1ysk`(function1)
            3 -> ProtectionScreenKt.`$r8$lambda$TAU7I_rHnXceWlNq1Qowbq94m54`(function1)
            4 -> ProtectionScreenKt.`$r8$lambda$EdSGFxGLSCqcPF93nymczaWRL54`(function1)
            else -> RulesScreenKt.`$r8$lambda$AslWnIvqpADFXBvTZqeUmVaHeFE`(function1)
        }
    }
}

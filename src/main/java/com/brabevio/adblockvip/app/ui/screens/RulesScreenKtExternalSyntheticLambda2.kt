/*
 * Carries a rules UI state, a callback and an int into a callback of shape (Composer, Int). invoke
 * unboxes the Int and hands all five values to one of four RulesScreenKt helpers chosen by the
 * byte.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.RulesUiState

class RulesScreenKtExternalSyntheticLambda2(rulesUiState: RulesUiState?, function1: Function1<*, *>?, i: Int, b: Byte) : Function2<Any?, Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: RulesUiState? = rulesUiState

    @JvmField
    val `f$1`: Function1<*, *>? = function1

    @JvmField
    val `f$2`: Int = i

    override fun invoke(obj: Any?, obj2: Any?): Any? {
        val b = this.`$r8$classId`
        val i = this.`f$2`
        val function1 = this.`f$1`
        val rulesUiState = this.`f$0`
        val composer = obj as Composer?
        val intValue = obj2 as Int
        // All four branches take the same parameter list, so only the byte tells them apart. Bytes
        // other than 0 to 2 use the last helper.
        return when (b.toInt()) {
            0 -> RulesScreenKt.`$r8$lambda$Rbyd5UNXFUg1raks49LFSh7_L3k`(rulesUiState, function1, i, composer, intValue)
            1 -> RulesScreenKt.`$r8$lambda$Bb0UfZT2S3dS77eRxeKWEnZte7A`(rulesUiState, function1, i, composer, intValue)
            2 -> RulesScreenKt.`$r8$lambda$yFOzqlGzVLl1tbdmZ4HbAssM924`(rulesUiState, function1, i, composer, intValue)
            else -> RulesScreenKt.`$r8$lambda$MejC0o5IiYwWHArRIDrtM_2AAxs`(rulesUiState, function1, i, composer, intValue)
        }
    }
}

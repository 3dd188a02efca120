/*
 * Exposes one stored zero-argument function as a one-argument callback. The byte decides whether
 * the incoming value is a keyboard action scope for RulesScreenKt or a Boolean for one of three
 * ProtectionScreenKt helpers.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.foundation.text.KeyboardActionScope

class RulesScreenKtExternalSyntheticLambda13(function0: Function0<*>, b: Byte) : Function1<Any?, Any?> {
    @JvmField
    val `$r8$classId`: Byte = b

    @JvmField
    val `f$0`: Function0<*> = function0

    override fun invoke(obj: Any?): Any? {
        val b = this.`$r8$classId`
        when (b.toInt()) {
            0 -> return RulesScreenKt.`$r8$lambda$xhSBDXU6Ig1Vq7B9kQ8O4pl4m1w`(this.`f$0`, obj as KeyboardActionScope?)
            1 -> {
                // This is a non-null cast, so a null argument throws here, unlike the nullable
                // cast used in branch 0.
                val booleanValue = obj as Boolean
                return ProtectionScreenKt.`$r8$lambda$48AqRjZwe4JMq8ojRLv9CoL0pQg`(this.`f$0`, booleanValue)
            }
            2 -> {
                val booleanValue = obj as Boolean
                return ProtectionScreenKt.`$r8$lambda$KgUgGGsW6Sb0RqOzdP_2CD5xmjI`(this.`f$0`, booleanValue)
            }
            else -> {
                val booleanValue = obj as Boolean
                return ProtectionScreenKt.`$r8$lambda$00Jc2HWWDlJZbM9qEwelTgTDaX8`(this.`f$0`, booleanValue)
            }
        }
    }
}

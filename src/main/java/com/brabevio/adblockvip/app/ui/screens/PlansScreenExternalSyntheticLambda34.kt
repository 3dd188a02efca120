/*
 * Captures a Boolean and an Int flag value and, when called with a Composer and an Int, passes
 * condition, flags, composer and intValue to one of six bodies chosen by classId. They come from
 * the plans screen, the device protection card and theme picker components, and the activity and
 * devices screens.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

import com.brabevio.adblockvip.app.ui.components.DeviceProtectionCardKt
import com.brabevio.adblockvip.app.ui.components.ThemePickerKt

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda34(
    val condition: Boolean,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Two branches target plans bodies: id 0 exactly, and the else branch for 5 and any other
        // unmatched byte.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$u1YzOXohZG0RKhkxOEu7kun66_I`(condition, flags, composer, intValue)
            1 -> DeviceProtectionCardKt.`$r8$lambda$He191J6h4aAbuDBFI99_fM2HiBE`(condition, flags, composer, intValue)
            2 -> ThemePickerKt.`$r8$lambda$noxn0QftFtdA8Ov_SGga1G8kkFk`(condition, flags, composer, intValue)
            3 -> ActivityScreenKt.`$r8$lambda$kb6lLoeF0_BbJL_XjRMZjCIzfak`(condition, flags, composer, intValue)
            4 -> DevicesScreenKt.`$r8$lambda$S52_dXFz9_R0OsYw44Gx6IpDM4c`(condition, flags, composer, intValue)
            else -> PlansScreenKt.`$r8$lambda$mkhjSAaPROhkDhSjDp27lo_Yu_4`(condition, flags, composer, intValue)
        }
    }
}

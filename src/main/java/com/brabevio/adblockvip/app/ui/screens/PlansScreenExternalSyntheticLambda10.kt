/*
 * Holds a string and an Int flag value and, when called with a Composer and an Int, passes text,
 * flags, composer and intValue in that order to one of five bodies chosen by classId. Two of them
 * are in the plans screen file, and one each in notifications, protection and security incidents.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda10(
    val text: String,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Ids 0 to 3 are matched exactly; 4 and every other byte, including negatives, go to the
        // security incidents body.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$Z5l5KF_QvlRGbS6ZYK_ypnFqSDI`(text, flags, composer, intValue)
            1 -> NotificationsScreenKt.`$r8$lambda$sHrJ5ZWVqRzVg_urXmYqLNSNuZM`(text, flags, composer, intValue)
            2 -> PlansScreenKt.`$r8$lambda$FRwn0gN4lsT3SlAr8lHqUx1xDBU`(text, flags, composer, intValue)
            3 -> ProtectionScreenKt.`$r8$lambda$dobp4MkjC1nKoVBAo18GtcV5RgI`(text, flags, composer, intValue)
            else -> SecurityIncidentsScreenKt.`$r8$lambda$g_6cmBnr_NmLr0tscKpm4LtpAig`(text, flags, composer, intValue)
        }
    }
}

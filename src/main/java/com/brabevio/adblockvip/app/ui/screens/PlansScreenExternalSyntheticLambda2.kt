/*
 * Carries two strings, a one-argument function and an Int flag value; when called with a Composer
 * and an Int it passes all six to the plans body for classId 0 or to the routers body for any
 * other id.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda2(
    val firstText: String,
    val secondText: String,
    val function: Function1<*, *>,
    val flags: Int,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Both paths cast the same way, so a wrong argument type throws for either id.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$z0kfjDAOBqDYSVjMMXjYtUeV5LE`(firstText, secondText, function, flags, p1 as Composer, p2 as Int)
            else -> RoutersScreenKt.`$r8$lambda$ckvjNiYnVu1SMK5cn9yObwlmVyw`(firstText, secondText, function, flags, p1 as Composer, p2 as Int)
        }
    }
}

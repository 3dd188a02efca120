/*
 * Wraps a captured one-argument function and a string as a no-argument function; classId 0 or 1
 * sends both to the plans or routers body, and any other byte, negatives included, sends them to
 * the security incidents body.
 */
package com.brabevio.adblockvip.app.ui.screens

// Shared no-argument lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda1(
    val function: Function1<*, *>,
    val text: String,
    val classId: Byte
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$UT0cdA5HBkZ0P1Wi_JRGQkcnEwI`(function, text)
            1 -> RoutersScreenKt.`$r8$lambda$cdeV6f_H9tBfE6deZrXZhT8BJx4`(function, text)
            else -> SecurityIncidentsScreenKt.`$r8$lambda$MvkR_MyHkZ1zeOx0715LMkrd0hQ`(function, text)
        }
    }
}

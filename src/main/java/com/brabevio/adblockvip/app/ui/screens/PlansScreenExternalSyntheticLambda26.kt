/*
 * Wraps a single captured no-argument function as a function of a Composer and an Int, and passes
 * function, composer and intValue to one of seventeen bodies chosen by classId. One body is in the
 * plans screen file, five in dashboard, one in devices, nine in routers and one in settings. No
 * flag value is captured, so these bodies receive only the caller's Int.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

// Shared (Composer, Int) lambda; classId picks the body it runs.
class PlansScreenExternalSyntheticLambda26(
    val function: Function0<*>,
    val classId: Byte
) : Function2<Any?, Any?, Any?> {

    /**
     * Both casts run before any branch, so a bad argument throws for every classId.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val intValue = p2 as Int
        // Ids 0 to 15 are matched exactly; 16 and above and negative bytes fall through to the
        // settings body. Routers owns the longest run, ids 7 through 15.
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$gpiqJfgmvd_Yxs15VTSfvFY2m8g`(function, composer, intValue)
            1 -> DashboardScreenKt.`$r8$lambda$mhPUU0nGB10i3Edk_wgeNOQiYLg`(function, composer, intValue)
            2 -> DashboardScreenKt.`$r8$lambda$4wGe4_5ns_WxzZZCX6ExCRtOb3s`(function, composer, intValue)
            3 -> DashboardScreenKt.`$r8$lambda$Cxpd_rVHctSJ3JNG1R_ErL9qNj4`(function, composer, intValue)
            4 -> DashboardScreenKt.`$r8$lambda$k_RGIwgg2AvECGVtcbKBaKTygNs`(function, composer, intValue)
            5 -> DashboardScreenKt.`$r8$lambda$bR_pK0zVg7Lfy6hmseH8R4vhgVs`(function, composer, intValue)
            6 -> DevicesScreenKt.`$r8$lambda$6SLqJsWvy2KVZ9gksMV7Eur2ia4`(function, composer, intValue)
            7 -> RoutersScreenKt.`$r8$lambda$3kBfNn_D5J7gg2YyNxZqmloqS_U`(function, composer, intValue)
            8 -> RoutersScreenKt.`$r8$lambda$9zPiAdV6o2jxZRRuP1ud_bl_FCE`(function, composer, intValue)
            9 -> RoutersScreenKt.`$r8$lambda$6qk4uoFjz4t98OQbQjbI3ocqru8`(function, composer, intValue)
            10 -> RoutersScreenKt.`$r8$lambda$KbOLkTyEQAV5O15T8cnadBJBDDY`(function, composer, intValue)
            11 -> RoutersScreenKt.`$r8$lambda$7SfGlWWLAW8__umf5oC_88ZudaY`(function, composer, intValue)
            12 -> RoutersScreenKt.`$r8$lambda$uWv0Tw1Duc67COZCZJ6OofmQW7Y`(function, composer, intValue)
            13 -> RoutersScreenKt.`$r8$lambda$al0_IviMHr2yOBr0GJ_VWhOaCuA`(function, composer, intValue)
            14 -> RoutersScreenKt.`$r8$lambda$2c50OXnoFIwrheXMDx9SHVzJprM`(function, composer, intValue)
            15 -> RoutersScreenKt.`$r8$lambda$zDQH2l53pSCVzCDBzNWFQngJvPs`(function, composer, intValue)
            else -> SettingsScreenKt.`$r8$lambda$zNxXdU6JLLqz5iyy1hO8JqaPY24`(function, composer, intValue)
        }
    }
}

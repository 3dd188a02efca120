/*
 * Adapts nine composable bodies from the login, dashboard and routers screens to one two-argument
 * function that receives a composer and change flags. Each body also gets the single captured
 * MutableState.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState

// Shared composable lambda class: switching_field selects which body runs with the captured state.
class LoginScreenKtExternalSyntheticLambda7 : Function2<Any?, Any?, Any?> {
    /**
     * Ids 0 to 7 select a branch, and any other value runs the routers body at the end.
     */
    @JvmField val switching_field: Byte
    @JvmField val `f$0`: MutableState<*>?

    constructor(state: MutableState<*>?, classId: Byte) {
        switching_field = classId
        `f$0` = state
    }

    /**
     * Both parameters arrive untyped. Composer is cast to a nullable Composer and changed to a
     * non-null Int, so a null or non-integer changed value makes the call throw.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val classId = switching_field.toInt()
        if (classId == 0) return LoginScreenKt.`$r8$lambda$HGN5AGiVd9BOELVAtX42jMqyjlI`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 1) return DashboardScreenKt.`$r8$lambda$LgWQDcM_0oLzBl419BEsyHVKloM`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 2) return DashboardScreenKt.`$r8$lambda$jOKyagmssKpgui1E7CN02_pG90g`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 3) return LoginScreenKt.`$r8$lambda$vXl911PXXX1KuSi4YvF6rt_YCr8`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 4) return RoutersScreenKt.`$r8$lambda$r0H_ZAmUo1a9zi2PNcG1Iw96ojY`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 5) return RoutersScreenKt.`$r8$lambda$3jqln9XcPXWVaU8w9QLJ5c_ZaUc`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 6) return RoutersScreenKt.`$r8$lambda$ZRzx6tQMhoRJSFuIcXwf8R_mApc`(`f$0`, composer as Composer?, changed as Int)
        if (classId == 7) return RoutersScreenKt.`$r8$lambda$0vBEs4vKj0L_R0HCy3N8uLhNjFs`(`f$0`, composer as Composer?, changed as Int)
        // Fallback for id 8 or any Byte outside 0 to 7.
        return RoutersScreenKt.`$r8$lambda$_9Hec_SZtdPaM8q14ubv6VjqGxg`(`f$0`, composer as Composer?, changed as Int)
    }
}

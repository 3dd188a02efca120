/*
 * Forwards a single captured MutableState to one of thirty functions behind a Function0. The
 * functions are spread over the login, watch, checkout, dashboard, plans, protection and routers
 * screens. The id given at construction fixes which function receives the state. Invoke does no
 * casting, since the slot already has the MutableState type, and returns the called function's
 * result unchanged. Every call site shares this one class, so renumbering existing branches would
 * change which function runs for objects already built with those ids.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState

// Shared lambda class: switching_field selects which lambda body runs with the captured state.
class LoginScreenKtExternalSyntheticLambda3 : Function0<Any?> {
    /**
     * Ids 0 to 28 map one to one to branches. Id 29 and every other value, negatives included, run
     * the last call.
     */
    @JvmField val switching_field: Byte
    /**
     * Handed unchanged to whichever function the id selects, and a null state reaches that
     * function as null.
     */
    @JvmField val `f$0`: MutableState<*>?

    constructor(state: MutableState<*>?, classId: Byte) {
        switching_field = classId
        `f$0` = state
    }

    override fun invoke(): Any? {
        val classId = switching_field.toInt()
        if (classId == 0) return LoginScreenKt.`$r8$lambda$DR89Gz5U1NnZ_aXHxs195QrG_os`(`f$0`)
        // Ids 1 to 3 call into nested classes of the watch screen rather than file-level
        // functions.
        if (classId == 1) return `WatchScreenKt$WatchScreen$4$1`.`$r8$lambda$4vWVuawKWFB4IlGJ0glX2DJd_rs`(`f$0`)
        if (classId == 2) return `WatchScreenKt$WatchScreen$8$1`.`$r8$lambda$qiZcXU2CiGpg0ShxJQVh22JsD2c`(`f$0`)
        if (classId == 3) return `WatchScreenKt$WatchScreen$8$1`.`$r8$lambda$yWpBciedPfnyUMAoJ8aG9138Fss`(`f$0`)
        if (classId == 4) return CheckoutScreenKt.`$r8$lambda$ZYpmjpm1hOOnjrMmTAwo332SQLk`(`f$0`)
        if (classId == 5) return DashboardScreenKt.`$r8$lambda$1xUuXbZUJQDaN3CnNUdAOJJGrRA`(`f$0`)
        if (classId == 6) return DashboardScreenKt.`$r8$lambda$WksSaJpaFVHQs9V9ewBBj92_ETs`(`f$0`)
        if (classId == 7) return DashboardScreenKt.`$r8$lambda$MpPPMckUF95c_zsPuwAB8wSZcOg`(`f$0`)
        if (classId == 8) return DashboardScreenKt.`$r8$lambda$UkDpcPgQ4dksx4VI6h7WykZxXvk`(`f$0`)
        if (classId == 9) return DashboardScreenKt.`$r8$lambda$D_G6aTCWz32FI2Zj2qwS0bIi3NM`(`f$0`)
        if (classId == 10) return DashboardScreenKt.`$r8$lambda$Zvrrs53v0TkYCxULDLMnQN4Wx2c`(`f$0`)
        if (classId == 11) return DashboardScreenKt.`$r8$lambda$G66ofKt_9kF3RERnRY_JO19kLvM`(`f$0`)
        // Login functions appear at ids 0, 12 and 13, not in one block, so ids are not grouped by
        // screen.
        if (classId == 12) return LoginScreenKt.`$r8$lambda$gLy7VYEaL9x3mMuHq3nVMCZtLOo`(`f$0`)
        if (classId == 13) return LoginScreenKt.`$r8$lambda$fNgO1voLEmZSpTb2jCeIapufbMM`(`f$0`)
        if (classId == 14) return PlansScreenKt.`$r8$lambda$H6pILcxDQIYLrZi4cLJTveLbVNo`(`f$0`)
        if (classId == 15) return PlansScreenKt.`$r8$lambda$su1VT0fG_nFHowEHlsNITk0zwRU`(`f$0`)
        if (classId == 16) return ProtectionScreenKt.`$r8$lambda$wVyFKteYX_vqyu0Y24XExIL1vSM`(`f$0`)
        if (classId == 17) return RoutersScreenKt.`$r8$lambda$VN73k_igW48Q29n7ZUVlLYHi0AU`(`f$0`)
        if (classId == 18) return RoutersScreenKt.`$r8$lambda$WHdQy3GHLlvAH1FBTCXtOJ5Zuus`(`f$0`)
        if (classId == 19) return RoutersScreenKt.`$r8$lambda$oB6DvJ32Il4yVwT9Fnd9vyjTi1U`(`f$0`)
        if (classId == 20) return RoutersScreenKt.`$r8$lambda$JSq51Xz_xLWE767t4xE92zg40_I`(`f$0`)
        if (classId == 21) return RoutersScreenKt.`$r8$lambda$Tib81cx7VquEzzG2uKKDcOij97s`(`f$0`)
        if (classId == 22) return RoutersScreenKt.`$r8$lambda$Z0cDsKPX6kBmNheVNOGHUQ8TPTs`(`f$0`)
        if (classId == 23) return RoutersScreenKt.`$r8$lambda$JUjdGx7CbU7K4LDqiDotDWMHxlQ`(`f$0`)
        if (classId == 24) return RoutersScreenKt.`$r8$lambda$6NyC_vz9kb5cr09T_srqWVr2x_o`(`f$0`)
        if (classId == 25) return RoutersScreenKt.`$r8$lambda$MDfAmrHPn8wG17OC951iw0SPs5w`(`f$0`)
        if (classId == 26) return RoutersScreenKt.`$r8$lambda$YxwuLVomawrXy1VAwzk36sxLX_M`(`f$0`)
        if (classId == 27) return RoutersScreenKt.`$r8$lambda$npkJq7PP16_4QNPhuP7Y6Ok6BJU`(`f$0`)
        if (classId == 28) return RoutersScreenKt.`$r8$lambda$zZagsJ9UtKigfZ3_JCxuI0JU9Kw`(`f$0`)
        // Fallback for id 29 or any unlisted id.
        return RoutersScreenKt.`$r8$lambda$eFT8xFFYCm8srihTMIZ2fUCRqHI`(`f$0`)
    }
}

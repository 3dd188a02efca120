/*
 * Wraps one of nine no-argument calls into the login, checkout, dashboard, routers, settings and
 * watch screen functions behind a single Function0, so one class can serve many call sites. A
 * caller builds it with three captured values and a Byte id. Later, invoke casts the three slots
 * to the types the chosen call needs and forwards them in that call's order.
 */
package com.brabevio.adblockvip.app.ui.screens

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.brabevio.adblockvip.app.domain.Profile
import com.brabevio.adblockvip.app.domain.RouterInstall
import com.brabevio.adblockvip.app.viewmodel.LoginViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersViewModel

// Shared lambda class: switching_field selects which lambda body runs with the captured values.
class LoginScreenKtExternalSyntheticLambda10 : Function0<Any?> {
    /**
     * Fixed at construction. Each id from 0 to 7 picks its own branch in invoke, and every other
     * Byte value runs the last one.
     */
    @JvmField val switching_field: Byte
    @JvmField val `f$0`: Any?
    @JvmField val `f$2`: Any?
    @JvmField val `f$1`: Any?

    constructor(first: Any?, second: Any?, state: MutableState<*>?, classId: Byte) {
        // This constructor puts second into f$2 and state into f$1, the reverse of the other
        // constructor. Kotlin picks it whenever the third argument is statically a MutableState,
        // so for id 4 a call with states a and b as (vm, a, b, 4) hands the screen function (vm,
        // b, a).
        switching_field = classId
        `f$0` = first
        `f$2` = second
        `f$1` = state
    }

    /**
     * Stores the arguments in slot order, so for id 4 a call (vm, a, b, 4) with b typed as Any?
     * reaches the screen function as (vm, a, b).
     */
    constructor(first: Any?, second: Any?, third: Any?, classId: Byte) {
        switching_field = classId
        `f$0` = first
        `f$1` = second
        `f$2` = third
    }

    override fun invoke(): Any? {
        // Casts happen only here, so a slot holding the wrong type fails with a ClassCastException
        // when invoked, not when the object is built.
        val classId = switching_field.toInt()
        if (classId == 0) return LoginScreenKt.`$r8$lambda$i__MKUzXG86WNKJf70dFYZkXrD8`(`f$0` as LoginViewModel?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
        // Ids 1, 7 and 8 list f$2 before f$1, matching the slot order the first constructor
        // writes.
        if (classId == 1) return CheckoutScreenKt.`$r8$lambda$OSC1_7g05XHpMtunzY25xAIq7c8`(`f$0` as Function0<*>?, `f$2` as Function0<*>?, `f$1` as MutableState<*>?)
        if (classId == 2) return DashboardScreenKt.`$r8$lambda$SxjMxK415Jirahq4_L5514XkdsQ`(`f$0` as Profile?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
        if (classId == 3) return RoutersScreenKt.`$r8$lambda$YQ89RcfMpklinOmPdFnCgu9vym0`(`f$0` as RoutersViewModel?, `f$1` as MutableState<*>?, `f$2` as State<*>?)
        if (classId == 4) return RoutersScreenKt.`$r8$lambda$bFnQHii6gR8kjZS_Xv3JoZUvv_s`(`f$0` as RoutersViewModel?, `f$1` as MutableState<*>?, `f$2` as MutableState<*>?)
        if (classId == 5) return RoutersScreenKt.`$r8$lambda$_TfQeyOIZ2k_mtetPAtNSKzFWhw`(`f$0` as Context?, `f$1` as RouterInstall?, `f$2` as RoutersViewModel?)
        if (classId == 6) return SettingsScreenKt.`$r8$lambda$_57h3I9aWN4rd2xioQXqVfJeIrE`(`f$0` as Context?, `f$1` as String?, `f$2` as String?)
        if (classId == 7) return WatchScreenKt.`$r8$lambda$j_xqOiDJ6QTrkuqeWLjKcueA2Vk`(`f$0` as Context?, `f$2` as Activity?, `f$1` as MutableState<*>?)
        // Fallback for id 8 and for any Byte outside 0 to 7.
        return WatchScreenKt.`$r8$lambda$Vz1L2cJMC1U9aBHsmdxRVPQINAA`(`f$0` as SnapshotStateList<*>?, `f$2` as String?, `f$1` as MutableState<*>?)
    }
}

/*
 * Bundles a profile, a one-argument function and a mutable state into a no-argument callable.
 * Calling invoke hands all three to one of three named functions, and the byte in `$r8$classId`
 * picks which one. Each target receives the same three values in the order profile, function,
 * state.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.MutableState
import com.brabevio.adblockvip.app.domain.Profile

class RoutersScreenKtExternalSyntheticLambda108 : Function0<Any?> {
    @JvmField val `$r8$classId`: Byte
    @JvmField val `f$1`: Profile
    @JvmField val `f$0`: Function1<*, *>
    @JvmField val `f$2`: MutableState<*>

    /**
     * This overload always sets the id to 2, which is not 0 or 1, so invoke takes the else branch.
     */
    constructor(profile: Profile, function: Function1<*, *>, state: MutableState<*>) {
        `$r8$classId` = 2
        `f$1` = profile
        `f$0` = function
        `f$2` = state
    }

    /**
     * With this overload the caller picks the id. 0 and 1 each select their own target, and any
     * other byte, including a negative one, falls to the else branch.
     */
    constructor(function: Function1<*, *>, profile: Profile, state: MutableState<*>, classId: Byte) {
        `$r8$classId` = classId
        `f$0` = function
        `f$1` = profile
        `f$2` = state
    }

    // The class id picks which lambda body this instance runs.
    override fun invoke(): Any? {
        return when (`$r8$classId`.toInt()) {
            // All three targets get the fields as f$1, f$0, f$2. That is profile first, whatever
            // order the constructor took them in.
            0 -> `$r8$lambda$PYU1z7F5dC1zrNEdYISXZexw2sc`(this.`f$1`, this.`f$0`, this.`f$2`)
            1 -> `$r8$lambda$AbCYG7Sr6hoBrWfNVEEKTsG6Ej4`(this.`f$1`, this.`f$0`, this.`f$2`)
            else -> `$r8$lambda$VrBiNXkMXDs78RACpf3kI3KowqQ`(this.`f$1`, this.`f$0`, this.`f$2`)
        }
    }
}

/*
 * Exposes a three-argument content function, called with a receiver scope, a Composer and an Int,
 * that holds one captured value. classId chooses both the body and the type the captured value is
 * cast to. Lazy list bodies receive a LazyItemScope, while the checkout and settings bodies
 * receive an AnimatedVisibilityScope.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

import com.brabevio.adblockvip.app.viewmodel.DevicesUiState
import com.brabevio.adblockvip.app.viewmodel.PlansUiState
import com.brabevio.adblockvip.app.viewmodel.ProtectionViewModel
import com.brabevio.adblockvip.app.viewmodel.RoutersUiState

// Shared scoped content lambda; classId picks the body and the type of the captured value.
class PlansScreenExternalSyntheticLambda35(
    val captured: Any?,
    val classId: Byte
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Casts happen inside the chosen branch, so each classId must be paired with a matching
     * captured type. For example, id 2 expects a DevicesUiState, id 3 a ProtectionViewModel, and 6
     * upward or negative ids a ColorScheme; any other pairing throws when called.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId.toInt()) {
            0 -> PlansScreenKt.`$r8$lambda$31LcFxYpMsGP_yDkRH0IGstp44s`(captured as PlansUiState, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            1 -> CheckoutScreenKt.`$r8$lambda$_CIGdhug_heGm7rUNzv2lecDPac`(captured as Function0<*>, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
            2 -> DevicesScreenKt.`$r8$lambda$ou5iF3upH0dSTuJiLQ3NiTp7cBQ`(captured as DevicesUiState, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            3 -> ProtectionScreenKt.`$r8$lambda$6ku8THmEGpoUlf0aleTvY10A_DQ`(captured as ProtectionViewModel, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            4 -> RoutersScreenKt.`$r8$lambda$D43TuY7o43JtlJ7T4aPygTlNlxc`(captured as RoutersUiState, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            // State<*> is a star projection, so the cast checks only that the value is a State,
            // not the type it holds.
            5 -> SecurityIncidentsScreenKt.`$r8$lambda$lM1kOoNBUrQEDNbfJ0F_zG5MN4E`(captured as State<*>, p1 as LazyItemScope, p2 as Composer, p3 as Int)
            else -> SettingsScreenKt.`$r8$lambda$ZQ3h7sNeX3aeaX4RcC6JNxjBT4c`(captured as ColorScheme, p1 as AnimatedVisibilityScope, p2 as Composer, p3 as Int)
        }
    }
}

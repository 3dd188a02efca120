package com.brabevio.adblockvip.app.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback

/** The app's haptic feedback for UI actions, played through the view's [HapticFeedback]. */
class AdBlockHaptic(private val feedback: HapticFeedback) {
    /** The effects the screens ask for. */
    enum class Effect(val type: HapticFeedbackType) {
        /** A control flips to its other state (block / unblock). */
        FLIP_OUT_100(HapticFeedbackType.ToggleOn),
    }

    /** Plays [effect] once. */
    fun fire(effect: Effect) = feedback.performHapticFeedback(effect.type)
}

/** The [AdBlockHaptic] of the current composition, read as `LocalAdBlockHaptic.current`. */
object LocalAdBlockHaptic {
    val current: AdBlockHaptic
        @Composable @ReadOnlyComposable get() = AdBlockHaptic(LocalHapticFeedback.current)
}

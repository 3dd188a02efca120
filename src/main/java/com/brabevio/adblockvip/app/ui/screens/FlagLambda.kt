package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

/**
 * Composable content lambda capturing two flags and a callback; [classId]
 * selects between the links toggle and the settings content.
 */
class FlagLambda(
    private val flag: Boolean,
    private val otherFlag: Boolean,
    private val callback: Function<*>?,
    private val changed: Int,
    private val classId: Byte,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changedFlags: Any?): Any? = when (classId.toInt()) {
        0 -> {
            // For id 0 the callback must accept a Boolean. A callback of another shape throws
            // ClassCastException on invoke.
            val onChange = callback as (Boolean) -> Unit
            linksToggleContent(flag, otherFlag, onChange, changed, composer as Composer, changedFlags as Int)
        }
        else -> {
            // Any classId other than 0 renders the settings content.
            val onClick = callback as () -> Unit
            settingsContent(flag, otherFlag, onClick, changed, composer as Composer, changedFlags as Int)
        }
    }
}

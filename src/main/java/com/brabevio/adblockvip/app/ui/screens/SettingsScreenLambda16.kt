/*
 * Wraps a color scheme and an action as a function of (Composer, Int). Each call goes to one of
 * three content functions, chosen by kind, and the flags pass through unchanged.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer

class SettingsScreenLambda16(
    val scheme: ColorScheme,
    val function: Function0<Unit>,
    val kind: Byte
) : Function2<Composer, Int, Any?> {

    /**
     * The argument order is swapped relative to the primary constructor, and kind is fixed at 1,
     * so instances built this way render the protection variant.
     */
    constructor(function: Function0<Unit>, scheme: ColorScheme) : this(scheme, function, 1)

    // kind selects which composable body this instance forwards to
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return when (kind.toInt()) {
            0 -> SettingsScreenKt.settingsSchemeContent(scheme, function, composer, changedFlags)
            1 -> ProtectionScreenKt.protectionSchemeContent(scheme, function, composer, changedFlags)
            else -> SettingsScreenKt.settingsSchemeActionContent(scheme, function, composer, changedFlags)
        }
    }
}

/*
 * Captures two flags and an action and forwards them to a single toggle content function, with the
 * action moved to the first argument.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer

class SettingsScreenLambda36(
    val enabled: Boolean,
    val function: Function0<Unit>,
    val selected: Boolean
) : Function2<Composer, Int, Any?> {

    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return SettingsScreenKt.settingsToggleContent(this.function, this.enabled, this.selected, composer, changedFlags)
    }
}

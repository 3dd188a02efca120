/*
 * Captures an action and a flag and, on each (Composer, Int) call, renders one of three content
 * functions chosen by kind; one of them comes from the components package.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.ui.components.PremiumTextFieldKt

class SettingsScreenLambda37(
    val kind: Byte,
    val function: Function0<Unit>,
    val enabled: Boolean
) : Function2<Composer, Int, Any?> {

    /**
     * Builds a kind 2 instance, so the wrapper content is rendered unless the primary constructor
     * is called with 0 or 1.
     */
    constructor(function: Function0<Unit>, enabled: Boolean) : this(2, function, enabled)

    // kind selects which composable body this instance forwards to
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        return when (kind.toInt()) {
            0 -> SettingsScreenKt.settingsSwitchContent(function, enabled, composer, changedFlags)
            1 -> PremiumTextFieldKt.premiumTextFieldTrailingContent(function, enabled, composer, changedFlags)
            else -> SettingsScreenKt.settingsWrapperContent(
                function,
                enabled,
                composer,
                changedFlags
            )
        }
    }
}

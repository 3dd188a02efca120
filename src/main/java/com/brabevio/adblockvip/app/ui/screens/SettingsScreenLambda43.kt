/*
 * Captures a settings UI state and an Int and, on each (Composer, Int) call, renders either the
 * state content or its detail variant.
 */
package com.brabevio.adblockvip.app.ui.screens

import androidx.compose.runtime.Composer
import com.brabevio.adblockvip.app.viewmodel.SettingsUiState

class SettingsScreenLambda43(
    val state: SettingsUiState,
    val i: Int,
    val kind: Byte
) : Function2<Composer, Int, Any?> {
    // kind selects which composable body this instance forwards to
    override fun invoke(composer: Composer, changedFlags: Int): Any? {
        // Kind 0 selects the state content; any other value, not just 1, selects the detail
        // content.
        return when (kind.toInt()) {
            0 -> SettingsScreenKt.settingsStateContent(
                state,
                i,
                composer,
                changedFlags
            )
            else -> SettingsScreenKt.settingsStateDetailContent(state, i, composer, changedFlags)
        }
    }
}

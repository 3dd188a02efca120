/*
 * Mirrors each emitted theme mode into the UI state's themeMode field; update retries its copy
 * until the compare-and-set succeeds.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.ui.theme.ThemeMode
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ThemeModeCollector(private val model: SettingsViewModel) : FlowCollector<ThemeMode> {
    override suspend fun emit(value: ThemeMode) {
        model._uiState.update { it.copy(themeMode = value) }
    }
}

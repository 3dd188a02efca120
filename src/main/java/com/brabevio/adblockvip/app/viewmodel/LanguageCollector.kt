package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.ui.i18n.AppLanguage
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/** Mirrors the UI language into state. */
class LanguageCollector(private val model: SettingsViewModel) : FlowCollector<AppLanguage> {
    override suspend fun emit(value: AppLanguage) {
        // Replaces only appLanguage; a repeated value yields an equal state, which StateFlow does not
        // re-emit.
        model._uiState.update { it.copy(appLanguage = value) }
    }
}

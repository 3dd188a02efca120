/*
 * Records each emitted string as selectedProfileName in the UI state, leaving all other fields
 * unchanged.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class NameCollector(private val model: SettingsViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model._uiState.update { it.copy(selectedProfileName = value) }
    }
}

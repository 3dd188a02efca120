/*
 * Writes each emitted string into errorMessage of the view model's UI state, overwriting the
 * previous message.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class MessageCollector(private val model: SettingsViewModel) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        model._uiState.update { it.copy(errorMessage = value) }
    }
}

/*
 * Stores each emitted consent intent in the UI state through an atomic update, replacing any
 * earlier consentIntent.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class IntentCollector(private val model: SettingsViewModel) : FlowCollector<android.content.Intent> {
    override suspend fun emit(value: android.content.Intent) {
        model._uiState.update { it.copy(consentIntent = value) }
    }
}

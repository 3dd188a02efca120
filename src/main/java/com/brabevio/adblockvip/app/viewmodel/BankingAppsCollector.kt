package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * Stores the emitted flag together with the number of detected banking apps in the UI state.
 */
class BankingAppsCollector(private val scope: CoroutineScope, private val model: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        // If the controller throws, the count falls back to zero.
        val count = runCatching { model.dnsController.getDetectedBankingApps().size }.getOrDefault(0)
        // The count is read once per emission rather than observed, and both fields change
        // together in one copy.
        model._uiState.update { it.copy(bypassBankingApps = value, detectedBankingAppsCount = count) }
    }
}

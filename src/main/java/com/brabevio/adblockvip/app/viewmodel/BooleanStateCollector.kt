/*
 * Copies each emitted flag into the hasCustomDns field of the view model's UI state.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class BooleanStateCollector(private val model: SettingsViewModel) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        model._uiState.update { it.copy(hasCustomDns = value) }
    }
}

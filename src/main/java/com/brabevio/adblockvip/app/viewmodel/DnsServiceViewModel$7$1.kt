/*
 * Copies each emitted flag into the UI state's isBusy field through one atomic update.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class BusyCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(isBusy = value) }
    }
}

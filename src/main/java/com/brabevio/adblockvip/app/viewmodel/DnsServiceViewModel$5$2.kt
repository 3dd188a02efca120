/*
 * Copies each emitted flag into the UI state's isStarting field through an atomic copy-and-swap
 * update.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class StartingCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(isStarting = value) }
    }
}

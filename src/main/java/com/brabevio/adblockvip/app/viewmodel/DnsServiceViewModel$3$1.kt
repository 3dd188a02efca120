/*
 * Copies each emitted flag into isEnabled; update swaps the state atomically, so other collectors'
 * fields survive.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class EnabledCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(isEnabled = value) }
    }
}

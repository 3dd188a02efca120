/*
 * Copies each emitted flag into the UI state's canRetry field, leaving every other field as it
 * was.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class CanRetryCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(canRetry = value) }
    }
}

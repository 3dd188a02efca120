/*
 * Copies each emitted Long into the UI state's sinceMillis field, keeping all other fields
 * unchanged.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class SinceCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        viewModel._uiState.update { it.copy(sinceMillis = value) }
    }
}

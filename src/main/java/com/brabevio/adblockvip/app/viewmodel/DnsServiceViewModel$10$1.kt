/*
 * Stores each Intent emitted by the collected flow in the view model's UI state; a null value
 * clears it.
 */
package com.brabevio.adblockvip.app.viewmodel

import android.content.Intent
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class IntentCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Intent?> {
    override suspend fun emit(value: Intent?) {
        viewModel._uiState.update { it.copy(intent = value) }
    }
}

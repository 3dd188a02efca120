/*
 * Copies each emitted flag into hasPermissions; update retries on contention, so concurrent writes
 * to other fields aren't lost.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class PermissionsCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        viewModel._uiState.update { it.copy(hasPermissions = value) }
    }
}

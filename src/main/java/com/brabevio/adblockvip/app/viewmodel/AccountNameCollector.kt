/*
 * Copies each emitted account name, null included, into the dashboard view model's UI state as its
 * display name.
 */
package com.brabevio.adblockvip.app.viewmodel

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

internal class AccountNameCollector(
    private val viewModel: DashboardViewModel,
) : FlowCollector<String?> {
    override suspend fun emit(value: String?) {
        viewModel._uiState.update { it.copy(accountDisplayName = value) }
    }
}

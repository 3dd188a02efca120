package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.service.DnsServiceController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class StateCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<DnsServiceController.State> {
    override suspend fun emit(value: DnsServiceController.State) {
        // Status and isActive are written in one atomic update, so readers never see isActive out
        // of step with status.
        viewModel._uiState.update { it.copy(status = value, isActive = value.isActive) }
        // Re-check permissions after any state change
        viewModel.refreshPermissions()
    }
}

package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.service.DnsServiceController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DnsStateCollector(private val model: SettingsViewModel) : FlowCollector<DnsServiceController.State> {
    override suspend fun emit(value: DnsServiceController.State) {
        // isTunnelBusy is derived in the same copy, so it never disagrees with tunnelStatus in one
        // snapshot.
        model._uiState.update { it.copy(tunnelStatus = value, isTunnelBusy = value == DnsServiceController.State.STARTING) }
    }
}

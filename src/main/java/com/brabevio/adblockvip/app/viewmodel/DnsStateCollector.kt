package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.service.DnsServiceController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class DnsStateCollector(private val model: SettingsViewModel) : FlowCollector<DnsServiceController.State> {
    override suspend fun emit(value: DnsServiceController.State) {
        // dnsStarting is derived in the same copy, so it never disagrees with dnsState in one
        // snapshot.
        model._uiState.update { it.copy(dnsState = value, dnsStarting = value == DnsServiceController.State.STARTING) }
    }
}

package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.service.DnsServiceController
import kotlinx.coroutines.flow.FlowCollector

// Turns a start failure into a message on the events flow.
class StartFailureCollector(private val model: SettingsViewModel) : FlowCollector<DnsServiceController.StartFailure?> {
    override suspend fun emit(value: DnsServiceController.StartFailure?) {
        // Null emits nothing. tryEmit never suspends, so the message is dropped when it cannot be
        // emitted at once.
        value?.let { model._events.tryEmit(model.toMessage(it)) }
    }
}

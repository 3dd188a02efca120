/*
 * Turns each controller start failure into a message for the view model's event stream.
 */
package com.brabevio.adblockvip.app.viewmodel

import com.brabevio.adblockvip.app.service.DnsServiceController
import kotlinx.coroutines.flow.FlowCollector

private class StartFailureCollector(
    private val viewModel: DnsServiceViewModel,
) : FlowCollector<DnsServiceController.StartFailure?> {
    override suspend fun emit(value: DnsServiceController.StartFailure?) {
        // Null means no failure, so nothing is sent.
        if (value == null) return
        val msg = viewModel.toMessage(value)
        viewModel._events.tryEmit(msg)
    }
}

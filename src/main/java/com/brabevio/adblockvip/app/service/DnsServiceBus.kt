package com.brabevio.adblockvip.app.service

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * In-process bus that publishes [DnsVpnService.State] transitions.
 * Recent states are replayed to late subscribers.
 */
object DnsServiceBus {

    private val _state = MutableSharedFlow<DnsVpnService.State>(
        replay = 8,
        extraBufferCapacity = 5,
    )
    val state: SharedFlow<DnsVpnService.State> = _state.asSharedFlow()

    /**
     * Never suspends. Returns false and drops the state when slow subscribers leave all 13 slots
     * (8 replay plus 5 extra) undelivered.
     */
    fun publish(state: DnsVpnService.State): Boolean {
        return _state.tryEmit(state)
    }
}

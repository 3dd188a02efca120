/*
 * Wraps an untyped list flow from the cache so collectors receive domain devices, with each
 * upstream emission mapped by a devices collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.domain.Device
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Live cached devices, mapped to domain. */
class DevicesFlow(
    private val flow: Flow<List<*>>
) : Flow<List<Device>> {

    override suspend fun collect(collector: FlowCollector<List<Device>>) {
        flow.collect(DevicesCollector<List<*>>(collector))
    }
}

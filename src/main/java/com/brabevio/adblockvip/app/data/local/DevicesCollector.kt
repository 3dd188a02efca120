/*
 * Maps each emitted list of cached device entities to domain devices through the shared mappers
 * and passes the result to the wrapped collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.DeviceEntity
import com.brabevio.adblockvip.app.domain.Device
import kotlinx.coroutines.flow.FlowCollector

class DevicesCollector<T>(
    private val collector: FlowCollector<List<Device>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val entities = value as List<DeviceEntity>
        collector.emit(CacheMappers.INSTANCE.toDevices(entities))
    }
}

/*
 * Maps each emitted list of cached device rule entities to domain rules through the shared mappers
 * before passing it downstream.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity
import com.brabevio.adblockvip.app.domain.DeviceRule
import kotlinx.coroutines.flow.FlowCollector

class DeviceRulesCollector<T>(
    private val collector: FlowCollector<List<DeviceRule>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast checks only that the value is a list, so the upstream must emit device rule
        // entities.
        val entities = value as List<DeviceRuleEntity>
        collector.emit(CacheMappers.INSTANCE.toDeviceRules(entities))
    }
}

/*
 * Turns a flow of untyped lists from the cache into a flow of domain device rules, mapping each
 * list as it is emitted.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.domain.DeviceRule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Cached device rules, mapped to domain. */
class DeviceRulesFlow(
    private val flow: Flow<List<*>>
) : Flow<List<DeviceRule>> {

    override suspend fun collect(collector: FlowCollector<List<DeviceRule>>) {
        flow.collect(DeviceRulesCollector<List<*>>(collector))
    }
}

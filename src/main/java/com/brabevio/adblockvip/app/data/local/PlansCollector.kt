/*
 * Maps every list of plan entities emitted upstream to domain plans via CacheMappers and emits
 * that list to the downstream collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.PlanEntity
import com.brabevio.adblockvip.app.domain.Plan

internal class PlansCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<Plan>>
) : kotlinx.coroutines.flow.FlowCollector<List<PlanEntity>> {
    override suspend fun emit(value: List<PlanEntity>) {
        // The mapped list is emitted once per upstream list, in arrival order.
        downstream.emit(CacheMappers.INSTANCE.toPlans(value))
    }
}

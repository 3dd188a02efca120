/*
 * Exposes a flow of plan entity lists as a flow of domain plan lists, delegating each collection
 * to source with a PlansCollector wrapper.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.PlanEntity
import com.brabevio.adblockvip.app.domain.Plan
import kotlinx.coroutines.flow.Flow

/**
 * Maps Flow<List<PlanEntity>> to Flow<List<Plan>>.
 */
internal class PlansFlow(
    private val source: Flow<List<PlanEntity>>
) : Flow<List<Plan>> {

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<Plan>>
    ) {
        // Finishes when source finishes, and cancelling the collecting coroutine stops source too.
        source.collect(PlansCollector(collector))
    }
}

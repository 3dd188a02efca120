/*
 * Collector wrapper that maps each emitted batch of query log entities to domain logs and passes
 * the result on to the downstream collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity
import com.brabevio.adblockvip.app.domain.QueryLog

internal class LogsBatchCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<QueryLog>>
) : kotlinx.coroutines.flow.FlowCollector<List<QueryLogEntity>> {
    override suspend fun emit(value: List<QueryLogEntity>) {
        // Emit suspends until downstream has handled the mapped list, which keeps batches in
        // order.
        downstream.emit(CacheMappers.INSTANCE.toLogs(value))
    }
}

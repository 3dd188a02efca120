/*
 * Forwards each emitted list of query log entities to the downstream collector after mapping it
 * through the shared CacheMappers instance.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity
import com.brabevio.adblockvip.app.domain.QueryLog

internal class LogsCollector(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<List<QueryLog>>
) : kotlinx.coroutines.flow.FlowCollector<List<QueryLogEntity>> {
    override suspend fun emit(value: List<QueryLogEntity>) {
        // An empty entity list is still passed to toLogs, and its result is emitted.
        downstream.emit(CacheMappers.INSTANCE.toLogs(value))
    }
}

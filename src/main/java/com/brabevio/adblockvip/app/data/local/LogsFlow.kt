/*
 * Wraps a flow of query log entity lists so collectors receive domain logs, with each list
 * converted by LogsCollector as it arrives.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity
import com.brabevio.adblockvip.app.domain.QueryLog
import kotlinx.coroutines.flow.Flow

/**
 * Maps Flow<List<QueryLogEntity>> to Flow<List<QueryLog>>.
 */
internal class LogsFlow(
    private val source: Flow<List<QueryLogEntity>>
) : Flow<List<QueryLog>> {

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<List<QueryLog>>
    ) {
        // No buffering happens here: source emits straight into the wrapper, and any error from
        // source or mapping reaches the caller of collect.
        source.collect(LogsCollector(collector))
    }
}

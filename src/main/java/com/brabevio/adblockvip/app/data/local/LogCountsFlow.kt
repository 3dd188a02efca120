package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.domain.QueryLog
import kotlinx.coroutines.flow.Flow

/**
 * Maps Flow<List<LogCountEntity>> to Flow<Map<QueryLog.Status, Int>>.
 */
internal class LogCountsFlow(
    private val source: Flow<List<LogCountEntity>>,
    private val repository: CacheRepository
) : Flow<Map<QueryLog.Status, Int>> {

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<Map<QueryLog.Status, Int>>
    ) {
        // Every call collects source afresh, with nothing shared between collectors; the
        // repository goes with each mapping.
        source.collect(LogCountsCollector(collector, repository))
    }
}

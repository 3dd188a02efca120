/*
 * Adapts a flow of per-status counts into a flow of result-to-count maps. Each emitted list is
 * converted by LogCountsCollector, using the repository this flow holds.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.dao.StatusCount
import com.brabevio.adblockvip.app.domain.QueryLog
import kotlinx.coroutines.flow.Flow

/**
 * Maps Flow<List<StatusCount>> to Flow<Map<QueryLog.LogResult, Int>>.
 */
internal class LogCountsFlow(
    private val source: Flow<List<StatusCount>>,
    private val repository: CacheRepository
) : Flow<Map<QueryLog.LogResult, Int>> {

    override suspend fun collect(
        collector: kotlinx.coroutines.flow.FlowCollector<Map<QueryLog.LogResult, Int>>
    ) {
        // Each collect call starts its own collection of source with a new collector wrapper.
        source.collect(LogCountsCollector(collector, repository))
    }
}

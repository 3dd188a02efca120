/*
 * Turns each emitted list of per-status counts into a map from log result to count for a
 * downstream collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.dao.StatusCount
import com.brabevio.adblockvip.app.domain.QueryLog
import kotlinx.coroutines.flow.FlowCollector

@kotlin.Suppress("UNCHECKED_CAST")
class LogCountsCollector<T>(
    private val collector: FlowCollector<Map<QueryLog.LogResult, Int>>,
    private val repository: CacheRepository
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val counts = value as List<StatusCount>
        val destination = ArrayList<Pair<QueryLog.LogResult, Int>>()
        // A name that appears twice keeps only its later count, because building the map lets
        // later pairs win.
        for (element in counts) {
            // Unknown result names are skipped
            val pair = runCatching {
                QueryLog.LogResult.valueOf(element.result)
            }.getOrNull()?.let { it to element.n }
            if (pair != null) destination.add(pair)
        }
        // An empty input list still emits, as an empty map.
        collector.emit(destination.toMap())
    }
}

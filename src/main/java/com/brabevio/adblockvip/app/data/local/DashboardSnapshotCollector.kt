/*
 * Converts each emitted cached dashboard entity into a domain snapshot and hands it to the wrapped
 * collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.domain.DashboardSnapshot
import kotlinx.coroutines.flow.FlowCollector

class DashboardSnapshotCollector<T>(
    private val collector: FlowCollector<DashboardSnapshot?>,
    private val repository: CacheRepository
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null entity, meaning nothing is cached, is forwarded as null without calling the
        // mapper.
        val entity = value as DashboardSnapshotEntity?
        collector.emit(entity?.toSnapshot(repository.json))
    }
}

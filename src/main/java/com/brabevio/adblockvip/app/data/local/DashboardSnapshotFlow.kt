/*
 * Exposes a flow of cached dashboard entities as a flow of domain snapshots by wrapping each
 * downstream collector in a mapping collector.
 */
package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.domain.DashboardSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Cached dashboard, mapped to domain (null while nothing is cached). */
class DashboardSnapshotFlow(
    private val flow: Flow<DashboardSnapshotEntity?>,
    private val repository: CacheRepository
) : Flow<DashboardSnapshot?> {

    override suspend fun collect(collector: FlowCollector<DashboardSnapshot?>) {
        // Mapping runs once per upstream emission, so each cache update reaches the collector
        // already converted.
        flow.collect(DashboardSnapshotCollector<DashboardSnapshotEntity?>(collector, repository))
    }
}

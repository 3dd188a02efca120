package com.brabevio.adblockvip.app.data.local

import com.brabevio.adblockvip.app.data.api.StatusResponse
import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.domain.DashboardSnapshot
import kotlinx.serialization.json.Json

/** Status response → JSON string for [DashboardSnapshotEntity.statusJson] (see [CacheMappersKt.toSnapshotJson]). */
fun StatusResponse.toSnapshotJson(json: Json): String = CacheMappersKt.toSnapshotJson(this, json)

/** Rebuilds the dashboard snapshot from its cached row, or `null` when the row no longer decodes. */
fun DashboardSnapshotEntity.toSnapshot(json: Json): DashboardSnapshot? = CacheMappersKt.toSnapshot(this, json)

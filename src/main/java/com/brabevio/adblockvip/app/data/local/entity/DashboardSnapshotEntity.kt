package com.brabevio.adblockvip.app.data.local.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Snapshot of the dashboard status payload for a config, stored as the raw
 * status JSON.
 */
@Entity(tableName = "dashboard_snapshots")
data class DashboardSnapshotEntity(
    @PrimaryKey val configId: String,
    val statusJson: String,
    val profileName: String = "",
    val cachedAt: Long = System.currentTimeMillis(),
)

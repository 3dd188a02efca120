/*
 * Room row caching one device's stats for a config.
 */
package com.brabevio.adblockvip.app.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * The key is config plus label, so labels are unique within a config; deviceId defaults to 0 and
 * is outside the key.
 */
@Entity(
    tableName = "devices",
    primaryKeys = ["configId", "label"],
    indices = [Index("configId")],
)
data class DeviceEntity(
    val configId: String,
    val label: String,
    val type: String,
    val ip: String,
    val os: String,
    val queries: Long,
    val uniqueDomains: Long,
    val lastSeen: String,
    val isBlocked: Boolean,
    val cachedAt: Long,
    val orderIndex: Int,
    val deviceId: Long = 0L,
)

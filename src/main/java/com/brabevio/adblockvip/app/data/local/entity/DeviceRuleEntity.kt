/*
 * Room row caching one domain rule tied to a device within a config.
 */
package com.brabevio.adblockvip.app.data.local.entity

import androidx.room.Entity
import androidx.room.Index

/**
 * Rows are unique per config and ruleId, and deviceId has its own index; orphan defaults to false.
 */
@Entity(
    tableName = "device_rules",
    primaryKeys = ["configId", "ruleId"],
    indices = [Index("configId"), Index("deviceId")],
)
data class DeviceRuleEntity(
    val configId: String,
    val ruleId: Long,
    val deviceId: Long,
    val action: String,
    val domain: String,
    val cachedAt: Long,
    val orphan: Boolean = false,
)

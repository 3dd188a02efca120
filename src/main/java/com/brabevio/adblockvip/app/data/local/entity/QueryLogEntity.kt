/*
 * Room table "query_logs" caching query log rows per configId, with orderIndex keeping each row's
 * position apart from its time.
 */
package com.brabevio.adblockvip.app.data.local.entity

import androidx.room.Entity

/**
 * Two rows with equal configId, time and domain share one key, so both cannot be stored side by
 * side.
 */
@Entity(
    tableName = "query_logs",
    primaryKeys = ["configId", "time", "domain"]
)
data class QueryLogEntity(
    val configId: String,
    val time: String,
    val domain: String,
    val type: String,
    val result: String,
    val reason: String,
    val responseMs: Int?,
    val cachedAt: Long,
    val orderIndex: Int
)

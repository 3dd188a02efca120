/*
 * Declares the Room database for the app's local cache, with five entity tables, each reached
 * through its own DAO accessor. `clearAll` calls every DAO's clear in turn, as separate suspend
 * calls.
 */
package com.brabevio.adblockvip.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.brabevio.adblockvip.app.data.local.dao.DashboardSnapshotDao
import com.brabevio.adblockvip.app.data.local.dao.DeviceDao
import com.brabevio.adblockvip.app.data.local.dao.DeviceRuleDao
import com.brabevio.adblockvip.app.data.local.dao.PlanDao
import com.brabevio.adblockvip.app.data.local.dao.QueryLogDao
import com.brabevio.adblockvip.app.data.local.entity.DashboardSnapshotEntity
import com.brabevio.adblockvip.app.data.local.entity.DeviceEntity
import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity
import com.brabevio.adblockvip.app.data.local.entity.PlanEntity
import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity

/**
 * Room compares this version with the one stored on the device, so it must go up whenever an
 * entity's schema changes; `exportSchema = false` writes no schema file.
 */
@Database(
    entities = [DeviceEntity::class, QueryLogEntity::class, PlanEntity::class, DeviceRuleEntity::class, DashboardSnapshotEntity::class],
    version = 4,
    exportSchema = false,
)
/**
 * Room applies `Converters` to entity fields whose types it cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AdBlockDatabase : RoomDatabase() {
    abstract fun queryLogDao(): QueryLogDao
    abstract fun deviceDao(): DeviceDao
    abstract fun planDao(): PlanDao
    abstract fun deviceRuleDao(): DeviceRuleDao
    abstract fun dashboardSnapshotDao(): DashboardSnapshotDao

    /**
     * The clears run one after another, not in a single transaction.
     */
    suspend fun clearAll() {
        deviceDao().clear()
        queryLogDao().clear()
        planDao().clear()
        deviceRuleDao().clear()
        dashboardSnapshotDao().clear()
    }

    companion object {
        /**
         * File name of the SQLite database on the device.
         */
        const val NAME = "adblockvip-cache.db"
    }
}

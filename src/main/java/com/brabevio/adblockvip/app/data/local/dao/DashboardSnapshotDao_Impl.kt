/*
 * Caches one dashboard snapshot per configId in the dashboard_snapshot table and reads it back,
 * either once or as a stream. A single insert adapter, built in init, does all writes, and its SQL
 * and bind order must stay in step. upsert, clear and deleteForConfig run on a writable connection
 * inside a transaction, while get runs read-only. observe re-runs the same lookup whenever Room
 * reports a change to dashboard_snapshot, so any write here makes it emit again.
 */
package com.brabevio.adblockvip.app.`data`.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.brabevio.adblockvip.app.`data`.local.entity.DashboardSnapshotEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "USELESS_CAST")
public class DashboardSnapshotDao_Impl public constructor(
  __db: RoomDatabase,
) : DashboardSnapshotDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDashboardSnapshotEntity: EntityInsertAdapter<DashboardSnapshotEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDashboardSnapshotEntity = object : EntityInsertAdapter<DashboardSnapshotEntity>() {
      // On a clash with a primary key or unique constraint, SQLite deletes the old row and inserts
      // this one, which is what lets upsert overwrite instead of failing.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `dashboard_snapshot` (`configId`,`statusJson`,`profileName`,`cachedAt`) VALUES (?,?,?,?)"

      // Placeholder numbers follow the column list in createQuery: 1 configId, 2 statusJson, 3
      // profileName, 4 cachedAt. Reordering either side silently writes values into the wrong
      // columns.
      protected override fun bind(statement: SQLiteStatement, entity: DashboardSnapshotEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.statusJson)
        statement.bindText(3, entity.profileName)
        statement.bindLong(4, entity.cachedAt)
      }
    }
  }

  /**
   * Runs with isReadOnly false and inTransaction true, so the insert commits or rolls back as a
   * unit.
   */
  public override suspend fun upsert(snapshot: DashboardSnapshotEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDashboardSnapshotEntity.insert(_connection, snapshot)
  }

  public override suspend fun `get`(configId: String): DashboardSnapshotEntity? {
    val _sql: String = "SELECT * FROM dashboard_snapshot WHERE configId = ?"
    // Read-only and outside a transaction, which is all a single SELECT needs.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        // Column positions are looked up by name rather than assumed from SELECT *, and a missing
        // column throws instead of yielding misread data.
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfStatusJson: Int = getColumnIndexOrThrow(_stmt, "statusJson")
        val _columnIndexOfProfileName: Int = getColumnIndexOrThrow(_stmt, "profileName")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _result: DashboardSnapshotEntity?
        if (_stmt.step()) {
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpStatusJson: String
          _tmpStatusJson = _stmt.getText(_columnIndexOfStatusJson)
          val _tmpProfileName: String
          _tmpProfileName = _stmt.getText(_columnIndexOfProfileName)
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = DashboardSnapshotEntity(_tmpConfigId,_tmpStatusJson,_tmpProfileName,_tmpCachedAt)
        } else {
          _result = null
        }
        return@performSuspending _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // a read throws.
        _stmt.close()
      }
    }
  }

  public override fun observe(configId: String): Flow<DashboardSnapshotEntity?> {
    val _sql: String = "SELECT * FROM dashboard_snapshot WHERE configId = ?"
    // The block is re-run and its result emitted after each change Room tracks on
    // dashboard_snapshot, including changes to other configIds, so collectors may see repeated
    // equal values.
    return createFlow(__db, false, arrayOf("dashboard_snapshot")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfStatusJson: Int = getColumnIndexOrThrow(_stmt, "statusJson")
        val _columnIndexOfProfileName: Int = getColumnIndexOrThrow(_stmt, "profileName")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _result: DashboardSnapshotEntity?
        if (_stmt.step()) {
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpStatusJson: String
          _tmpStatusJson = _stmt.getText(_columnIndexOfStatusJson)
          val _tmpProfileName: String
          _tmpProfileName = _stmt.getText(_columnIndexOfProfileName)
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          _result = DashboardSnapshotEntity(_tmpConfigId,_tmpStatusJson,_tmpProfileName,_tmpCachedAt)
        } else {
          _result = null
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM dashboard_snapshot"
    // A single step executes the DELETE, and on an empty table it simply removes nothing.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteForConfig(configId: String): Unit {
    val _sql: String = "DELETE FROM dashboard_snapshot WHERE configId = ?"
    // Removes only rows whose configId equals the argument, and an unknown configId deletes
    // nothing without error.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every field binds directly as TEXT or INTEGER.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

/*
 * Stores, removes and reads device rule rows for one configId at a time in the device_rules table,
 * using a Room database handed in at construction. Writes run as suspending calls on a writable
 * connection inside a transaction. Reads run either as a Flow that re-queries when the table
 * changes or as a one-shot read-only query. Booleans are stored as 0/1 integers and converted back
 * on read.
 */
package com.brabevio.adblockvip.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.brabevio.adblockvip.app.data.local.entity.DeviceRuleEntity
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "REMOVAL")
public class DeviceRuleDao_Impl(
  __db: RoomDatabase,
) : DeviceRuleDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every upsertAll call; it binds the seven columns in the order
   * the INSERT lists them.
   */
  private val __insertAdapterOfDeviceRuleEntity: EntityInsertAdapter<DeviceRuleEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDeviceRuleEntity = object : EntityInsertAdapter<DeviceRuleEntity>() {
      // OR REPLACE means a row that collides on a unique or primary key is replaced instead of
      // making the insert fail.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `device_rules` (`configId`,`ruleId`,`deviceId`,`action`,`domain`,`cachedAt`,`orphan`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DeviceRuleEntity) {
        statement.bindText(1, entity.configId)
        statement.bindLong(2, entity.ruleId)
        statement.bindLong(3, entity.deviceId)
        statement.bindText(4, entity.action)
        statement.bindText(5, entity.domain)
        statement.bindLong(6, entity.cachedAt)
        // The orphan flag is stored as 1 or 0; observe turns any nonzero value back into true.
        val _tmp: Int = if (entity.orphan) 1 else 0
        statement.bindLong(7, _tmp.toLong())
      }
    }
  }

  /**
   * Inserts every entity in one transaction, so a failure partway leaves none of them written; an
   * empty list writes nothing.
   */
  public override suspend fun upsertAll(entities: List<DeviceRuleEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDeviceRuleEntity.insert(_connection, entities)
  }

  /**
   * Removes at most the rows matching both keys; if none match, the call still completes without
   * error.
   */
  public override suspend fun delete(configId: String, ruleId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM device_rules WHERE configId = ? AND ruleId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, configId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, ruleId)
      _stmt.step()
    }
  }

  /**
   * Deletes rows for every configId, not just one.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM device_rules"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.step()
    }
  }

  /**
   * Deletes all rules of one configId and leaves the other configs untouched.
   */
  public override suspend fun deleteForConfig(configId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM device_rules WHERE configId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, configId)
      _stmt.step()
    }
  }

  public override fun observe(configId: String): Flow<List<DeviceRuleEntity>> {
    // The sort puts non-orphans (0) first, for example (orphan 1, device 2), (0, 5), (0, 3) come
    // out as (0, 3), (0, 5), (1, 2).
    val _sql: String = """
        SELECT * FROM device_rules
        WHERE configId = ?
        ORDER BY orphan ASC, deviceId ASC, ruleId ASC
        """
    // Naming device_rules makes the Flow run the query again and emit a fresh list after writes to
    // that table.
    return createFlow(__db, false, arrayOf("device_rules")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        // Column positions are looked up by name once per query; a missing column throws before
        // any row is read.
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfRuleId: Int = getColumnIndexOrThrow(_stmt, "ruleId")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _columnIndexOfAction: Int = getColumnIndexOrThrow(_stmt, "action")
        val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "domain")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfOrphan: Int = getColumnIndexOrThrow(_stmt, "orphan")
        val _result: MutableList<DeviceRuleEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DeviceRuleEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpRuleId: Long
          _tmpRuleId = _stmt.getLong(_columnIndexOfRuleId)
          val _tmpDeviceId: Long
          _tmpDeviceId = _stmt.getLong(_columnIndexOfDeviceId)
          val _tmpAction: String
          _tmpAction = _stmt.getText(_columnIndexOfAction)
          val _tmpDomain: String
          _tmpDomain = _stmt.getText(_columnIndexOfDomain)
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          val _tmpOrphan: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOrphan).toInt()
          _tmpOrphan = _tmp != 0
          _item = DeviceRuleEntity(_tmpConfigId,_tmpRuleId,_tmpDeviceId,_tmpAction,_tmpDomain,_tmpCachedAt,_tmpOrphan)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Returns the newest cachedAt for the config, or null when it has no rows.
   */
  public override suspend fun freshestAt(configId: String): Long? {
    val _sql: String = "SELECT MAX(cachedAt) FROM device_rules WHERE configId = ?"
    return performSuspending(__db, true, false) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        val _result: Long?
        if (_stmt.step()) {
          val _tmp: Long?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0)
          }
          _result = _tmp
        } else {
          _result = null
        }
        _result
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column maps directly to a text or integer value.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

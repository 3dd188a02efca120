/*
 * Caches a list of devices per configId in the devices table and serves them back ordered by
 * orderIndex: as a one-shot list, as a Flow, or as the newest cachedAt for that configId. One
 * insert adapter, created in init, writes whole lists inside one transaction, and the delete
 * methods also run as writable transactions, while reads use read-only connections. observe is
 * driven by Room's invalidation of the devices table, so upsertAll, deleteForConfig and clear all
 * make it re-query. The row-to-entity mapping in get and observe is duplicated and must change
 * together with the entity's constructor order and the adapter's bind order.
 */
package com.brabevio.adblockvip.app.`data`.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.brabevio.adblockvip.app.`data`.local.entity.DeviceEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION", "USELESS_CAST")
public class DeviceDao_Impl public constructor(
  __db: RoomDatabase,
) : DeviceDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfDeviceEntity: EntityInsertAdapter<DeviceEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfDeviceEntity = object : EntityInsertAdapter<DeviceEntity>() {
      // INSERT OR REPLACE turns each insert into an overwrite when a row clashes with a primary
      // key or unique constraint, rather than aborting the batch.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `devices` (`configId`,`label`,`type`,`ip`,`os`,`queries`,`uniqueDomains`,`lastSeen`,`isBlocked`,`cachedAt`,`orderIndex`,`deviceId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind positions follow the column list above. For example, deviceId is the twelfth column,
      // so it goes to placeholder 12, and shifting one entry misplaces every later value.
      protected override fun bind(statement: SQLiteStatement, entity: DeviceEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.label)
        statement.bindText(3, entity.type)
        statement.bindText(4, entity.ip)
        statement.bindText(5, entity.os)
        statement.bindLong(6, entity.queries)
        statement.bindLong(7, entity.uniqueDomains)
        statement.bindText(8, entity.lastSeen)
        // SQLite has no boolean type, so isBlocked is stored as INTEGER 1 for true and 0 for
        // false. get and observe turn any non-zero value back into true.
        val _tmp: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(9, _tmp.toLong())
        statement.bindLong(10, entity.cachedAt)
        // orderIndex is an Int in the entity but is widened to Long because SQLite integer binding
        // takes 64-bit values.
        statement.bindLong(11, entity.orderIndex.toLong())
        statement.bindLong(12, entity.deviceId)
      }
    }
  }

  /**
   * The whole list is inserted inside one transaction, so a failure partway rolls back the earlier
   * rows of that call. An empty list writes nothing.
   */
  public override suspend fun upsertAll(devices: List<DeviceEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfDeviceEntity.insert(_connection, devices)
  }

  public override suspend fun `get`(configId: String): List<DeviceEntity> {
    // Rows come back sorted by orderIndex ascending, and rows with equal orderIndex have no
    // defined order.
    val _sql: String = "SELECT * FROM devices WHERE configId = ? ORDER BY orderIndex ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIp: Int = getColumnIndexOrThrow(_stmt, "ip")
        val _columnIndexOfOs: Int = getColumnIndexOrThrow(_stmt, "os")
        val _columnIndexOfQueries: Int = getColumnIndexOrThrow(_stmt, "queries")
        val _columnIndexOfUniqueDomains: Int = getColumnIndexOrThrow(_stmt, "uniqueDomains")
        val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "lastSeen")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _result: MutableList<DeviceEntity> = mutableListOf()
        // Unlike the snapshot lookup, every matching row is read, so no matches yield an empty
        // list, never null.
        while (_stmt.step()) {
          val _item: DeviceEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIp: String
          _tmpIp = _stmt.getText(_columnIndexOfIp)
          val _tmpOs: String
          _tmpOs = _stmt.getText(_columnIndexOfOs)
          val _tmpQueries: Long
          _tmpQueries = _stmt.getLong(_columnIndexOfQueries)
          val _tmpUniqueDomains: Long
          _tmpUniqueDomains = _stmt.getLong(_columnIndexOfUniqueDomains)
          val _tmpLastSeen: String
          _tmpLastSeen = _stmt.getText(_columnIndexOfLastSeen)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          // Read as Long and narrowed, matching the 1/0 encoding written by the adapter.
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          val _tmpOrderIndex: Int
          // orderIndex comes back as a 64-bit integer and is narrowed to Int for the entity.
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          // Constructor arguments are positional, so their order must match DeviceEntity's
          // parameter list. deviceId is read inline as the last argument.
          _item = DeviceEntity(_tmpConfigId,_tmpLabel,_tmpType,_tmpIp,_tmpOs,_tmpQueries,_tmpUniqueDomains,_tmpLastSeen,_tmpIsBlocked,_tmpCachedAt,_tmpOrderIndex,_stmt.getLong(_columnIndexOfDeviceId))
          _result.add(_item)
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun freshestAt(configId: String): Long? {
    // MAX over no matching rows still returns one row holding NULL, so an unknown configId gives
    // null rather than zero.
    val _sql: String = "SELECT MAX(cachedAt) FROM devices WHERE configId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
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
          // Fallback for a statement that yields no row at all.
          _result = null
        }
        return@performSuspending _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteForConfig(configId: String): Unit {
    val _sql: String = "DELETE FROM devices WHERE configId = ?"
    // Removes only that configId's devices, and devices cached for other configIds stay.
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

  public override suspend fun clear(): Unit {
    val _sql: String = "DELETE FROM devices"
    // Empties the table for every configId in one statement.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun observe(configId: String): Flow<List<DeviceEntity>> {
    // Same query as get written across several lines, and the extra whitespace does not change its
    // meaning.
    val _sql: String = "\n        SELECT * FROM devices\n        WHERE configId = ?\n        ORDER BY orderIndex ASC\n        "
    // Re-queries after any tracked change to devices, whatever configId it touched, and emits the
    // full ordered list each time.
    return createFlow(__db, false, arrayOf("devices")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfLabel: Int = getColumnIndexOrThrow(_stmt, "label")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfIp: Int = getColumnIndexOrThrow(_stmt, "ip")
        val _columnIndexOfOs: Int = getColumnIndexOrThrow(_stmt, "os")
        val _columnIndexOfQueries: Int = getColumnIndexOrThrow(_stmt, "queries")
        val _columnIndexOfUniqueDomains: Int = getColumnIndexOrThrow(_stmt, "uniqueDomains")
        val _columnIndexOfLastSeen: Int = getColumnIndexOrThrow(_stmt, "lastSeen")
        val _columnIndexOfIsBlocked: Int = getColumnIndexOrThrow(_stmt, "isBlocked")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfDeviceId: Int = getColumnIndexOrThrow(_stmt, "deviceId")
        val _result: MutableList<DeviceEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: DeviceEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpLabel: String
          _tmpLabel = _stmt.getText(_columnIndexOfLabel)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpIp: String
          _tmpIp = _stmt.getText(_columnIndexOfIp)
          val _tmpOs: String
          _tmpOs = _stmt.getText(_columnIndexOfOs)
          val _tmpQueries: Long
          _tmpQueries = _stmt.getLong(_columnIndexOfQueries)
          val _tmpUniqueDomains: Long
          _tmpUniqueDomains = _stmt.getLong(_columnIndexOfUniqueDomains)
          val _tmpLastSeen: String
          _tmpLastSeen = _stmt.getText(_columnIndexOfLastSeen)
          val _tmpIsBlocked: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
          _tmpIsBlocked = _tmp != 0
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          _item = DeviceEntity(_tmpConfigId,_tmpLabel,_tmpType,_tmpIp,_tmpOs,_tmpQueries,_tmpUniqueDomains,_tmpLastSeen,_tmpIsBlocked,_tmpCachedAt,_tmpOrderIndex,_stmt.getLong(_columnIndexOfDeviceId))
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        // The statement is closed after each run, so every re-query prepares a fresh one.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column binds as plain TEXT or INTEGER, with the boolean converted
     * inline.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

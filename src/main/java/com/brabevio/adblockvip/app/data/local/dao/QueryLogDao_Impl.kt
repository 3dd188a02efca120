/*
 * Stores and reads query log rows in the query_logs table, scoped by configId, through the
 * RoomDatabase passed to the constructor. Writes go through upsertAll, which binds each entity's
 * nine fields into an INSERT OR REPLACE statement, while deleteForConfig and clear remove rows.
 * observe, observeFiltered and observeCounts return Flows that createFlow re-runs when query_logs
 * is written, so observers receive fresh lists after any of those writes. freshestAt is a one-shot
 * suspend read. Each hand-written query prepares its statement inside the connection lambda and
 * closes it in a finally block, so a throwing read or step still releases it.
 */
package com.brabevio.adblockvip.app.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement

import com.brabevio.adblockvip.app.data.local.entity.QueryLogEntity

import kotlin.reflect.KClass

import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST")
internal class QueryLogDao_Impl(
    __db: RoomDatabase,
) : QueryLogDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * The column list in createQuery and the indices in bind must stay in the same order, 1 to 9, so
   * adding a column means changing both. With OR REPLACE, SQLite deletes a row that clashes on the
   * table's key or unique constraints before inserting the new one.
   */
  private val __insertAdapterOfQueryLogEntity: EntityInsertAdapter<QueryLogEntity> =
      object : EntityInsertAdapter<QueryLogEntity>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `query_logs` (`configId`,`time`,`domain`,`type`,`result`,`reason`,`responseMs`,`cachedAt`,`orderIndex`) VALUES (?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SQLiteStatement, entity: QueryLogEntity) {
        statement.bindText(1, entity.configId)
        statement.bindText(2, entity.time)
        statement.bindText(3, entity.domain)
        statement.bindText(4, entity.type)
        statement.bindText(5, entity.result)
        statement.bindText(6, entity.reason)
        // A null responseMs is stored as SQL NULL rather than a number. Otherwise the Int is
        // widened to Long, because bindLong is the integer binding used here.
        val _tmpResponseMs: Int? = entity.responseMs
        if (_tmpResponseMs == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpResponseMs.toLong())
        }
        statement.bindLong(8, entity.cachedAt)
        statement.bindLong(9, entity.orderIndex.toLong())
    }
  }

  /**
   * The arguments ask for a writable connection inside a transaction, so the whole list is written
   * as one unit and a failure rolls back every row of the batch.
   */
  public override suspend fun upsertAll(logs: List<QueryLogEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfQueryLogEntity.insert(_connection, logs)
  }

  public override fun observe(configId: String): Flow<List<QueryLogEntity>> {
    // trimMargin keeps a leading newline and trailing spaces, which SQLite ignores as whitespace.
    val _sql: String = """
        |
        |        SELECT * FROM query_logs
        |        WHERE configId = ?
        |        ORDER BY orderIndex ASC
        |        
        """.trimMargin()
    // Passing "query_logs" as the watched table makes the lambda run again after each write to
    // that table, so the block must build a fresh list every time.
    return createFlow(__db, false, arrayOf("query_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        // Indices are looked up by name because SELECT * fixes the column order only at prepare
        // time. A missing column throws here, before any row is read.
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "domain")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfResponseMs: Int = getColumnIndexOrThrow(_stmt, "responseMs")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _result: MutableList<QueryLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QueryLogEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpDomain: String
          _tmpDomain = _stmt.getText(_columnIndexOfDomain)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpResult: String
          _tmpResult = _stmt.getText(_columnIndexOfResult)
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpResponseMs: Int?
          if (_stmt.isNull(_columnIndexOfResponseMs)) {
            _tmpResponseMs = null
          } else {
            // SQLite stores the value as a 64-bit integer, and toInt keeps only its low 32 bits.
            _tmpResponseMs = _stmt.getLong(_columnIndexOfResponseMs).toInt()
          }
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          val _tmpOrderIndex: Int
          // The SQL already returns rows sorted by orderIndex ascending, so the list keeps that
          // order and is not sorted again.
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          _item = QueryLogEntity(_tmpConfigId,_tmpTime,_tmpDomain,_tmpType,_tmpResult,_tmpReason,_tmpResponseMs,_tmpCachedAt,_tmpOrderIndex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A null result turns off the filter. With result = "blocked", the second placeholder is not
   * NULL, so the clause reduces to result = 'blocked'. With null, NULL IS NULL is true and every
   * row of the config matches.
   */
  public override fun observeFiltered(configId: String, result: String?): Flow<List<QueryLogEntity>> {
    val _sql: String = """
        |
        |        SELECT * FROM query_logs
        |        WHERE configId = ? AND (? IS NULL OR result = ?)
        |        ORDER BY orderIndex ASC
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("query_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        // Placeholders 2 and 3 must both carry the same result value, or the null test and the
        // equality test would disagree.
        _argIndex = 2
        if (result == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, result)
        }
        _argIndex = 3
        if (result == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, result)
        }
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfTime: Int = getColumnIndexOrThrow(_stmt, "time")
        val _columnIndexOfDomain: Int = getColumnIndexOrThrow(_stmt, "domain")
        val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
        val _columnIndexOfResult: Int = getColumnIndexOrThrow(_stmt, "result")
        val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
        val _columnIndexOfResponseMs: Int = getColumnIndexOrThrow(_stmt, "responseMs")
        val _columnIndexOfCachedAt: Int = getColumnIndexOrThrow(_stmt, "cachedAt")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _result: MutableList<QueryLogEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: QueryLogEntity
          val _tmpConfigId: String
          _tmpConfigId = _stmt.getText(_columnIndexOfConfigId)
          val _tmpTime: String
          _tmpTime = _stmt.getText(_columnIndexOfTime)
          val _tmpDomain: String
          _tmpDomain = _stmt.getText(_columnIndexOfDomain)
          val _tmpType: String
          _tmpType = _stmt.getText(_columnIndexOfType)
          val _tmpResult: String
          _tmpResult = _stmt.getText(_columnIndexOfResult)
          val _tmpReason: String
          _tmpReason = _stmt.getText(_columnIndexOfReason)
          val _tmpResponseMs: Int?
          if (_stmt.isNull(_columnIndexOfResponseMs)) {
            _tmpResponseMs = null
          } else {
            _tmpResponseMs = _stmt.getLong(_columnIndexOfResponseMs).toInt()
          }
          val _tmpCachedAt: Long
          _tmpCachedAt = _stmt.getLong(_columnIndexOfCachedAt)
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          _item = QueryLogEntity(_tmpConfigId,_tmpTime,_tmpDomain,_tmpType,_tmpResult,_tmpReason,_tmpResponseMs,_tmpCachedAt,_tmpOrderIndex)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one StatusCount per distinct result value that has rows for the config. Values with no
   * rows are absent, an unknown config yields an empty list, and the groups have no ORDER BY.
   */
  public override fun observeCounts(configId: String): Flow<List<StatusCount>> {
    val _sql: String = """
        |
        |        SELECT result, COUNT(*) AS n FROM query_logs
        |        WHERE configId = ?
        |        GROUP BY result
        |        
        """.trimMargin()
    return createFlow(__db, false, arrayOf("query_logs")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, configId)
        val _result: MutableList<StatusCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: StatusCount
          val _tmpResult: String
          // Columns are read by position because the select list is fixed: result at 0 and the
          // COUNT alias n at 1.
          _tmpResult = _stmt.getText(0)
          val _tmpN: Int
          _tmpN = _stmt.getLong(1).toInt()
          _item = StatusCount(_tmpResult,_tmpN)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * MAX over no matching rows still returns one row holding NULL, so a config without logs yields
   * null through the isNull branch. The arguments request a read-only connection without a
   * transaction.
   */
  public override suspend fun freshestAt(configId: String): Long? {
    val _sql: String = "SELECT MAX(cachedAt) FROM query_logs WHERE configId = ?"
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
          _result = null
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs inside a write transaction, and a single step executes the DELETE. Because the write
   * touches query_logs, active observe Flows for any config re-query afterwards.
   */
  public override suspend fun deleteForConfig(configId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM query_logs WHERE configId = ?"
    _connection.prepare(_sql).apply {
      try {
        var _argIndex: Int = 1
        bindText(_argIndex, configId)
        step()
      } finally {
        close()
      }
    }
  }

  /**
   * Unlike deleteForConfig, this has no WHERE clause, so it removes the rows of every config.
   */
  public override suspend fun clear(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM query_logs"
    _connection.prepare(_sql).apply {
      try {
        step()
      } finally {
        close()
      }
    }
  }

  public companion object {
    /**
     * The list is empty because every column maps directly to String, Int, Int? or Long, so no
     * type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

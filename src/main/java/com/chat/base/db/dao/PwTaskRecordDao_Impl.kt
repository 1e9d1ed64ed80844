/*
 * Implements PwTaskRecordDao over Room. Writes go through PwTaskRecordInsertAdapter inside a write
 * transaction. Each find method prepares its own SELECT, binds its arguments by position, resolves
 * column indices by name and builds a PwTaskRecord from the first row. Every call blocks the
 * calling thread through performBlocking on the database given to the constructor. The three
 * finders repeat the same row mapping, so a new task_record column has to be added to each of them
 * and to the adapter's bind order.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement

import com.chat.base.bean.pwtask.PwTaskRecord

import kotlin.reflect.KClass

/**
 * Room DAO for the task_record table. Each lookup runs a read-only query and maps one row to a
 * PwTaskRecord, or returns null when none matches.
 */
@Suppress("UNCHECKED_CAST")
public class PwTaskRecordDao_Impl(
  __db: RoomDatabase,
) : PwTaskRecordDao {
  /**
   * Database that every call runs against, set once from the constructor argument.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by insert and insertAll; it supplies the statement text and
   * binds each record's fields in column order.
   */
  private val __insertAdapterOfPwTaskRecord: EntityInsertAdapter<PwTaskRecord>
  init {
    this.__db = __db
    this.__insertAdapterOfPwTaskRecord = PwTaskRecordInsertAdapter()
  }

  /**
   * Runs as a write (isReadOnly false) inside a transaction and returns the rowid of the written
   * row. For a record with id 0, that is the key SQLite just assigned.
   */
  public override fun insert(task: PwTaskRecord): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPwTaskRecord.insertAndReturnId(_connection, task)
  }

  public override fun insertAll(taskList: List<PwTaskRecord>) {
    // The whole list is written in one transaction, so an exception on any record leaves none of
    // them stored; an empty list writes nothing.
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfPwTaskRecord.insert(_connection, taskList)
    }
  }

  public override fun findByBossAndConfig(
    pwId: String,
    bossId: String,
    configId: String,
  ): PwTaskRecord? {
    // Placeholders are filled by position, so the bind calls below follow this column order rather
    // than the parameter order: bossId first, then pwId, then configId.
    val _sql: String = "SELECT * FROM task_record WHERE bossId =? and pwId =? and configId =?"
    // Read-only and outside a transaction; the lambda's value becomes the method's result.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bossId)
        _argIndex = 2
        _stmt.bindText(_argIndex, pwId)
        _argIndex = 3
        _stmt.bindText(_argIndex, configId)
        // Indices are resolved by name from the SELECT * result, so the table's physical column
        // order does not matter; a missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPwId: Int = getColumnIndexOrThrow(_stmt, "pwId")
        val _columnIndexOfBossId: Int = getColumnIndexOrThrow(_stmt, "bossId")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfOperate: Int = getColumnIndexOrThrow(_stmt, "operate")
        val _result: PwTaskRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // pwId and bossId are nullable, so NULL is checked first and kept as null; the integer
          // columns have no such check, and a NULL there reads as 0.
          val _tmpPwId: String?
          if (_stmt.isNull(_columnIndexOfPwId)) {
            _tmpPwId = null
          } else {
            _tmpPwId = _stmt.getText(_columnIndexOfPwId)
          }
          val _tmpBossId: String?
          if (_stmt.isNull(_columnIndexOfBossId)) {
            _tmpBossId = null
          } else {
            _tmpBossId = _stmt.getText(_columnIndexOfBossId)
          }
          val _tmpConfigId: Long
          _tmpConfigId = _stmt.getLong(_columnIndexOfConfigId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpState: Int
          // Stored as a 64-bit integer and narrowed with toInt, which keeps the low 32 bits, e.g.
          // 4294967297 reads back as 1.
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpOperate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOperate).toInt()
          // Any nonzero value maps to true, e.g. 1 or 2, and only 0 maps to false, matching the 1
          // or 0 the insert adapter writes.
          _tmpOperate = _tmp != 0
          // The record is built with its no-argument constructor and then filled field by field.
          _result = PwTaskRecord().apply {
            this.id = _tmpId
            this.pwId = _tmpPwId
            this.bossId = _tmpBossId
            this.configId = _tmpConfigId
            this.startTime = _tmpStartTime
            this.state = _tmpState
            this.operate = _tmpOperate
          }
        } else {
          // No match returns null, as the interface declares.
          _result = null
        }
        // return@performBlocking leaves only the lambda, and the finally block still closes the
        // statement afterwards.
        return@performBlocking _result
      } finally {
        // Closing in finally releases the prepared statement even when binding, a column lookup or
        // mapping throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same mapping as findByBossAndConfig with state as an extra filter; binding again follows the
   * SQL order: bossId, state, pwId, configId.
   */
  public override fun findByState(
    bossId: String,
    state: String,
    pwId: String,
    configId: String,
  ): PwTaskRecord? {
    val _sql: String = "SELECT * FROM task_record WHERE bossId =? and state =? and pwId =? and configId =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, bossId)
        _argIndex = 2
        _stmt.bindText(_argIndex, state)
        _argIndex = 3
        _stmt.bindText(_argIndex, pwId)
        _argIndex = 4
        _stmt.bindText(_argIndex, configId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPwId: Int = getColumnIndexOrThrow(_stmt, "pwId")
        val _columnIndexOfBossId: Int = getColumnIndexOrThrow(_stmt, "bossId")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfOperate: Int = getColumnIndexOrThrow(_stmt, "operate")
        val _result: PwTaskRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPwId: String?
          if (_stmt.isNull(_columnIndexOfPwId)) {
            _tmpPwId = null
          } else {
            _tmpPwId = _stmt.getText(_columnIndexOfPwId)
          }
          val _tmpBossId: String?
          if (_stmt.isNull(_columnIndexOfBossId)) {
            _tmpBossId = null
          } else {
            _tmpBossId = _stmt.getText(_columnIndexOfBossId)
          }
          val _tmpConfigId: Long
          _tmpConfigId = _stmt.getLong(_columnIndexOfConfigId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpOperate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOperate).toInt()
          _tmpOperate = _tmp != 0
          _result = PwTaskRecord().apply {
            this.id = _tmpId
            this.pwId = _tmpPwId
            this.bossId = _tmpBossId
            this.configId = _tmpConfigId
            this.startTime = _tmpStartTime
            this.state = _tmpState
            this.operate = _tmpOperate
          }
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * A missing id returns null.
   */
  public override fun findById(id: Long): PwTaskRecord? {
    // The single argument is the id, bound with bindLong rather than as text.
    val _sql: String = "SELECT * FROM task_record WHERE id =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfPwId: Int = getColumnIndexOrThrow(_stmt, "pwId")
        val _columnIndexOfBossId: Int = getColumnIndexOrThrow(_stmt, "bossId")
        val _columnIndexOfConfigId: Int = getColumnIndexOrThrow(_stmt, "configId")
        val _columnIndexOfStartTime: Int = getColumnIndexOrThrow(_stmt, "startTime")
        val _columnIndexOfState: Int = getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfOperate: Int = getColumnIndexOrThrow(_stmt, "operate")
        val _result: PwTaskRecord?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpPwId: String?
          if (_stmt.isNull(_columnIndexOfPwId)) {
            _tmpPwId = null
          } else {
            _tmpPwId = _stmt.getText(_columnIndexOfPwId)
          }
          val _tmpBossId: String?
          if (_stmt.isNull(_columnIndexOfBossId)) {
            _tmpBossId = null
          } else {
            _tmpBossId = _stmt.getText(_columnIndexOfBossId)
          }
          val _tmpConfigId: Long
          _tmpConfigId = _stmt.getLong(_columnIndexOfConfigId)
          val _tmpStartTime: Long
          _tmpStartTime = _stmt.getLong(_columnIndexOfStartTime)
          val _tmpState: Int
          _tmpState = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpOperate: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfOperate).toInt()
          _tmpOperate = _tmp != 0
          _result = PwTaskRecord().apply {
            this.id = _tmpId
            this.pwId = _tmpPwId
            this.bossId = _tmpBossId
            this.configId = _tmpConfigId
            this.startTime = _tmpStartTime
            this.state = _tmpState
            this.operate = _tmpOperate
          }
        } else {
          _result = null
        }
        return@performBlocking _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Empty because every column read or written here is a String, an integer or a boolean stored
     * as an integer.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

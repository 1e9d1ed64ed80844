/*
 * Reads, writes and deletes rows of the data_cache table by their cache_name text through Room.
 * Each method runs its statement blocking on a connection that performBlocking takes from the
 * given RoomDatabase. The two lookups run read-only without a transaction. remove and insert run
 * as writes inside a transaction. Each prepared statement is closed in a finally block, so it is
 * released even when binding or reading throws.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import com.chat.base.bean.DataCacheBean

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class DataCacheDao_Impl(
  __db: RoomDatabase,
) : DataCacheDao {
  private val __db: RoomDatabase

  /**
   * Built once in init and reused by every insert call; it binds the three columns in the order of
   * the VALUES placeholders.
   */
  private val __insertAdapterOfDataCacheBean: EntityInsertAdapter<DataCacheBean>
  init {
    this.__db = __db
    this.__insertAdapterOfDataCacheBean = object : EntityInsertAdapter<DataCacheBean>() {
      // OR REPLACE makes a row that clashes on a unique or primary key be deleted and written anew
      // instead of failing, so insert doubles as an update.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `data_cache` (`cache_name`,`cache_content`,`cache_ext`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: DataCacheBean) {
        statement.bindText(1, entity.cacheName)
        statement.bindText(2, entity.cacheContent)
        // ext is nullable, so cache_ext gets SQL NULL when it is absent; the other two fields are
        // bound as text directly.
        val _tmpExt: String? = entity.ext
        if (_tmpExt == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpExt)
        }
      }
    }
  }

  /**
   * Steps once, so it returns only the first matching row as a new bean, or null when nothing
   * matches.
   */
  public override fun getCache(name: String?): DataCacheBean? {
    val _sql: String = "SELECT * FROM data_cache Where cache_name = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // A null name binds NULL, and "cache_name = NULL" is never true in SQL, so a null name
        // always yields null here.
        if (name == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, name)
        // Positions are looked up by name because SELECT * fixes no column order in this code; a
        // missing column throws before any row is read.
        val _columnIndexOfCacheName: Int = getColumnIndexOrThrow(_stmt, "cache_name")
        val _columnIndexOfCacheContent: Int = getColumnIndexOrThrow(_stmt, "cache_content")
        val _columnIndexOfCacheExt: Int = getColumnIndexOrThrow(_stmt, "cache_ext")
        val _result: DataCacheBean?
        if (_stmt.step()) {
          _result = DataCacheBean()
          _result.cacheName = _stmt.getText(_columnIndexOfCacheName)
          _result.cacheContent = _stmt.getText(_columnIndexOfCacheContent)
          _result.ext = if (_stmt.isNull(_columnIndexOfCacheExt)) null else _stmt.getText(_columnIndexOfCacheExt)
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
   * Returns null both when no row matches and when the stored cache_content is NULL, so a caller
   * cannot tell the two apart.
   */
  public override fun get(name: String?): String? {
    val _sql: String = "SELECT cache_content FROM data_cache Where cache_name = ?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (name == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, name)
        val _result: String?
        if (_stmt.step()) {
          val _tmp: String?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(0)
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

  public override fun remove(name: String?): Unit {
    val _sql: String = "DELETE FROM data_cache Where cache_name= ?"
    // A single step runs the DELETE; it removes every row with that name, and nothing for a null
    // name.
    return performBlocking(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        if (name == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, name)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override fun insert(bean: DataCacheBean?): Long {
    // No bean, nothing written: -1 as for a row not inserted.
    if (bean == null) return -1
    // Returns the rowid that SQLite gives the written row.
    return performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfDataCacheBean.insertAndReturnId(_connection, bean)
    }
  }

  public companion object {
    /**
     * No type converters are needed, since every column maps to plain text.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

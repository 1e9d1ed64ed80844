/*
 * Stores and loads PwTaskConfig rows in the task_config table through Room. Both inserts share one
 * adapter built in init, which binds entity fields into an INSERT OR REPLACE. findByLevel and
 * findById read rows through identical column lookups and field copies. Reads run read-only via
 * performBlocking, and writes run inside a transaction.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

import com.chat.base.bean.pwtask.PwTaskConfig

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class PwTaskConfigDao_Impl(
  __db: RoomDatabase,
) : PwTaskConfigDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfPwTaskConfig: EntityInsertAdapter<PwTaskConfig>
  init {
    this.__db = __db
    this.__insertAdapterOfPwTaskConfig = object : EntityInsertAdapter<PwTaskConfig>() {
      // nullif(?, 0) stores an id of 0 as NULL, which lets the database assign the key when id is
      // an integer primary key. For example, id 0 gets a generated key, while id 7 writes 7 and,
      // through OR REPLACE, overwrites a row already holding 7.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `task_config` (`id`,`progressLevel`,`rewardId`,`rewardNum`,`extra`,`sayHello`) VALUES (nullif(?, 0),?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: PwTaskConfig) {
        statement.bindLong(1, entity.id)
        // progressLevel is an Int and is widened to Long for bindLong; reads narrow it back with
        // toInt.
        statement.bindLong(2, entity.progressLevel.toLong())
        statement.bindLong(3, entity.rewardId)
        statement.bindLong(4, entity.rewardNum)
        val _tmpExtra: String? = entity.extra
        if (_tmpExtra == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpExtra)
        }
        val _tmpSayHello: String? = entity.sayHello
        if (_tmpSayHello == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpSayHello)
        }
      }
    }
  }

  /**
   * Collects every matching row in the order the query returns them; no match gives an empty list,
   * not null.
   */
  public override fun findByLevel(level: String): List<PwTaskConfig> {
    val _sql: String = "SELECT * FROM task_config WHERE progressLevel =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // level is bound as text although inserts bind progressLevel as an integer.
        _stmt.bindText(_argIndex, level)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgressLevel: Int = getColumnIndexOrThrow(_stmt, "progressLevel")
        val _columnIndexOfRewardId: Int = getColumnIndexOrThrow(_stmt, "rewardId")
        val _columnIndexOfRewardNum: Int = getColumnIndexOrThrow(_stmt, "rewardNum")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _columnIndexOfSayHello: Int = getColumnIndexOrThrow(_stmt, "sayHello")
        val _result: MutableList<PwTaskConfig> = mutableListOf()
        while (_stmt.step()) {
          val _item: PwTaskConfig
          _item = PwTaskConfig()
          _item.id = _stmt.getLong(_columnIndexOfId)
          // toInt keeps only the low 32 bits, so a stored value outside the Int range comes back
          // changed.
          _item.progressLevel = _stmt.getLong(_columnIndexOfProgressLevel).toInt()
          _item.rewardId = _stmt.getLong(_columnIndexOfRewardId)
          _item.rewardNum = _stmt.getLong(_columnIndexOfRewardNum)
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _item.extra = null
          } else {
            _item.extra = _stmt.getText(_columnIndexOfExtra)
          }
          if (_stmt.isNull(_columnIndexOfSayHello)) {
            _item.sayHello = null
          } else {
            _item.sayHello = _stmt.getText(_columnIndexOfSayHello)
          }
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns the rowid of the written row, which is the generated key when id was 0.
   */
  public override fun insert(config: PwTaskConfig): Long = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPwTaskConfig.insertAndReturnId(_connection, config)
  }

  /**
   * The whole list goes through one transaction, so a throw partway rolls back the rows already
   * written in this call.
   */
  public override fun insertAll(configList: List<PwTaskConfig>): Unit = performBlocking(__db, false, true) { _connection ->
    __insertAdapterOfPwTaskConfig.insert(_connection, configList)
  }

  /**
   * Unlike findByLevel, an id with no row throws IllegalStateException through error(), so callers
   * must pass an id that exists.
   */
  public override fun findById(id: Long): PwTaskConfig {
    val _sql: String = "SELECT * FROM task_config WHERE id =?"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfProgressLevel: Int = getColumnIndexOrThrow(_stmt, "progressLevel")
        val _columnIndexOfRewardId: Int = getColumnIndexOrThrow(_stmt, "rewardId")
        val _columnIndexOfRewardNum: Int = getColumnIndexOrThrow(_stmt, "rewardNum")
        val _columnIndexOfExtra: Int = getColumnIndexOrThrow(_stmt, "extra")
        val _columnIndexOfSayHello: Int = getColumnIndexOrThrow(_stmt, "sayHello")

        val _result: PwTaskConfig
        // Only the first row is read; id is matched exactly, so at most one row is expected.
        if (_stmt.step()) {
          val _tmp: PwTaskConfig
          _tmp = PwTaskConfig()
          _tmp.id = _stmt.getLong(_columnIndexOfId)
          _tmp.progressLevel = _stmt.getLong(_columnIndexOfProgressLevel).toInt()
          _tmp.rewardId = _stmt.getLong(_columnIndexOfRewardId)
          _tmp.rewardNum = _stmt.getLong(_columnIndexOfRewardNum)
          if (_stmt.isNull(_columnIndexOfExtra)) {
            _tmp.extra = null
          } else {
            _tmp.extra = _stmt.getText(_columnIndexOfExtra)
          }
          if (_stmt.isNull(_columnIndexOfSayHello)) {
            _tmp.sayHello = null
          } else {
            _tmp.sayHello = _stmt.getText(_columnIndexOfSayHello)
          }
          _result = _tmp
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.chat.base.bean.pwtask.PwTaskConfig'.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * The mapping uses only longs, ints and text, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

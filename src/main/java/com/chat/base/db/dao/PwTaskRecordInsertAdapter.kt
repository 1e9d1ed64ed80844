/*
 * Binds a PwTaskRecord into the seven task_record columns for the DAO's insert calls, storing null
 * strings as NULL and operate as 1 or 0.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.chat.base.bean.pwtask.PwTaskRecord

@Suppress("UNCHECKED_CAST")
public class PwTaskRecordInsertAdapter : EntityInsertAdapter<PwTaskRecord>() {
  /**
   * nullif(?, 0) stores an id of 0 as NULL, which for an integer primary key lets SQLite assign a
   * fresh key. OR REPLACE makes a row with a conflicting key overwrite the existing one.
   */
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `task_record` (`id`,`pwId`,`bossId`,`configId`,`startTime`,`state`,`operate`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: PwTaskRecord) {
    statement.bindLong(1, entity.id)
    val _tmpPwId: String? = entity.pwId
    if (_tmpPwId == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPwId)
    }
    val _tmpBossId: String? = entity.bossId
    if (_tmpBossId == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpBossId)
    }
    statement.bindLong(4, entity.configId)
    statement.bindLong(5, entity.startTime)
    statement.bindLong(6, entity.state.toLong())
    val _tmp: Int = if (entity.operate) 1 else 0
    statement.bindLong(7, _tmp.toLong())
  }
}

/*
 * Binds a SearchKeyBean to the search_key table, mapping userId, keyWord and timeStamp to user_id,
 * key_word and timestamp.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

import com.chat.base.bean.message.SearchKeyBean

@Suppress("UNCHECKED_CAST")
public class SearchKeyInsertAdapter : EntityInsertAdapter<SearchKeyBean>() {
  protected override fun createQuery(): String = "INSERT OR REPLACE INTO `search_key` (`user_id`,`key_word`,`timestamp`,`ext`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: SearchKeyBean) {
    statement.bindText(1, entity.userId)
    statement.bindText(2, entity.keyWord)
    statement.bindLong(3, entity.timeStamp)
    // ext is the only nullable field and is stored as NULL when absent; the other three are always
    // bound.
    val _tmpExt: String? = entity.ext
    if (_tmpExt == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpExt)
    }
  }
}

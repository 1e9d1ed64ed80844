/*
 * Binds a ChatTopRemark to an INSERT OR IGNORE into top_remark. A row that clashes with an
 * existing key is silently skipped, the stored row is left untouched, and no exception reaches the
 * caller.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatTopRemark

class ChatTopRemarkIgnoreInsertAdapter : EntityInsertAdapter<ChatTopRemark>() {

    public override fun createQuery(): String =
        "INSERT OR IGNORE INTO `top_remark` (`session_id`,`pw_uid`,`top_status`,`top_time`,`remark`,`ext`) VALUES (?,?,?,?,?,?)"

    /**
     * Uses the same binding as the abort adapter, placeholder for placeholder, so the two must
     * change together if a column is added, removed or reordered in either query.
     */
    public override fun bind(statement: SQLiteStatement, entity: ChatTopRemark) {
        val _tmpSessionId: String = entity.sessionId
        statement.bindText(1, _tmpSessionId)
        val _tmpPwUid: String = entity.pwUid
        statement.bindText(2, _tmpPwUid)
        val _tmpTopStatus: String? = entity.topStatus
        if (_tmpTopStatus == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, _tmpTopStatus)
        }
        val _tmpTopTime: Long = entity.topTime
        statement.bindLong(4, _tmpTopTime)
        val _tmpRemark: String? = entity.remark
        if (_tmpRemark == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpRemark)
        }
        val _tmpExt: String? = entity.ext
        if (_tmpExt == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpExt)
        }
    }
}

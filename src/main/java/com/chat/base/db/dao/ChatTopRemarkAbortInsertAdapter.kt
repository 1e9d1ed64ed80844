/*
 * Maps a ChatTopRemark onto the six placeholders of an INSERT OR ABORT into top_remark, for Room's
 * insert helpers to prepare and run. The class is open so a subclass can swap only the SQL verb
 * and keep this binding, as the DAO does for its REPLACE adapter.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatTopRemark

open class ChatTopRemarkAbortInsertAdapter : EntityInsertAdapter<ChatTopRemark>() {

    public override fun createQuery(): String =
        "INSERT OR ABORT INTO `top_remark` (`session_id`,`pw_uid`,`top_status`,`top_time`,`remark`,`ext`) VALUES (?,?,?,?,?,?)"

    /**
     * Indexes 1 to 6 follow the column list in createQuery in order, and the three nullable fields
     * are bound as SQL NULL rather than as text.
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

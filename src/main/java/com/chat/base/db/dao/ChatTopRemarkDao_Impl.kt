/*
 * Reads and writes top_remark rows for a session through Room's blocking connection helper. Reads
 * run on a read-only connection outside a transaction, and each write runs inside a transaction,
 * so a throwing statement leaves the table unchanged. Inserts go through the entity insert
 * adapters held as fields, which bind the entity and return the new rowid. Updates prepare their
 * own SQL, bind arguments in placeholder order and report how many rows changed. Each prepared
 * statement is closed in a finally block, whether it succeeded or threw.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.getTotalChangedRows
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatTopRemark

class ChatTopRemarkDao_Impl(
    val __db: RoomDatabase
) : ChatTopRemarkDao {

    /**
     * Backs insertTopRemark: INSERT OR ABORT throws on a key conflict instead of replacing the
     * existing row, and the exception rolls back the transaction.
     */
    val abortInsertAdapter: EntityInsertAdapter<ChatTopRemark> =
        com.chat.base.db.dao.ChatTopRemarkAbortInsertAdapter()

    /**
     * Backs upsertTopRemark: the abort adapter's binding with INSERT OR REPLACE, so a row with the
     * same key is replaced.
     */
    val replaceInsertAdapter: EntityInsertAdapter<ChatTopRemark> =
        object : ChatTopRemarkAbortInsertAdapter() {
            override fun createQuery(): String =
                "INSERT OR REPLACE INTO `top_remark` (`session_id`,`pw_uid`,`top_status`,`top_time`,`remark`,`ext`) VALUES (?,?,?,?,?,?)"
        }

    /**
     * A conflicting row is skipped and insertAndReturnId reports -1.
     */
    val ignoreInsertAdapter: EntityInsertAdapter<ChatTopRemark> =
        com.chat.base.db.dao.ChatTopRemarkIgnoreInsertAdapter()

    override fun findBySessionId(sessionId: String): ChatTopRemark? {
        val _sql: String = "SELECT * FROM top_remark WHERE session_id =?"
        // This runs read-only with no transaction. getColumnIndexOrThrow fails fast if the table
        // lacks a column. Only the first row stepped is read, so any further rows with the same
        // session_id are ignored, and no row gives null.
        return performBlocking(__db, true, false) { connection ->
            val _stmt: SQLiteStatement = connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, sessionId)
                val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_stmt, "session_id")
                val _cursorIndexOfPwUid: Int = getColumnIndexOrThrow(_stmt, "pw_uid")
                val _cursorIndexOfTopStatus: Int = getColumnIndexOrThrow(_stmt, "top_status")
                val _cursorIndexOfTopTime: Int = getColumnIndexOrThrow(_stmt, "top_time")
                val _cursorIndexOfRemark: Int = getColumnIndexOrThrow(_stmt, "remark")
                val _cursorIndexOfExt: Int = getColumnIndexOrThrow(_stmt, "ext")
                val _result: ChatTopRemark?
                if (_stmt.step()) {
                    _result = ChatTopRemark()
                    // session_id, pw_uid and top_time are read directly. The three nullable
                    // columns are checked with isNull first, so a stored NULL stays null instead
                    // of becoming text.
                    _result.sessionId = _stmt.getText(_cursorIndexOfSessionId)
                    _result.pwUid = _stmt.getText(_cursorIndexOfPwUid)
                    _result.topStatus = if (_stmt.isNull(_cursorIndexOfTopStatus)) null else _stmt.getText(_cursorIndexOfTopStatus)
                    _result.topTime = _stmt.getLong(_cursorIndexOfTopTime)
                    _result.remark = if (_stmt.isNull(_cursorIndexOfRemark)) null else _stmt.getText(_cursorIndexOfRemark)
                    _result.ext = if (_stmt.isNull(_cursorIndexOfExt)) null else _stmt.getText(_cursorIndexOfExt)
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
     * Returns the new rowid. On a key conflict nothing is returned, because the exception
     * propagates out to the caller.
     */
    override fun insertTopRemark(key: ChatTopRemark): Long {
        return performBlocking(__db, false, true) { _connection ->
            abortInsertAdapter.insertAndReturnId(_connection, key)
        }
    }

    /**
     * Under REPLACE, SQLite deletes the conflicting row and inserts a new one, so the returned
     * rowid can differ from the old row's.
     */
    override fun upsertTopRemark(key: ChatTopRemark): Long {
        return performBlocking(__db, false, true) { _connection ->
            replaceInsertAdapter.insertAndReturnId(_connection, key)
        }
    }

    override fun updateRemark(
        sessionId: String,
        toUid: String,
        remark: String?
    ): Int {
        // Matches on both session_id and pw_uid, so only that pair's row changes. A null remark
        // clears the column.
        val _sql: String = "UPDATE top_remark SET remark =? where session_id =? and pw_uid =?"
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                if (remark == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, remark)
                }
                _argIndex = 2
                _stmt.bindText(_argIndex, sessionId)
                _argIndex = 3
                _stmt.bindText(_argIndex, toUid)
                _stmt.step()
                // Counts the rows changed by the UPDATE just stepped. A result of 0 means no row
                // matched the pair.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    override fun updateTopTimeAndState(
        sessionId: String,
        topTime: Long,
        state: String?
    ): Int {
        // Filters on session_id alone, so every row of that session gets the same time and status.
        // A null state stores NULL.
        val _sql: String = "UPDATE top_remark SET top_time =? ,top_status =? where session_id =? "
        return performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindLong(_argIndex, topTime)
                _argIndex = 2
                if (state == null) {
                    _stmt.bindNull(_argIndex)
                } else {
                    _stmt.bindText(_argIndex, state)
                }
                _argIndex = 3
                _stmt.bindText(_argIndex, sessionId)
                _stmt.step()
                // Counts rows the same way as updateRemark: two rows for the session give 2, and
                // none give 0.
                getTotalChangedRows(_connection)
            } finally {
                _stmt.close()
            }
        }
    }

    companion object {
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
        // 本 DAO 不需要类型转换器
        fun getConverters(): List<Any> = emptyList()
    }
}

/*
 * Implements ChatLastBeanDao by hand over Room's SQLiteConnection API for last_bean, the
 * per-session row with its latest message and unread count. Each method passes a lambda to
 * performBlocking, performSuspending, createLiveData or createFlow; inside it a statement is
 * prepared, bound, stepped and closed. Row reads share queryList, single UPDATE and DELETE
 * statements share execute, and inserts use one of two adapters that differ only in their conflict
 * clause. Many queries match with session_id LIKE '%' || ? || '%', so every session whose id
 * contains the argument is hit, and a '%' or '_' in the argument acts as a wildcard.
 */
package com.chat.base.db.dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatLastBean
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

/**
 * ChatLastBeanDao on table last_bean. Reads run read-only without a transaction, writes inside a
 * write transaction; LiveData and Flow queries run again whenever last_bean changes.
 */
class ChatLastBeanDao_Impl(
    val __db: RoomDatabase
) : ChatLastBeanDao {

    /**
     * With ABORT, a row that breaks a unique key fails the insert with an error instead of
     * changing the stored row.
     */
    private val abortInsertAdapter: EntityInsertAdapter<ChatLastBean> = LastBeanInsertAdapter("ABORT")

    /**
     * With REPLACE, the conflicting row is deleted and the bean written in full, so unread_num and
     * every other column take the bean's values.
     */
    private val replaceInsertAdapter: EntityInsertAdapter<ChatLastBean> = LastBeanInsertAdapter("REPLACE")

    /**
     * Gives null when no row has this session_id.
     */
    override suspend fun getLastBeanBySessionId(sessionId: String): ChatLastBean? =
        performSuspending(__db, true, false) { connection ->
            queryList(connection, "SELECT * FROM last_bean WHERE session_id = ?", sessionId).firstOrNull()
        }

    /**
     * Returns the rowid of the new row.
     */
    override fun insertLastBean(bean: ChatLastBean): Long =
        performBlocking(__db, false, true) { connection ->
            abortInsertAdapter.insertAndReturnId(connection, bean)
        }

    override fun upsertLastBean(bean: ChatLastBean): Long =
        performBlocking(__db, false, true) { connection ->
            replaceInsertAdapter.insertAndReturnId(connection, bean)
        }

    /**
     * Unlike getLastBeanBySessionId, a missing row or a NULL type throws IllegalStateException
     * instead of giving null.
     */
    override fun findTypeBySessionId(sessionId: String): String =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT type FROM last_bean WHERE session_id = ?")
            try {
                stmt.bindText(1, sessionId)
                if (stmt.step() && !stmt.isNull(0)) {
                    stmt.getText(0)
                } else {
                    throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <kotlin.String>.")
                }
            } finally {
                stmt.close()
            }
        }

    /**
     * When no row has this session_id, nothing changes and no error is raised.
     */
    override fun updateUnreadNum(sessionId: String, num: Int) {
        performBlocking(__db, false, true) { connection ->
            execute(connection, "update last_bean set unread_num = ? WHERE session_id = ?") { stmt ->
                stmt.bindLong(1, num.toLong())
                stmt.bindText(2, sessionId)
            }
        }
    }

    /**
     * Substring match: the argument "12" hits both "12_345" and "512_9".
     */
    override fun findByUserId(userId: String): List<ChatLastBean> =
        performBlocking(__db, true, false) { connection ->
            queryList(connection, "select * from last_bean where session_id like '%' || ? || '%'", userId)
        }

    /**
     * Uses the same substring match as findByUserId, so every session id containing userId is
     * deleted.
     */
    override fun deleteByUserId(userId: String) {
        performBlocking(__db, false, true) { connection ->
            execute(connection, "delete from last_bean where session_id like '%' || ? || '%'") { stmt ->
                stmt.bindText(1, userId)
            }
        }
    }

    override fun deleteBySessionId(sessionId: String) {
        performBlocking(__db, false, true) { connection ->
            execute(connection, "delete from last_bean where session_id = ?") { stmt ->
                stmt.bindText(1, sessionId)
            }
        }
    }

    /**
     * Rows with a NULL to_uid are left out and repeated ids are kept, so the list need not match
     * the row count.
     */
    override fun queryUserIds(uid: String): List<String> =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare("select to_uid from last_bean where userid = ?")
            try {
                stmt.bindText(1, uid)
                val ids = mutableListOf<String>()
                while (stmt.step()) {
                    if (!stmt.isNull(0)) ids.add(stmt.getText(0))
                }
                ids
            } finally {
                stmt.close()
            }
        }

    override fun findBySessionPart(sessionPart: String): List<ChatLastBean> =
        performBlocking(__db, true, false) { connection ->
            queryList(connection, "SELECT * FROM last_bean WHERE session_id like '%' || ? || '%' ORDER BY timestamp", sessionPart)
        }

    /**
     * The opposite of findBySessionPart, except that rows with a NULL session_id fall into
     * neither.
     */
    override fun findNotInSessionPart(sessionPart: String): List<ChatLastBean> =
        performBlocking(__db, true, false) { connection ->
            queryList(connection, "SELECT * FROM last_bean WHERE session_id not like '%' || ? || '%' ORDER BY timestamp", sessionPart)
        }

    /**
     * in(?) binds one value, so it works as follow_type = followType; a text such as "1,2" is
     * compared as a single value.
     */
    override fun observeBySessionFollowAndSessionInfo(sessionInfo: String, followType: String): LiveData<List<ChatLastBean>> =
        __db.invalidationTracker.createLiveData(arrayOf("last_bean"), false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE follow_type in(?) AND session_id like '%' || ? || '%' ORDER BY timestamp desc",
                followType, sessionInfo
            )
        }

    /**
     * count(*) always gives exactly one row, so this returns 0 rather than null when nothing
     * matches; the ORDER BY has no effect on that row.
     */
    override fun countBySessionInfo(sessionInfo: String): Int? =
        performBlocking(__db, true, false) { connection ->
            val stmt = connection.prepare("SELECT count(*) FROM last_bean WHERE session_id like '%' || ? || '%' ORDER BY timestamp")
            try {
                stmt.bindText(1, sessionInfo)
                if (stmt.step() && !stmt.isNull(0)) stmt.getLong(0).toInt() else null
            } finally {
                stmt.close()
            }
        }

    /**
     * Newest first with LIMIT 1, so the list holds at most the newest matching row.
     */
    override fun observeBySessionFollowAndMsgType(
        sessionInfo: String, followType: String, msgType: String
    ): LiveData<List<ChatLastBean>> =
        __db.invalidationTracker.createLiveData(arrayOf("last_bean"), false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE follow_type in(?) AND type in(?) AND session_id like '%' || ? || '%' ORDER BY timestamp desc LIMIT 1",
                followType, msgType, sessionInfo
            )
        }

    /**
     * The Flow sends a freshly queried list after each change to last_bean.
     */
    override fun flowBySessionInfo(sessionInfo: String): Flow<MutableList<ChatLastBean>> =
        createFlow(__db, false, arrayOf("last_bean")) { connection ->
            queryList(connection, "select * from last_bean where session_id like '%' || ? || '%' ORDER BY timestamp", sessionInfo)
        }

    override fun observeBySessionPart(sessionPart: String, type: String): LiveData<List<ChatLastBean>> =
        __db.invalidationTracker.createLiveData(arrayOf("last_bean"), false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE session_id like '%' || ? || '%' And type = ? ORDER BY timestamp",
                sessionPart, type
            )
        }

    /**
     * Only sessions with unread messages (unread_num > 0) are returned.
     */
    override suspend fun loadBySessionPartAndType(sessionPart: String, type: String): List<ChatLastBean> =
        performSuspending(__db, true, false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE session_id like '%' || ? || '%' and type = ? and unread_num > 0 ORDER BY timestamp",
                sessionPart, type
            )
        }

    override fun observeBySessionAndFollowType(sessionPart: String): LiveData<List<ChatLastBean>> =
        __db.invalidationTracker.createLiveData(arrayOf("last_bean"), false) { connection ->
            queryList(connection, "SELECT * FROM last_bean WHERE session_id like '%' || ? || '%' ORDER BY timestamp", sessionPart)
        }

    /**
     * Here session_id must start with sessionId (no leading '%'), and with no ORDER BY it is not
     * fixed which match comes back.
     */
    override suspend fun findBySessionAndTypeHi(sessionId: String, typeHi: String): ChatLastBean? =
        performSuspending(__db, true, false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE follow_type IN(?) AND session_id like ? || '%' LIMIT 1",
                typeHi, sessionId
            ).firstOrNull()
        }

    /**
     * At most one row: the newest of this type.
     */
    override fun observeBySessionInfoAndType(sessionInfo: String, type: String): LiveData<List<ChatLastBean>> =
        __db.invalidationTracker.createLiveData(arrayOf("last_bean"), false) { connection ->
            queryList(
                connection,
                "SELECT * FROM last_bean WHERE type = ? AND session_id like '%' || ? || '%' ORDER BY timestamp desc LIMIT 1",
                type, sessionInfo
            )
        }

    /** Runs a query with text arguments; the columns the result lacks keep the bean's defaults. */
    private fun queryList(connection: SQLiteConnection, sql: String, vararg args: String): MutableList<ChatLastBean> {
        val stmt = connection.prepare(sql)
        try {
            args.forEachIndexed { index, arg -> stmt.bindText(index + 1, arg) }
            // Maps each column name to its index, so a SELECT that names only some columns still
            // fills the beans.
            val columns = (0 until stmt.getColumnCount()).associateBy { stmt.getColumnName(it) }
            val result = mutableListOf<ChatLastBean>()
            while (stmt.step()) {
                val bean = ChatLastBean()
                columns["session_id"]?.let { bean.session_id = stmt.getText(it) }
                columns["to_uid"]?.let { bean.to_uid = stmt.getText(it) }
                columns["userid"]?.let { bean.userid = stmt.getText(it) }
                columns["type"]?.let { bean.type = stmt.getText(it) }
                columns["msg_type"]?.let { bean.msg_type = stmt.getText(it) }
                columns["sequence_id"]?.let { bean.sequence_id = stmt.getLong(it) }
                columns["timestamp"]?.let { bean.timestamp = stmt.getLong(it) }
                columns["content"]?.let { bean.content = stmt.getText(it) }
                // unread_num is read as a long and narrowed to Int.
                columns["unread_num"]?.let { bean.unread_num = stmt.getLong(it).toInt() }
                result.add(bean)
            }
            return result
        } finally {
            stmt.close()
        }
    }

    private fun execute(connection: SQLiteConnection, sql: String, bind: (SQLiteStatement) -> Unit) {
        val stmt = connection.prepare(sql)
        try {
            bind(stmt)
            // A single step runs the UPDATE or DELETE; how many rows changed is not reported.
            stmt.step()
        } finally {
            stmt.close()
        }
    }

    /** INSERT OR <conflict> of a whole row. */
    private class LastBeanInsertAdapter(private val onConflict: String) : EntityInsertAdapter<ChatLastBean>() {
        /**
         * The column order here must match the bind indices 1 to 9 below.
         */
        override fun createQuery(): String =
            "INSERT OR $onConflict INTO `last_bean` (`session_id`,`sequence_id`,`to_uid`,`userid`,`type`,`msg_type`,`timestamp`,`content`,`unread_num`) VALUES (?,?,?,?,?,?,?,?,?)"

        override fun bind(statement: SQLiteStatement, entity: ChatLastBean) {
            statement.bindText(1, entity.session_id)
            statement.bindLong(2, entity.sequence_id)
            statement.bindText(3, entity.to_uid)
            statement.bindText(4, entity.userid)
            statement.bindText(5, entity.type)
            statement.bindText(6, entity.msg_type)
            statement.bindLong(7, entity.timestamp)
            statement.bindText(8, entity.content)
            statement.bindLong(9, entity.unread_num.toLong())
        }
    }

    companion object {
        /**
         * No type converters are needed: every column is bound as text or integer.
         */
        fun getRequiredConverters(): List<KClass<*>> = emptyList()
    }
}

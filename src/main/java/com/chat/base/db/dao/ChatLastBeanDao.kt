/*
 * Declares Room queries on last_bean, whose rows are looked up by session_id, together with
 * inserts, an unread-count update and deletes. Most lookups match a fragment anywhere inside
 * session_id using LIKE '%' || x || '%', so one call covers every session whose id contains a user
 * id or another part. Reads come as suspend calls, plain blocking calls, LiveData and Flow. The
 * database allows the blocking calls on the main thread, and the LiveData and Flow forms emit
 * again when last_bean changes.
 */
package com.chat.base.db.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.chat.base.bean.message.ChatLastBean
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatLastBeanDao {

    @Query("SELECT * FROM last_bean WHERE session_id = :sessionId")
    suspend fun getLastBeanBySessionId(sessionId: String): ChatLastBean?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertLastBean(bean: ChatLastBean): Long

    /**
     * REPLACE deletes the conflicting row and inserts this one, so this works as an upsert;
     * insertLastBean above aborts on the same conflict instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertLastBean(bean: ChatLastBean): Long

    @Query("SELECT type FROM last_bean WHERE session_id = :sessionId")
    fun findTypeBySessionId(sessionId: String): String

    @Query("update last_bean set unread_num =:num  WHERE session_id= :sessionId ")
    fun updateUnreadNum(sessionId: String, num: Int)

    /**
     * This is a substring match: findByUserId("12") also returns sessions whose id contains "123".
     * deleteByUserId below removes the same set of rows.
     */
    @Query("select * from last_bean where session_id like '%' || :userId || '%' ")
    fun findByUserId(userId: String): List<ChatLastBean>

    @Query("delete from last_bean where session_id like '%' || :userId || '%' ")
    fun deleteByUserId(userId: String)

    @Query("delete from last_bean where session_id = :sessionId")
    fun deleteBySessionId(sessionId: String)

    /** The other users of this user's chat sessions. */
    @Query("select to_uid from last_bean where userid = :uid")
    fun queryUserIds(uid: String): List<String>

    /**
     * For the same fragment, findBySessionPart and findNotInSessionPart split the table into two
     * complementary sets, each ordered oldest first.
     */
    @Query("SELECT * FROM last_bean WHERE session_id like '%' || :sessionPart || '%' ORDER BY timestamp")
    fun findBySessionPart(sessionPart: String): List<ChatLastBean>

    @Query("SELECT * FROM last_bean WHERE session_id not like '%' || :sessionPart || '%' ORDER BY timestamp")
    fun findNotInSessionPart(sessionPart: String): List<ChatLastBean>


    /**
     * 根据 follow_type 和 session_info 刷新数据
     *
     * */
    @Query(
        "SELECT * FROM last_bean WHERE follow_type in(:followType) AND session_id like '%'|| :sessionInfo ||'%' ORDER BY timestamp desc"
    )
    /**
     * IN with one bound String matches follow_type equal to that whole string, not to a
     * comma-separated list. Results come newest first.
     */
    fun observeBySessionFollowAndSessionInfo(
        sessionInfo: String, followType: String
    ): LiveData<List<ChatLastBean>>


    @Query(
        "SELECT count(*) FROM last_bean WHERE  session_id like '%' || :sessionInfo ||'%' ORDER BY timestamp"
    )
    /**
     * count(*) always yields one row, so nothing matching gives 0 rather than null; the ORDER BY
     * has no effect on a count.
     */
    fun countBySessionInfo(sessionInfo: String): Int?


    @Query(
        "SELECT * FROM last_bean WHERE follow_type in(:followType) AND type in(:msgType) AND session_id like '%' || :sessionInfo || '%' ORDER BY timestamp desc LIMIT 1"
    )
    /**
     * LIMIT 1 makes the emitted list hold at most one item, the newest match.
     */
    fun observeBySessionFollowAndMsgType(
        sessionInfo: String, followType: String, msgType: String
    ): LiveData<List<ChatLastBean>>


    /**
     * The Flow emits the current list when collected and again after each change to last_bean.
     */
    @Query("select * from last_bean where session_id like '%' || :sessionInfo || '%' ORDER BY timestamp")
    fun flowBySessionInfo(sessionInfo: String): Flow<MutableList<ChatLastBean>>


    @Query(
        "SELECT * FROM last_bean WHERE  session_id like '%' || :sessionPart ||'%' And type =:type ORDER BY timestamp"
    )
    /**
     * type must equal the argument exactly, while session_id only has to contain sessionPart.
     */
    fun observeBySessionPart(sessionPart: String, type: String): LiveData<List<ChatLastBean>>


    @Query(
        "SELECT * FROM last_bean WHERE session_id like '%' || :sessionPart || '%' and type = :type and unread_num > 0 ORDER BY timestamp "
    )
    /**
     * Only sessions with unread messages are returned (unread_num > 0).
     */
    suspend fun loadBySessionPartAndType(
        sessionPart: String,
        type: String
    ): List<ChatLastBean>


    @Query(
        "SELECT * FROM last_bean WHERE session_id like '%' || :sessionPart || '%' ORDER BY timestamp"
    )
    /**
     * Filters on session_id alone; follow_type plays no part despite the name.
     */
    fun observeBySessionAndFollowType(
        sessionPart: String
    ): LiveData<List<ChatLastBean>>


    @Query(
        "SELECT * FROM last_bean WHERE follow_type IN(:typeHi) AND session_id like :sessionId || '%' LIMIT 1"
    )
    /**
     * This is a prefix match only, so session_id must start with sessionId. Returns null when
     * nothing matches.
     */
    suspend fun findBySessionAndTypeHi(
        sessionId: String,
        typeHi: String
    ): ChatLastBean?


    @Query("SELECT * FROM last_bean WHERE type = :type AND session_id like '%'|| :sessionInfo ||'%' ORDER BY timestamp desc LIMIT 1")
    fun observeBySessionInfoAndType(sessionInfo: String, type: String): LiveData<List<ChatLastBean>>


}

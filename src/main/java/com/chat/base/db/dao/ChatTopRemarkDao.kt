/*
 * Declares Room access to chat_top_remark rows found by session_id: a plain insert, a replacing
 * insert, a lookup, and two updates that each return how many rows changed.
 */
package com.chat.base.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.chat.base.bean.message.ChatTopRemark

@Dao
interface ChatTopRemarkDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertTopRemark(key: ChatTopRemark): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun upsertTopRemark(key: ChatTopRemark): Long

    @Query("SELECT * FROM chat_top_remark WHERE session_id = :sessionId")
    fun findBySessionId(sessionId: String): ChatTopRemark?

    @Query("UPDATE chat_top_remark SET remark = :remark, remark_update_time = :toUid WHERE session_id = :sessionId")
    fun updateRemark( sessionId: String, toUid: String, remark: String?): Int

    /**
     * Returns 0 when no row has this session_id; the update never inserts a row.
     */
    @Query("UPDATE chat_top_remark SET `top_update_time` = :topTime, `state` = :state  WHERE `session_id` = :sessionId")
    fun updateTopTimeAndState(sessionId: String, topTime: Long,state: String?): Int
}

package com.chat.base.db.dao

import com.chat.base.bean.message.ChatTopRemark

interface ChatTopRemarkDao {

    /**
     * Returns null when no row has this session_id.
     */
    fun findBySessionId(sessionId: String): ChatTopRemark?

    // 冲突时忽略插入
    fun insertTopRemark(key: ChatTopRemark): Long

    // 冲突时中止插入
    fun upsertTopRemark(key: ChatTopRemark): Long

    /**
     * Returns rows changed; 0 when no row has both sessionId and toUid.
     */
    fun updateRemark(sessionId: String, toUid: String, remark: String?): Int

    // 更新置顶状态和时间
    fun updateTopTimeAndState(sessionId: String, topTime: Long, state: String?): Int
}

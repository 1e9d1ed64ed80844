package com.chat.base.db.dao

import com.chat.base.bean.message.ChatUser

interface ChatUserDao {
    /**
     * Never returns null; throws when uid has no row.
     */
    fun findByUid(uid: String): ChatUser

    /** findByUid for callers that check for a missing user: null when uid has no row. */
    fun getUser(uid: String): ChatUser? = try { findByUid(uid) } catch (e: IllegalStateException) { null }

    fun insert(user: ChatUser): Long

    fun updateProfile(
        uid: String,
        nickName: String,
        avatar: String,
        avatarFrame: String,
        cpLevelIcon: String,
        cpIcon: String
    )

    fun insertAll(users: List<ChatUser>): List<Long>
}

/*
 * Reads and writes chat_user rows, looked up by pw_uid, through Room's blocking connection helper.
 * Lookups run on a read-only connection outside a transaction, while insert, insertAll and
 * updateProfile each run inside a transaction. Both inserts go through the REPLACE adapter, so
 * storing a user whose row already exists overwrites it instead of failing. Statements prepared
 * here are closed in finally blocks.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatUser

class ChatUserDao_Impl(
    val __db: RoomDatabase
) : ChatUserDao {

    val replaceInsertAdapter: EntityInsertAdapter<ChatUser> =
        com.chat.base.db.dao.ChatUserReplaceInsertAdapter()

    val failInsertAdapter: EntityInsertAdapter<ChatUser> =
        com.chat.base.db.dao.ChatUserFailInsertAdapter()

    /**
     * The return type is non-null, so a uid with no row throws IllegalStateException rather than
     * returning null; getUser in ChatUserDao catches exactly that. Only the first matching row is
     * mapped.
     */
    override fun findByUid(uid: String): ChatUser {
        val _sql: String = "SELECT * FROM chat_user WHERE pw_uid =?"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, uid)
                val _cursorIndexOfPwUid: Int = getColumnIndexOrThrow(_stmt, "pw_uid")
                val _cursorIndexOfPwNickname: Int = getColumnIndexOrThrow(_stmt, "pw_nickname")
                val _cursorIndexOfPwAvatar: Int = getColumnIndexOrThrow(_stmt, "pw_avatar")
                val _cursorIndexOfAvatarFrame: Int = getColumnIndexOrThrow(_stmt, "avatar_frame")
                val _cursorIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                val _cursorIndexOfGender: Int = getColumnIndexOrThrow(_stmt, "gender")
                val _cursorIndexOfLevel: Int = getColumnIndexOrThrow(_stmt, "level")
                val _cursorIndexOfNobleLevel: Int = getColumnIndexOrThrow(_stmt, "noble_level")
                val _cursorIndexOfVipInfo: Int = getColumnIndexOrThrow(_stmt, "vip_info")
                val _cursorIndexOfCpLevelIcon: Int = getColumnIndexOrThrow(_stmt, "cp_level_icon")
                val _cursorIndexOfCpIcon: Int = getColumnIndexOrThrow(_stmt, "cp_icon")
                val _cursorIndexOfFollow: Int = getColumnIndexOrThrow(_stmt, "follow")
                val _cursorIndexOfExt: Int = getColumnIndexOrThrow(_stmt, "ext")

                // step() returns false when the result set is empty, which is the case this
                // exception reports.
                if (!_stmt.step()) {
                    throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.chat.base.bean.message.ChatUser'.")
                }

                ChatUser().apply {
                    pw_uid = _stmt.getText(_cursorIndexOfPwUid)
                    pw_nickname = _stmt.getText(_cursorIndexOfPwNickname)
                    pw_avatar = _stmt.getText(_cursorIndexOfPwAvatar)
                    avatar_frame = _stmt.getText(_cursorIndexOfAvatarFrame)
                    type = _stmt.getText(_cursorIndexOfType)
                    // gender and follow are stored as integers and narrowed with toInt, so a
                    // stored value beyond Int range wraps; for example, 4294967297 becomes 1.
                    gender = _stmt.getLong(_cursorIndexOfGender).toInt()
                    level = _stmt.getText(_cursorIndexOfLevel)
                    noble_level = _stmt.getText(_cursorIndexOfNobleLevel)
                    vip_info = _stmt.getText(_cursorIndexOfVipInfo)
                    cpLevelIcon = _stmt.getText(_cursorIndexOfCpLevelIcon)
                    cpIcon = _stmt.getText(_cursorIndexOfCpIcon)
                    follow = _stmt.getLong(_cursorIndexOfFollow).toInt()
                    ext = _stmt.getText(_cursorIndexOfExt)
                }
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * REPLACE deletes any row that conflicts on a unique key, inserts this one and returns the new
     * rowid.
     */
    override fun insert(user: ChatUser): Long {
        return performBlocking(__db, false, true) { _connection ->
            replaceInsertAdapter.insertAndReturnId(_connection, user)
        }
    }

    override fun updateProfile(
        uid: String,
        nickName: String,
        avatar: String,
        avatarFrame: String,
        cpLevelIcon: String,
        cpIcon: String
    ) {
        // Touches only the five display fields, so type, gender, level and the rest keep their
        // stored values. No row count is returned, so an unknown uid changes nothing and goes
        // unnoticed.
        val _sql: String = "UPDATE chat_user SET pw_nickname =? ,pw_avatar =?,avatar_frame =? ,cp_level_icon =?,cp_icon =? where pw_uid =?"
        performBlocking(__db, false, true) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                var _argIndex: Int = 1
                _stmt.bindText(_argIndex, nickName)
                _argIndex = 2
                _stmt.bindText(_argIndex, avatar)
                _argIndex = 3
                _stmt.bindText(_argIndex, avatarFrame)
                _argIndex = 4
                _stmt.bindText(_argIndex, cpLevelIcon)
                _argIndex = 5
                _stmt.bindText(_argIndex, cpIcon)
                _argIndex = 6
                _stmt.bindText(_argIndex, uid)
                _stmt.step()
            } finally {
                _stmt.close()
            }
        }
    }

    override fun insertAll(users: List<ChatUser>): List<Long> {
        // All users are bound and inserted one after another inside one transaction, so one
        // failure rolls back the whole batch. Ids come back in input order, and an empty list
        // gives an empty list.
        return performBlocking(__db, false, true) { _connection ->
            // 同样使用 replaceInsertAdapter 的批量处理方法
            replaceInsertAdapter.insertAndReturnIdsList(_connection, users)
        }
    }

    companion object {
        fun getRequiredConverters(): List<kotlin.reflect.KClass<*>> = emptyList()
        // 本 DAO 不需要类型转换器
        fun getConverters(): List<Any> = emptyList()
    }
}

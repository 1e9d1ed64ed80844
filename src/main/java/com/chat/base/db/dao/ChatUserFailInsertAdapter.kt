/*
 * Binds a ChatUser to an INSERT OR FAIL into chat_user, whose thirteen placeholders follow the
 * column list in order.
 */
package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatUser

class ChatUserFailInsertAdapter : EntityInsertAdapter<ChatUser>() {
    /**
     * Under FAIL, a constraint conflict raises an error, but SQLite keeps changes already made by
     * the failing statement and leaves the transaction open.
     */
    public override fun createQuery(): String {
        return "INSERT OR FAIL INTO `chat_user` (`pw_uid`,`pw_nickname`,`pw_avatar`,`avatar_frame`,`type`,`gender`,`level`,`noble_level`,`vip_info`,`cp_level_icon`,`cp_icon`,`follow`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    public override fun bind(statement: SQLiteStatement, entity: ChatUser) {
        statement.bindText(1, entity.pw_uid)
        statement.bindText(2, entity.pw_nickname)
        statement.bindText(3, entity.pw_avatar)
        statement.bindText(4, entity.avatar_frame)
        statement.bindText(5, entity.type)
        // gender and follow are Int fields widened to Long for bindLong, and every other field
        // binds as text.
        statement.bindLong(6, entity.gender.toLong())
        statement.bindText(7, entity.level)
        statement.bindText(8, entity.noble_level)
        statement.bindText(9, entity.vip_info)
        statement.bindText(10, entity.cpLevelIcon)
        statement.bindText(11, entity.cpIcon)
        statement.bindLong(12, entity.follow.toLong())
        statement.bindText(13, entity.ext)
    }
}

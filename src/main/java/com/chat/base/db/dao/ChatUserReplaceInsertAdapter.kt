package com.chat.base.db.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.chat.base.bean.message.ChatUser

/**
 * Column order in createQuery fixes the bind indices: pw_uid is 1 and ext is 13, with gender at 6
 * and follow at 12 as the only integer columns.
 */
class ChatUserReplaceInsertAdapter : EntityInsertAdapter<ChatUser>() {

    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `chat_user` (`pw_uid`,`pw_nickname`,`pw_avatar`,`avatar_frame`,`type`,`gender`,`level`,`noble_level`,`vip_info`,`cp_level_icon`,`cp_icon`,`follow`,`ext`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * REPLACE removes a conflicting row before inserting, so none of the old row survives and
     * every column comes from this entity.
     */
    public override fun bind(statement: SQLiteStatement, entity: ChatUser) {
        // 索引 1: pw_uid (非空)
        statement.bindText(1, entity.pw_uid)

        // 索引 2: pw_nickname
        statement.bindText(2, entity.pw_nickname)

        // 索引 3: pw_avatar
        statement.bindText(3, entity.pw_avatar)

        // 索引 4: avatar_frame
        statement.bindText(4, entity.avatar_frame)

        // 索引 5: type
        statement.bindText(5, entity.type)

        // 索引 6: gender (Long)
        statement.bindLong(6, entity.gender.toLong())

        // 索引 7: level
        statement.bindText(7, entity.level)

        // 索引 8: noble_level
        statement.bindText(8, entity.noble_level)

        // 索引 9: vip_info
        statement.bindText(9, entity.vip_info)

        // 索引 10: cp_level_icon
        statement.bindText(10, entity.cpLevelIcon)

        // 索引 11: cp_icon
        statement.bindText(11, entity.cpIcon)

        // 索引 12: follow (Long)
        statement.bindLong(12, entity.follow.toLong())

        // 索引 13: ext
        statement.bindText(13, entity.ext)
    }
}

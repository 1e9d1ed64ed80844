/*
 * Holds one conversation entry's data: ids, notice and message types, timestamp, unread count,
 * profile display fields, pin state and level badges.
 */
package com.chat.base.bean.message

/**
 * Every field has a default, so no arguments are needed; only topState, remark and level accept
 * null, and topState starts as "0".
 */
data class UserMessage(
    //会话id
    var sessionId: String = "",
    var userId: String = "",
    //会话uid
    var toUid: String = "",
    //通知的类型
    var type: String = "",
    //消息类型
    var msgType: String = "",
    //时间戳
    var timeStamp: Long = 0,
    //未读消息数量
    var unReadNum: Int = 0,
    var nickname: String = "",
    var avatar: String = "",
    var avatarFrame: String = "",
    var content: String = "",
    var topState: String? = "0",
    var topTime: Long = 0,
    var remark: String? = "",
    //用户等级信息（富豪等级）
    var level: String? = "",
    //游客等级信息（只有游客角标有值）
    var nobleLevel: String = "",
    //VIP（圣手等级等角标
    var vipInfo: String = "",
    //cp等级gif
    var cpLevelIcon: String = "",
    var cpIcon: String = "",
)

package com.chat.base.bean

/**
 * level is kept as a String, unlike the Int nobility_id.
 */
data class LiveUserBean(
    val uid: String,             //用户id
    val nickname: String,        //昵称
    val avatar: String,          //头像
    val nobility_id: Int,        //贵族id
    val level: String            //等级
)

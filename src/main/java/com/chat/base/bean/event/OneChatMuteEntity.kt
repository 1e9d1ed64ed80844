package com.chat.base.bean.event

/**
 * Payload of a one_chat_mute socket message; a positive one_chat_mute_limit_second mutes the
 * chat input for that many seconds.
 */
data class OneChatMuteEntity(
    val serv_time: Long,
    val mute_limit_time: Long,
    val one_chat_mute_limit_second: Long
)

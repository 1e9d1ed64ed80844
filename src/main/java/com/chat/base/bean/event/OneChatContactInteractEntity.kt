package com.chat.base.bean.event

/**
 * Payload of a one_chat_contact_interact_popup socket message.
 */
data class OneChatContactInteractEntity(
    val uid: Int,
    val to_uid: Int,
    val to_nickname: String,
    val user_score: String,
    val interact_score: String,
    val config_score: String,
    val popup_type: String
)

/*
 * Holds one conversation message record and builds an outgoing send payload from it, turning null
 * content, type and recipient into empty strings.
 */
package com.chat.base.bean.im

/**
 * Only session_id and isLast are mutable; id defaults to 0.
 */
data class ConversationEntity(
    val action: String?,
    val avatar: String?,
    val content: String?,
    val location: Int?,
    val message_id: String?,
    val msg_type: String?,
    val nickname: String?,
    val sequence_id: Long,
    var session_id: String?,
    val termtyp: String?,
    val timestamp: Long?,
    val to_uid: String?,
    val type: String?,
    val userid: String?,
    val id: Long = 0,
    var isLast: Boolean = false
) {
    // Missing message id falls back to the current time in milliseconds
    fun convertSendMessage() = SendMsgEntity(
        content ?: "",
        msg_type ?: "",
        to_uid ?: "",
        message_id ?: System.currentTimeMillis().toString()
    )
}

/*
 * Outgoing message payload whose four fields are all non-null strings.
 */
package com.chat.base.bean.im

data class SendMsgEntity(
    val content: String,
    val msg_type: String,
    val to_uid: String,
    val message_id: String
)

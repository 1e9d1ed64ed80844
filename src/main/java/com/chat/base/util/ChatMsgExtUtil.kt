package com.chat.base.util

import com.chat.base.bean.message.ChatMessage

/** Helpers for lists of chat messages. */
object ChatMsgExtUtil {

    /** Newest first: by timestamp, then by sequence id, both descending. */
    @JvmStatic
    fun sort(messages: MutableList<ChatMessage>): List<ChatMessage> {
        messages.sortWith(compareByDescending<ChatMessage> { it.timestamp }.thenByDescending { it.sequence_id })
        return messages
    }
}

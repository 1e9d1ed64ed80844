package com.chat.base.bean.message

/**
 * A stored one-to-one message as the chat view loads it from the local database: the same
 * ChatMessage the chat list shows.
 */
typealias ChatMsgViewEntity = ChatMessage

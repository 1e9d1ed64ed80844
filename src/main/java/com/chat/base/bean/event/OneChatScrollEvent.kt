package com.chat.base.bean.event

/**
 * Asks the one-to-one chat to scroll to its latest message.
 */
class OneChatScrollEvent(val position: Int)

package com.chat.base.chatsocket.dispatch

import java.lang.reflect.Method
import java.lang.reflect.Type

/**
 * 功能持有者
 * messageObserver
 * action
 * type
 * roomType
 * method
 * priority
 */
internal data class FunctionHolder(
    val messageObserver: MessageObserver,
    val action: String,
    val type: Type,
    val roomType: Array<String>,
    val method: Method,
    val priority: Int
)

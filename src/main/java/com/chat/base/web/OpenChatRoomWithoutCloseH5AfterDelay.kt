/*
 * Suspends for the given delay, then opens the chat room on the main dispatcher without finishing
 * the caller.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 在指定延迟时间后打开聊天室，不关闭H5页面。
 *
 * @param delayMillis 延迟时间（毫秒）
 * @param chatRoomId 聊天室ID
 */
suspend fun delayedOpenChatRoomWithoutCloseH5(delayMillis: Long, chatRoomId: String) {
    // A zero or negative delay returns at once, and cancelling during the wait skips the jump.
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        openChatRoomWithoutCloseH5(chatRoomId)
    }
}

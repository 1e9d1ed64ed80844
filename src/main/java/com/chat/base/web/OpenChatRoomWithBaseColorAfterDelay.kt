package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后以基础颜色打开聊天室。
 *
 * @param delayMillis 延迟的毫秒数
 * @param chatRoomId 聊天室ID
 * @param roomId 房间ID
 * @param masterColor 主色调
 * @param thumb 缩略图
 */
suspend fun delayedOpenChatRoomWithBaseColor(
    delayMillis: Long,
    chatRoomId: String?,
    roomId: String?,
    masterColor: String?,
    thumb: String?
) {
    delay(delayMillis)
    // Nulls pass through unchecked and throw NullPointerException later, on the main thread,
    // inside jumpToChatRoomWithBaseColor.
    withContext(Dispatchers.Main) {
        jumpToChatRoomWithBaseColor(chatRoomId, roomId, masterColor, thumb)
    }
}

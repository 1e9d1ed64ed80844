package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后跳转直播间
 *
 * @param delayMillis 延迟的毫秒数
 * @param chatRoomId 直播间ID
 * @param type 礼物类型
 */
suspend fun delayedOpenBagDialogJump(delayMillis: Long, chatRoomId: String?, type: String?) {
    // If the caller is cancelled during this wait, the room is never opened.
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        openBagDialogChatRoom(chatRoomId, type)
    }
}

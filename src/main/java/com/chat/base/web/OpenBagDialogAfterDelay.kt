package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后打开背包选择弹窗
 *
 * @param delayMillis 延迟的毫秒数
 * @param roomId 直播间ID
 * @param type 礼物类型
 */
suspend fun delayedOpenBagDialog(delayMillis: Long, roomId: String?, type: String?) {
    // A zero or negative delay returns at once; cancellation here skips the jump.
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        openBagDialogChatRoom(roomId, type)
    }
}

/*
 * Waits the delay, then on the main thread opens chat room roomId via the two-argument
 * jumpChatRoom, with an empty second value.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun joinChatRoomFromHotListAfterDelay(delay: Long, roomId: String) {
    kotlinx.coroutines.delay(delay)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "")
    }
}

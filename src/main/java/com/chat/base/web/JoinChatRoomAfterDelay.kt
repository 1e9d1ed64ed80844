/*
 * Waits the delay, then on the main thread opens chat room roomId through Flutter, with an empty
 * second argument and followUid, which may be null.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun joinChatRoomAfterDelay(delay: Long, roomId: String, followUid: String?) {
    kotlinx.coroutines.delay(delay)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "", followUid)
    }
}

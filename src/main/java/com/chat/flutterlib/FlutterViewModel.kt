/*
 * Exposes a user's unread message count as a Flow from ChatBeanLastRepository, and logs each
 * request under the ChatRoomFlutterPlugin tag.
 */
package com.chat.flutterlib

import androidx.lifecycle.ViewModel
import com.chat.base.net.repository.ChatBeanLastRepository
import com.chat.base.util.LogUtils
import kotlinx.coroutines.flow.Flow

class FlutterViewModel: ViewModel() {
    //获取未读消息数目
    fun getUnReadNum(userId: String): Flow<Int> {
        LogUtils.debug(
            "ChatRoomFlutterPlugin",
            "getUnReadNum: $userId"
        )
        return ChatBeanLastRepository.getUnRead(userId)
    }
}

/*
 * Runs updateChatUser on the main dispatcher, because after loading the user it writes to views,
 * which Android requires on the UI thread.
 */
package com.chat.im.ui

import com.chat.base.bean.message.ChatUser
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onStartUpdateUser(
    deferreds: Deferred<ChatUser?>,
    activity: ChatActivity
) {
    withContext(Dispatchers.Main) {
        updateChatUser(deferreds, activity)
    }
}

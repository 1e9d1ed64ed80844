/*
 * Runs logRemark on the main dispatcher, because after awaiting the remark it writes to a title
 * view, which Android requires on the UI thread.
 */
package com.chat.im.ui

import com.chat.base.bean.message.ChatTopRemark
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun onStartLogRemark(
    deferreds: Deferred<ChatTopRemark?>,
    activity: ChatActivity
) {
    withContext(Dispatchers.Main) {
        logRemark(deferreds, activity)
    }
}

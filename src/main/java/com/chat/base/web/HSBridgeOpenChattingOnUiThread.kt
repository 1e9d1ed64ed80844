/*
 * Suspends for the given delay, then on the main thread opens the chat page for a user and closes
 * the current page.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后在主线程打开聊天页，并结束当前页面。
 */
internal suspend fun HSBridge.openChattingOnUiThread(delayMillis: Long, uid: String?) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        // A null uid is sent as an empty string, and the jump is made before finish() is called.
        ProviderUtil.getIMProvider().jumpChatActivity(uid ?: "")
        finish()
    }
}

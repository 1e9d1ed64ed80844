/*
 * Suspends for delayMillis, then opens a chat screen through the IM provider on the main
 * dispatcher.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jumpToBossChatAfterDelay(delayMillis: Long, uid: String?) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        // A null uid is passed on as an empty string.
        ProviderUtil.getIMProvider().jumpChatActivity(uid.orEmpty())
    }
}

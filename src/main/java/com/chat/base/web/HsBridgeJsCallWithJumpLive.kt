/*
 * Waits delayTime milliseconds, then opens the Flutter live-streaming page on the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jsCallWithJumpLive(delayTime: Long) {
    // If the coroutine is cancelled during this pause, the jump is skipped.
    delay(delayTime)
    withContext(Dispatchers.Main) {
        //直播推流
        ProviderUtil.getFlutterProvider().jumpFlutterPage("openLivePage")
    }
}

/*
 * Waits delayTime milliseconds, then opens the Flutter message-reminder settings page on the main
 * thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jsCallWithJumpMessageSetting(delayTime: Long) {
    delay(delayTime)
    withContext(Dispatchers.Main) {
        //消息设置
        ProviderUtil.getFlutterProvider().jumpFlutterPage("messageRemind")
    }
}

/*
 * Suspends for mills milliseconds, then opens fabudynamicvc on the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * JS调用发布动态-Flutter - fabudynamicvc
 */
suspend fun jsCallWithJumpPwSendDynamic(mills:Long){
    // A zero or negative mills returns at once without waiting.
    delay(mills)
    withContext(Dispatchers.Main){
        ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
    }
}

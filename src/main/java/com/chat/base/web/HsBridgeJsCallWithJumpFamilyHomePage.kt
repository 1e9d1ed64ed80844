/*
 * Waits delayTime milliseconds, then opens the Flutter family-home page.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jsCallWithJumpFamilyHomePage(delayTime: Long) {
    delay(delayTime)
    // The jump runs on the main thread, not on whatever thread resumed after the delay.
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("familyHome")
    }
}

/*
 * Waits mills milliseconds, then opens the Flutter page myGiftPage.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jsCallWithJumpPwMyGift(mills:Long){
    delay(mills)
    // The jump runs on Dispatchers.Main, whatever thread resumed after the delay.
    withContext(Dispatchers.Main){
        ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
    }
}

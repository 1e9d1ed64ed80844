/*
 * Delays by mills, then opens meLookPage on the main dispatcher.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * JS调用谁看过我-Flutter - meLookPage
 */
suspend fun jsCallWithJumpPwWatchMe(mills:Long){
    // If the coroutine is cancelled during this wait, the jump never happens.
    delay(mills)
    withContext(Dispatchers.Main){
        ProviderUtil.getFlutterProvider().jumpFlutterPage("meLookPage")
    }
}

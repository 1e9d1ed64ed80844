package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * JS调用编辑我的资料-Flutter
 */
suspend fun jsCallWithJumpPwEditionMyInfo(mills:Long){
    // Zero or negative mills opens the page at once; cancellation here skips it.
    delay(mills)
    withContext(Dispatchers.Main){
        jumpEditionMyInfoPage()
    }
}

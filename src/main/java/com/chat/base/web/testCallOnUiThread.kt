/*
 * Waits, then calls testCallToast on Dispatchers.Main; cancelling the scope during the wait means
 * no toast appears.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun testCallOnUiThread(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        testCallToast()
    }
}

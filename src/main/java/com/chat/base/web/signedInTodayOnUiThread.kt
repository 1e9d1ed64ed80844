/*
 * After delayMillis, sends the signedInToday event to Flutter through signedInTodayPlugin on
 * Dispatchers.Main.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun signedInTodayOnUiThread(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        signedInTodayPlugin()
    }
}

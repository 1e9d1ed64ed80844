/*
 * Waits delayMillis, then calls rechargeBalance on Dispatchers.Main so the Flutter page jump runs
 * on the UI thread.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun rechargeBalanceOnUiThread(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        rechargeBalance()
    }
}

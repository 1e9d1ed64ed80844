/*
 * Same flow as rechargeOnUiThread1: after a delay, opens moneyPageVC with type 1 and position 0 on
 * the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun rechargeJump() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "1", "position" to "0"))
}

suspend fun rechargeOnUiThread2(delayMillis: Long) {
    // A zero or negative delayMillis makes delay return immediately.
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        rechargeJump()
    }
}

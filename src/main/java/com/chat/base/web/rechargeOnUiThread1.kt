/*
 * After a delay, opens moneyPageVC on the main thread with the same type 1 and position 0
 * arguments as rechargeBalance.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

fun rechargeBlock() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "1", "position" to "0"))
}

suspend fun rechargeOnUiThread1(delayMillis: Long) {
    // delay is cancellable, so cancelling the calling scope during the wait skips the jump
    // entirely.
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        rechargeBlock()
    }
}

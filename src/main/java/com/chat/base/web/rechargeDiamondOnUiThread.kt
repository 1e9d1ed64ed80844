/*
 * Suspends for delayMillis, then switches to Dispatchers.Main to call rechargeDiamond, since the
 * page jump is UI work.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun rechargeDiamondOnUiThread(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) { // 在主线程执行 UI 操作
        rechargeDiamond()
    }
}

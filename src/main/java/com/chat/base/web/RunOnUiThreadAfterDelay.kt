/*
 * Suspends for the given delay, then runs the block on the Android main thread.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun toNobelActivityUiBlock(delayMillis: Long, block: () -> Unit) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
       block()
    }
}

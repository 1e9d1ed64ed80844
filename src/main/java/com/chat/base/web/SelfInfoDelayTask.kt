/*
 * Suspends for delayMillis, then runs SelfInfoPageTask on the main dispatcher, which opens
 * editInfoPage and finishes the bridge.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SelfInfoDelayTask (
    private val delayMillis: Long,
    private val bridge: HSBridge
) {
    suspend fun run() {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            SelfInfoPageTask(bridge).run()
        }
    }
}

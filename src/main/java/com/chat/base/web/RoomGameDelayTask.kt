/*
 * Suspends for delayMillis, then runs RoomGameUiTask with the stored room id, type and bridge on
 * the main dispatcher; cancellation during the delay skips it.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RoomGameDelayTask (
    private val delayMillis: Long,
    private val roomId: String?,
    private val type: String?,
    private val bridge: HSBridge
) {
    suspend fun run() {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            RoomGameUiTask(roomId, type, bridge).run()
        }
    }
}

/*
 * Suspends for delayMillis, then runs RoomGameJumpTask with the stored room id and type on the
 * main dispatcher.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class RoomGameJumpDelayTask (
    private val delayMillis: Long,
    private val roomId: String?,
    private val type: String?
) {
    suspend fun run() {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            RoomGameJumpTask(roomId, type).run()
        }
    }
}

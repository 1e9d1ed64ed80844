/*
 * Suspends for delayMillis, then runs TopicDetailTask with the stored topic id on the main
 * dispatcher; cancellation during the delay skips it.
 */
package com.chat.base.web

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class TopicDelayTask (
    private val delayMillis: Long,
    private val topicId: String?,
    private val bridge: HSBridge
) {
    suspend fun run() {
        delay(delayMillis)
        withContext(Dispatchers.Main) {
            TopicDetailTask(topicId, bridge).run()
        }
    }
}

/*
 * Opens dynamicTopicDetailPage with topicId as "id" (a null id becomes "null"), then finishes the
 * bridge.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

class TopicDetailTask (
    private val topicId: String?,
    private val bridge: HSBridge
) {
    fun run() {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("dynamicTopicDetailPage", mutableMapOf("id" to topicId.toString()))
        bridge.finish()
    }
}

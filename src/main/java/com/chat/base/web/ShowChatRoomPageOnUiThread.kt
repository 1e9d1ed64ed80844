/*
 * After the delay, calls toMainActivity(0) and then sends Flutter a request to show a chat room
 * page for a tag, both on the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showChatRoomPageOnUiThread(delayMillis:Long,
                                        jsonToMap: Map<String, String>) {
    kotlinx.coroutines.delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getAppProvider().toMainActivity(0)
        ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter(
            "tryShowChatRoomPageWithRoomTag",
            mapOf(
                "tag_id" to (jsonToMap.get("select_type") ?: "")
            ) )
    }
}

/*
 * After the delay, on the main thread, opens the main activity with 0, sends
 * tryShowChatRoomPageWithRoomTag to Flutter, then finishes hsBridge.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun goRoomFragmentAfterDelay(delay: Long, tagId: String?, hsBridge: HSBridge) {
    kotlinx.coroutines.delay(delay)
    withContext(Dispatchers.Main) {
        ProviderUtil.getAppProvider().toMainActivity(0)
        // A null tagId is sent as an empty tag_id.
        ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("tryShowChatRoomPageWithRoomTag", mapOf("tag_id" to (tagId?:"")))
        hsBridge.finish()
    }
}

/*
 * Waits delayTime milliseconds, then opens the Flutter fan-club list page on the main thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jsCallWithJumpLiveFanGroupList(delayTime: Long) {
    // A zero or negative delayTime returns at once, so the jump happens immediately.
    delay(delayTime)
    withContext(Dispatchers.Main) {
        // 我的粉丝团
        ProviderUtil.getFlutterProvider()
            .jumpFlutterPage("liveFansClubListPage")
    }
}

/*
 * Suspends for the given delay, then opens the Flutter page for publishing a post on the main
 * thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 延迟后在主线程打开 Flutter 发布动态页。
 */
internal suspend fun HSBridge.openReleaseDynamicOnUiThread(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        // No argument map is passed here, unlike the home page jumps.
        ProviderUtil.getFlutterProvider().jumpFlutterPage("fabudynamicvc")
    }
}

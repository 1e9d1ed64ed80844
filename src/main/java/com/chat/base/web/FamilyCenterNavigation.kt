/*
 * Suspends for delayMillis without blocking the caller's thread, then opens myFamilyCenterPage
 * through the Flutter provider on the main dispatcher.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jumpToFamilyCenterAfterDelay(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyCenterPage")
    }
}

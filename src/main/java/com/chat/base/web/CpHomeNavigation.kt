/*
 * Suspends for delayMillis, then switches to the main dispatcher and asks the Flutter provider to
 * open cpHomePage.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun jumpToCpHomeAfterDelay(delayMillis: Long) {
    delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
    }
}

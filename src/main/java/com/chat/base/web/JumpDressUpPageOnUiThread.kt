/*
 * Waits the given number of milliseconds, then opens the Flutter page "dressupMyPage" on the main
 * thread.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jumpDressUpPageOnUiThread(delayMillis:Long) {
    kotlinx.coroutines.delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
    }
}

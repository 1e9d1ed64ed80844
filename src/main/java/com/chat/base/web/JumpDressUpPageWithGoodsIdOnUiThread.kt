/*
 * Waits the given delay, then on the main thread opens the Flutter page "dressupMyPage" and
 * finishes the given bridge.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun jumpDressUpPageWithGoodsIdOnUiThread(delayMillis:Long,bridge: HSBridge) {
    kotlinx.coroutines.delay(delayMillis)
    withContext(Dispatchers.Main) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage")
        // The bridge is finished only after the page jump has been requested, in the same
        // main-thread block.
        bridge.finish()
    }
}

/*
 * Opens the Flutter page editInfoPage, then calls finish on the bridge.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

class SelfInfoPageTask (
    private val bridge: HSBridge
) {
    fun run() {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
        bridge.finish()
    }
}

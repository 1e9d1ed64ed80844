/*
 * Opens the Flutter page moneyPageVC with type "2" and position "0".
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

class RechargePageTask {
    fun run() {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "2", "position" to "0"))
    }
}

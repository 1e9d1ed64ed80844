/*
 * Opens the Flutter moneyPageVC page with type 2 and position 0.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

fun rechargeDiamond() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "2", "position" to "0"))
}

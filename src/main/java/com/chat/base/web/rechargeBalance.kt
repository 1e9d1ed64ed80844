/*
 * Opens the Flutter moneyPageVC page with type 1 and position 0.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

fun rechargeBalance() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("moneyPageVC", mutableMapOf("type" to "1", "position" to "0"))
}

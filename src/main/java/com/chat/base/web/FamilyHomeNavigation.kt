/*
 * Opens myFamilyPage through the Flutter provider at once, with no delay or dispatcher switch.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

fun jumpToFamilyHomePage() {
    ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilyPage")
}

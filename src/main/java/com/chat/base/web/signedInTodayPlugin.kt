/*
 * Sends the fixed signedInToday message through the Flutter provider's home page plugin channel.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

/**
 * 签到 我的今日
 */
fun signedInTodayPlugin() {
    ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("signedInToday");
}

/*
 * A bridge extension that jumps to a chat room and then finishes the bridge.
 */
package com.chat.base.web

import com.chat.base.provider.FlutterProvider
import com.chat.base.provider.ProviderUtil

/**
 * 打开直播间并关闭当前页面
 */
fun HSBridge.openChatRoom(chatRoomId: String) {
    val flutterProvider: FlutterProvider = ProviderUtil.getFlutterProvider()
    flutterProvider.jumpChatRoom(chatRoomId, "")
    // Runs only after the jump call has returned.
    finish()
}

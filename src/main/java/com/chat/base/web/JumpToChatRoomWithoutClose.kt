/*
 * Jumps to a chat room through the Flutter provider, passing an empty room argument.
 */
package com.chat.base.web

import com.chat.base.provider.FlutterProvider
import com.chat.base.provider.ProviderUtil

/**
 * 打开直播间 不关闭H5
 */
fun openChatRoomWithoutCloseH5(chatRoomId: String) {
    val flutterProvider: FlutterProvider = ProviderUtil.getFlutterProvider()
    flutterProvider.jumpChatRoom(chatRoomId, "")
}

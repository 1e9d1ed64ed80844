package com.chat.base.web

import com.chat.base.provider.FlutterProvider
import com.chat.base.provider.ProviderUtil

/**
 * 跳转直播间
 * @param chatRoomId 直播间id
 * @param roomId 房间id
 * @param masterColor 主色调
 * @param thumb 缩略图
 */
fun jumpToChatRoomWithBaseColor(chatRoomId: String?, roomId: String?, masterColor: String?, thumb: String?) {
    val flutterProvider: FlutterProvider = ProviderUtil.getFlutterProvider()
    // Any null argument throws NullPointerException; the arguments are checked left to right
    // before the call.
    flutterProvider.jumpChatRoom(chatRoomId!!, roomId!!, null, null, null, masterColor!!, thumb!!)
}

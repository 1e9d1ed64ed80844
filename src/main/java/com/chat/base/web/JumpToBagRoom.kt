/*
 * Asks the Flutter provider to open a chat room, passing the openBagDialog marker and the gift
 * type.
 */
package com.chat.base.web

import com.chat.base.provider.FlutterProvider
import com.chat.base.provider.ProviderUtil

/**
 * 跳转直播间
 * @param chatRoomId 直播间ID
 * @param type 礼物类型
 */
fun openBagDialogChatRoom(chatRoomId: String?, type: String?) {
    val flutterProvider: FlutterProvider = ProviderUtil.getFlutterProvider()
    // A null chatRoomId or type throws NullPointerException here, so no jump is made.
    flutterProvider.jumpChatRoom(chatRoomId!!, "108", null, "openBagDialog", type!!)
}

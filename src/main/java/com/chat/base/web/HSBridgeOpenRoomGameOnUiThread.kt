/*
 * Opens a chat room's game page through the Flutter provider, then closes the current page.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

/**
 * 在主线程跳转聊天室游戏页，并结束当前页面。
 */
internal fun HSBridge.openRoomGameOnUiThread(roomId: String?, type: String?) {
    // roomId and type must be non-null, since the !! operators throw before finish() is reached.
    ProviderUtil.getFlutterProvider()
        .jumpChatRoom(roomId!!, "", null, "openRoomGame", type!!, null, null)
    finish()
}

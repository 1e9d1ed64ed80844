package com.chat.base.web

import com.chat.base.provider.ProviderUtil

/**
 * No delay or thread switch; runs on the caller's thread.
 */
fun jsCallWithJumpLiveRoomList(){
    // 直播间管理
    val roomId = ProviderUtil.getFlutterProvider().roomId
    val params = mapOf("room_id" to roomId)
    ProviderUtil.getFlutterProvider().jumpFlutterPage("liverRoomManagePage", params)
}

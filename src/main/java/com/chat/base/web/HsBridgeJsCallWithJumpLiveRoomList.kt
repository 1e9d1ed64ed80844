package com.chat.base.web

import com.chat.base.provider.ProviderUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * No delay or thread switch; runs on the caller's thread.
 */
fun jsCallWithJumpLiveRoomList(){
    // 直播间管理
    val roomId = ProviderUtil.getFlutterProvider().getRoomId()
    val params = mapOf("room_id" to roomId)
    ProviderUtil.getFlutterProvider().jumpFlutterPage("liverRoomManagePage", params)
}

/**
 * The live-room management page (as jsCallWithJumpLiveRoomList), opened on the main thread from
 * whatever coroutine calls it.
 */
suspend fun jumpLiveRoomList() = withContext(Dispatchers.Main) { jsCallWithJumpLiveRoomList() }

/*
 * Opens chat room roomId with the action openRoomGame; a null roomId or type makes !! throw.
 */
package com.chat.base.web

import com.chat.base.provider.ProviderUtil

class RoomGameJumpTask (
    private val roomId: String?,
    private val type: String?
) {
    fun run() {
        ProviderUtil.getFlutterProvider().jumpChatRoom(roomId!!, "108", null, "openRoomGame", type!!)
    }
}

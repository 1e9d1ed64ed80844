package com.chat.base.web

/** On the main thread: opens the room's game page from the H5 bridge and closes the H5 page. */
class RoomGameUiTask(
    private val roomId: String?,
    private val type: String?,
    private val bridge: HSBridge
) {
    fun run() {
        bridge.openRoomGameOnUiThread(roomId, type)
    }
}

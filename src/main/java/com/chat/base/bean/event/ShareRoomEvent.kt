package com.chat.base.bean.event

/**
 * A room (or user) share just sent to toUid; json is the shared message content.
 */
data class ShareRoomEvent(val toUid: String, val json: String)

/**
 * The open chat's listener for shares sent from Flutter; null when no chat listens.
 */
var shareRoomEventCallBack: ((ShareRoomEvent) -> Unit)? = null
    private set

fun setShareRoomEventCallBack(callBack: ((ShareRoomEvent) -> Unit)?) {
    shareRoomEventCallBack = callBack
}

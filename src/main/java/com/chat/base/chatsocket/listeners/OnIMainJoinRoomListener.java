/*
 * Single no-argument callback for code to run on a room join.
 */
package com.chat.base.chatsocket.listeners;

public interface OnIMainJoinRoomListener {
    void onJoinRoom();
}

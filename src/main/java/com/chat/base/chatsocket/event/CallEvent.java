package com.chat.base.chatsocket.event;

/**
 * Voice call state from the socket: type 1, 2, 4 or 5 as WebSocketManage posts them; callId is
 * the other user's id (set with type 5).
 */
public class CallEvent {
    public int type;
    public String callId;

    public CallEvent(int type) {
        this.type = type;
    }
}

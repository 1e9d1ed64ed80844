package com.chat.base.chatsocket.event;

/**
 * Asks to clear message notifications: all of them, or those of one message type.
 */
public class ClearMsgEvent {
    public boolean all;
    public String type;

    public ClearMsgEvent(boolean all) {
        this.all = all;
    }

    public ClearMsgEvent(String type) {
        this.type = type;
    }
}

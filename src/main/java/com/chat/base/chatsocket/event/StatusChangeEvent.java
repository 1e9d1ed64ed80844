package com.chat.base.chatsocket.event;

/**
 * The socket's connect state changed: -1 closed, 0 connecting, 1 open, 2 failed.
 */
public class StatusChangeEvent {
    private final int status;

    public StatusChangeEvent(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}

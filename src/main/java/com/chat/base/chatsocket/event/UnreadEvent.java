package com.chat.base.chatsocket.event;

/**
 * The total unread message count, passed on to the chat room page.
 */
public class UnreadEvent {
    private final int unreadCount;

    public UnreadEvent(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }
}

package com.chat.base.chatsocket.event;

/**
 * An unread message count to show; notified marks a count that is already final (e.g. 0 after
 * logout).
 */
public class NotifyUnreadNumEvent {
    private final int unreadNum;
    private boolean notified;

    public NotifyUnreadNumEvent(int unreadNum) {
        this.unreadNum = unreadNum;
    }

    public int getUnreadNum() {
        return unreadNum;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}

package com.chat.base.chatsocket.event;

/**
 * An order's state changed in the one-to-one chat; ordered means an order was placed.
 */
public class OrderChatEvent {
    private final boolean ordered;

    public OrderChatEvent(boolean ordered) {
        this.ordered = ordered;
    }

    public boolean isOrdered() {
        return ordered;
    }
}

package com.chat.base.chatsocket.event;

/**
 * A tip to show about one-to-one chat, e.g. that a new message came in.
 */
public class OneChatTipEvent {
    private final String tip;

    public OneChatTipEvent(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}

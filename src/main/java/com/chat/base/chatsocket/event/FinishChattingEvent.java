package com.chat.base.chatsocket.event;

/**
 * Asks the chat window to close when finished is true.
 */
public class FinishChattingEvent {
    private final boolean finished;

    public FinishChattingEvent(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}

package com.chat.base.chatsocket;

/**
 * Declares two player callbacks: a state change with an error code, and playback finishing.
 */
public interface MusicAGEventHandler {
    void onPlayerStateChanged(int state, int error);

    void onPlayerFinished();
}

package com.chat.base.chatsocket.wsmanager.listener;

import okhttp3.Response;

import okio.ByteString;

/**
 * WebSocketListener
 */

public abstract class WsStatusListener {

    /**
     * WebSocket Open
     */
    public void onOpen(Response response) {

    }

    /**
     * messageBytes
     *
     * @param bytes ByteString
     */
    public void onMessageBytes(ByteString bytes) {

    }

    /**
     * messageText
     *
     * @param text String
     */
    public void onMessageText(String text) {

    }

    /**
     * reconnect
     */
    public void onReconnect() {

    }

    /**
     * socket closed
     */
    public void onClosed(int code, String reason) {

    }

    /**
     * socket closing
     */
    public void onClosing(int code, String reason) {

    }

    /**
     * socket failure
     */
    public void onFailure(Throwable t, Response response) {

    }
}

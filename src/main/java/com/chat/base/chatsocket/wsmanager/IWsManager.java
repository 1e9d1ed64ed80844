/*
 * Lists the operations a socket manager offers: connect and disconnect, read or set a numeric
 * connection state, send text with a boolean result, register one status listener, and decode
 * incoming text or binary frames to strings.
 */
package com.chat.base.chatsocket.wsmanager;

import com.chat.base.chatsocket.wsmanager.listener.WsStatusListener;

import okio.ByteString;

/**
 * Package-private interface of the socket manager; WsManager implements it.
 */
interface IWsManager {

    void startConnect();

    void stopConnect();

    int getConnectState();

    void setConnectState(int connectState);

    boolean isConnected();

    boolean sendMessage(String msg);

    void setWsStatusListener(WsStatusListener wsStatusListener);

    String decodeTextMessage(String textString);

    String decodeBinaryMessage(ByteString byteString);
}

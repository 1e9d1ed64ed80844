package com.chat.base.chatsocket;

/**
 * The open chat screen, told by WebSocketManage how a sent message ended.
 */
public interface SocketMsgHandlerListener {
    /**
     * @param messageId the sent message's id
     * @param state     the receipt status, or -1 when sending timed out or failed
     */
    void dispatcherMsgSendState(String messageId, int state);
}

package com.chat.base.chatsocket.wsmanager.bean;

/**
 * 消息回执成功回调
 */

public class MessageSendSuccess {
}

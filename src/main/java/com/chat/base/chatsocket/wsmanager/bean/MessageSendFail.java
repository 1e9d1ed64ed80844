package com.chat.base.chatsocket.wsmanager.bean;

/**
 * 消息回执失败回调
 */

public class MessageSendFail {
}

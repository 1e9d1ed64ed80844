/*
 * Keeps one MsgTimeoutTimer per pending message id in a ConcurrentHashMap. The timers' own tasks
 * also use this map, calling removeTimer from their Timer threads. addTimer ignores null messages,
 * empty ids and ids already tracked. resendAll and failAll walk every entry; failAll also reports
 * -1 to the listener and removes each entry.
 */
package com.chat.base.chatsocket;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.bean.message.ChatMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息超时定时器管理器
 */
public class MsgTimeoutTimerManager {

    /**
     * (发送超时定时器)存储消息超时定时器，key：messageId，value：MsgTimeoutTimer
     */
    public ConcurrentHashMap timers;

    /**
     * Socket管理器
     */
    public WebSocketManage manager;

    public MsgTimeoutTimerManager(WebSocketManage manager) {
        timers = new ConcurrentHashMap<String, MsgTimeoutTimer>();
        this.manager = manager;
    }

    /**
     * 重发所有超时消息
     */
    public synchronized void resendAll() {
        // Calls resend on each timer and leaves every entry in the map with its schedule
        // unchanged.
        for (Object o : timers.entrySet()) {
            ((MsgTimeoutTimer) ((Map.Entry) o).getValue()).resend();
        }
    }

    /**
     * 通知所有消息发送失败
     */
    public synchronized void failAll() {
        // ConcurrentHashMap iterators are weakly consistent, so calling removeTimer inside this
        // loop does not throw ConcurrentModificationException.
        for (Object o : timers.entrySet()) {
            String messageId = (String) ((Map.Entry) o).getKey();
            if (!TextUtils.isEmpty(messageId)) {
                SocketMsgHandlerListener listener = manager.getMsgHandlerListener();
                if (listener != null) {
                    listener.dispatcherMsgSendState(messageId, -1);
                }
                removeTimer(messageId);
            }
        }
    }

    /**
     * 添加一个消息超时定时器，用于消息在超时后重发
     */
    public void addTimer(ChatMessage message) {
        if (message == null || TextUtils.isEmpty(message.getMessage_id())) {
            return;
        }
        String messageId = message.getMessage_id();
        // A duplicate id keeps the existing timer and its schedule, and the message passed in this
        // call is not stored.
        if (!timers.containsKey(messageId)) {
            // 新建一个定时器
            MsgTimeoutTimer msgTimeoutTimer = new MsgTimeoutTimer(manager, message);
            timers.put(messageId, msgTimeoutTimer);
        }
        LogUtils.iTag("添加消息超发送超时管理器，message=" + message.toString() + "\n当前管理器消息数：" + timers.size());
    }

    /**
     * 移除消息超时定时器
     *
     * @param messageId 消息ID
     */
    public void removeTimer(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // remove returns null when the id was never added or was already removed, so a second
        // removeTimer for the same id only logs.
        MsgTimeoutTimer msgTimeoutTimer = (MsgTimeoutTimer) timers.remove(messageId);
        if (msgTimeoutTimer != null) {
            // 取消定时
            msgTimeoutTimer.cancel();
        }
        LogUtils.iTag("从发送消息管理器移除消息，messageid=" + messageId);
    }
}

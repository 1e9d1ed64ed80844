/*
 * Watches one sent ChatMessage with its own java.util.Timer that checks every 4 seconds.
 * MsgTimeoutTimerManager creates one per message id and stops it through removeTimer. On each tick
 * the task reads the manager's connection state. When the state is not 1 it removes itself;
 * otherwise it reports the message as failed, removes itself and asks the manager to reconnect.
 */
package com.chat.base.chatsocket;

import com.blankj.utilcode.util.LogUtils;
import com.chat.base.bean.message.ChatMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息发送超时处理
 */
public class MsgTimeoutTimer extends Timer {
    /**
     * 消息本身
     */
    public ChatMessage message;

    /**
     * Socket管理器
     */
    public WebSocketManage manager;
    /**
     * 任务
     */
    public MsgTimeoutTask task;

    /**
     * 重发次数
     */
    public int retryCount;

    public MsgTimeoutTimer(WebSocketManage manager, ChatMessage message) {
        super();
        this.message = message;
        this.manager = manager;
        task = new MsgTimeoutTask();
        // 首次4秒后检测，之后每隔4秒检测一次
        schedule(task, 4000, 4000);
    }

    /**
     * 重发
     */
    public void resend() {
        LogUtils.iTag("正在重发消息，message=" + message.toString());
        // MsgTimeoutTimerManager.resendAll calls this for every pending message.
        manager.sendMessageTracked(message, false);
    }

    /**
     * Cancels the task before the Timer. Timer.cancel may be called from inside the running task,
     * which is how removeTimer, called from run(), stops this timer.
     */
    @Override
    public void cancel() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        super.cancel();
    }

    /**
     * 消息发送超时任务
     */
    public class MsgTimeoutTask extends TimerTask {

        @Override
        public void run() {
            if (manager.getConnectionState() != 1) {
                manager.getMsgTimeoutTimerManager().removeTimer(message.getMessage_id());
            } else {
                // retryCount starts at 0, so the first tick in state 1 raises it to 1 and takes
                // the branch that sends -1 for this message id, removes the timer and requests a
                // reconnect.
                retryCount++;
                if (retryCount >= 1) {
                    // 重发次数已达上限，标记为失败
                    SocketMsgHandlerListener listener = manager.getMsgHandlerListener();
                    if (listener != null) {
                        LogUtils.e( "curernt thread  TimeoutTimer "+Thread.currentThread() );
                        listener.dispatcherMsgSendState(message.getMessage_id(), -1);
                    }
                    manager.getMsgTimeoutTimerManager().removeTimer(message.getMessage_id());

                    manager.reConnect();
                    retryCount = 0;
                } else {
                    // 重发
                    resend();
                }
            }
        }
    }
}

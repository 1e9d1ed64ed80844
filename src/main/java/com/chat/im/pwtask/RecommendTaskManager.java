/*
 * Holds the shared websocket manager, a single RecommendTaskKernel and a map of pending timeout
 * timers keyed by record id, and creates task chat messages together with their level records.
 * scheduleTimeout arms one timer per in-progress record for the rest of its 1- or 30-minute
 * window. When the timer fires and the record is still in state 1, finishTimedOutTask fails it
 * through the kernel, posts a local failure notice and reports status 3 to the server.
 * createTaskMessage only stores its message; callers such as sendRecordMessage post it on
 * EventBus.
 */
package com.chat.im.pwtask;

import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.bean.pwtask.PwTaskUtils;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RecommendTaskManager {

    public static WebSocketManage webSocketManage = WebSocketManage.getInstance();
    /**
     * This single instance is also used from inside RecommendTaskKernel, for example for
     * getTaskContent.
     */
    public static RecommendTaskKernel kernel = new RecommendTaskKernel();
    /**
     * A present entry stops scheduleTimeout from arming a second timer for the same record id;
     * finishTimedOutTask removes it.
     */
    public static Map<Long, Disposable> timeoutTasks = new ConcurrentHashMap<>(); // 超时处理
    public static Gson gson = new GsonBuilder().setExclusionStrategies(new TaskExclusionStrategy()).create(); // 序列化

    // 超时消息
    public static void onTimeout(PwTaskRecord pwTaskRecord, int moneyType) {
        finishTimedOutTask(pwTaskRecord, moneyType);
    }

    // 第一关 1 分钟，其余 30 分钟后仍未完成则按超时处理
    public static void scheduleTimeout(PwTaskRecord pwTaskRecord, int moneyType) {
        // Skips records with no start time, records not in progress, and records that already have
        // a timer.
        if (pwTaskRecord.getStartTime()==0 || pwTaskRecord.getState() != 1 || timeoutTasks.get(pwTaskRecord.getId()) != null) {
            return;
        }

        // The delay is the window minus the elapsed time. For moneyType 2 started at 1,000,000 ms
        // with server time 1,600 s, 600,000 ms have passed and the timer waits 1,200,000 ms. Only
        // moneyType 1 gets the 60-second window.
        long delay = (moneyType == 1 ? 60000L : 1800000L) - (BaseApp.getInstance().getServerTime() * 1000L - pwTaskRecord.getStartTime());
        if (delay <= 0) {
            finishTimedOutTask(pwTaskRecord, moneyType);
            return;
        }

        Disposable disposable = Flowable.timer(delay, TimeUnit.MILLISECONDS)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // The record is read again by id when the timer fires, so a completion
                        // stored in the meantime stops the timeout.
                        PwTaskRecord latest = PwTaskRecordRepository.Companion.getRecord(pwTaskRecord.getId());
                        if (latest.getState() == 1) {
                            onTimeout(latest, moneyType);
                        }
                    }
                });

        timeoutTasks.put(pwTaskRecord.getId(), disposable);
    }
    public static ChatMessage createTaskMessage(String userId, String bossId, int moneyType,long createTime) {
        // A new level record is created for every message and its id becomes the message content.
        // The message is stored but not posted.
        PwTaskRecord pwTaskRecord = PwTaskUtils.createLevelRecord(userId, bossId, moneyType,createTime);
        ChatMessage messageBean = new ChatMessage();
        messageBean.setUserid(userId);
        messageBean.setTo_uid(bossId);
        // Any moneyType outside 1, 2, 3, 4 and 101 leaves the user type at its default.
        switch (moneyType) {
            case 1:
                messageBean.setUser_type(101);
                break;
            case 2:
                messageBean.setUser_type(103);
                break;
            case 3:
                messageBean.setUser_type(105);
                break;
            case 4:
                messageBean.setUser_type(106);
                break;
            case 101:
                messageBean.setUser_type(108);
                break;
        }

        messageBean.setContent(String.valueOf(pwTaskRecord.getId()));
        messageBean.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
        messageBean.setMsg_type("task");
        messageBean.setType("one");
        messageBean.setAuto_id(UUID.randomUUID().toString());
        messageBean.setMessage_id(BaseApp.getInstance().getServerTime() * 1000L + "");
        messageBean.setSession_id(userId + "-" + bossId);
        ChatMessageRepository.INSTANCE.insert(messageBean);
        return messageBean;
    }

    /**
     * 完成超时任务
     */
    public static void finishTimedOutTask(PwTaskRecord record, int moneyType) {
        // The notice and the server report happen only when this call moved the record out of
        // state 1. The timer entry is removed in either case, except when no config exists for the
        // level.
        boolean exists = kernel.updateRecordState(3, record);
        if(!exists){
            PwTaskConfig pwTaskConfig = PwTaskConfigRepository.Companion.getItem(String.valueOf(moneyType));
            if (pwTaskConfig == null) return;
            kernel.sendTaskMessage(moneyType, record.getBossId(), pwTaskConfig, 3);
            kernel.postLevelResult(3, moneyType, record.getBossId(), null);
        }
        timeoutTasks.remove(record.getId());
    }

    // 发送任务消息
    public static void sendRecordMessage(PwTaskRecord record, int moneyType,long createTime) {
        // The record's pwId is used as the sending user id.
        ChatMessage messageBean = createTaskMessage(
                record.getPwId(),
                record.getBossId(),
                moneyType,
                createTime);
        EventBus.getDefault().post(messageBean);
    }
}

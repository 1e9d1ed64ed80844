/*
 * Runs the step-by-step task flow between the logged-in user and a counterpart identified by
 * bossId. Local PwTaskRecord rows move from in progress (1) to done (2) or failed (3) through
 * updateRecordState. postLevelResult reports results to the server, and the server's LevelResult
 * decides the state that is stored. submitTaskResult and handleLevelProgress check isTimedOut
 * before reporting, then in the callback update records, emit chat messages and open the next
 * level's record. handleTaskLevel reads incoming task messages, rewrites their type and content by
 * a "level" code, and closes earlier records. Outgoing messages are either stored and posted on
 * EventBus for local display, or sent straight over the shared websocket.
 */
package com.chat.im.pwtask;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chat.base.base.BaseApp;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.pwtask.LevelResult;
import com.chat.base.bean.pwtask.PwTaskConfig;
import com.chat.base.bean.pwtask.PwTaskRecord;
import com.chat.base.bean.pwtask.PwTaskUtils;
import com.chat.base.constant.Constants;
import com.chat.base.net.SchedulerTransformer;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.PwTaskConfigRepository;
import com.chat.base.net.repository.PwTaskRecordRepository;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.net.subscreber.MsgSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.chat.im.presenter.AssistantGiftPresenter;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendTaskKernel {
    // 只有进行中(1)的记录才能变更状态；2 为完成，3 为失败/超时
    public boolean updateRecordState(int status, PwTaskRecord pwTaskRecord) {
        // Returns true and writes nothing when the record has already left state 1. Callers read
        // true as "already finished" and skip their messages, so a duplicate result or a late
        // timeout cannot overwrite a finished record.
        if (pwTaskRecord.getState() != 1) return true;
        // Only a completion marks the record as operated; a failure (3) leaves that flag as it
        // was.
        if (status == 2) pwTaskRecord.setOperate(true);
        pwTaskRecord.setState(status);
        // The changed record is persisted before false is returned.
        PwTaskRecordRepository.Companion.insert(pwTaskRecord);
        return false;
    }

    /**
     * Finds the record by the level's config id rather than by the level number, and ignores it
     * unless it is in progress. The state finally stored comes from the server response, not from
     * the status argument.
     */
    public void submitTaskResult(int status, String bossId, int level) {
        PwTaskConfig pwTaskConfig = PwTaskConfigRepository.Companion.getItem(String.valueOf(level));
        PwTaskRecord record = PwTaskRecordRepository.Companion.getRecord(LoginUtils.getUid(), bossId, String.valueOf(pwTaskConfig.getId()));
        if (record == null || record.getState() != 1) return;
        // A late submission is reported as failed. For example, at level 1 with 70 s elapsed, a
        // status of 2 becomes 3 before posting.
        if (isTimedOut(record,level)) {
            status = 3;
        }
        postLevelResult(status, level, bossId, new Consumer<LevelResult>() {
            @Override
            public void accept(LevelResult levelResult) {
                // This local shadows the parameter, so the server's verdict wins even when 2 was
                // submitted.
                int status = resultToStatus(levelResult);
                processTaskResult(level,bossId,status,record,pwTaskConfig,levelResult.getCreateTime());
            }
        });
    }

    /**
     * Success gives 2 and anything else gives 3, matching the record states.
     */
    public final int resultToStatus(LevelResult levelResult){
        if(levelResult.success()){
            return 2;
        }
        return 3;
    }
    /**
     * Messages and the next level are produced only when updateRecordState actually changed the
     * record. A completed level 1 or 2 opens level 2 or 3 through a new task message stamped with
     * the server time in milliseconds; level 3 and above open nothing here.
     */
    public final void processTaskResult(int level,String bossId,int status,PwTaskRecord record,PwTaskConfig pwTaskConfig,long createTime) {
        boolean alreadyFinished = updateRecordState(status,record);
        if(!alreadyFinished){
            sendTaskMessage(level, bossId, pwTaskConfig, status);
            if (status == 2) {
                if (level < 3) {
                    RecommendTaskManager.sendRecordMessage(record, level + 1, BaseApp.getInstance().getServerTime() * 1000L);
                }
            }
        }
    }
    /**
     * Unlike submitTaskResult, this looks the record up by the plain level number and creates it
     * when it is missing. A timed-out record is failed locally and the server is not contacted.
     */
    public void handleLevelProgress(int level, String bossId) {
        PwTaskRecord record = PwTaskRecordRepository.Companion.getRecord(LoginUtils.getUid(), bossId, String.valueOf(level));
        if (record == null) record = PwTaskUtils.createLevelRecord(LoginUtils.getUid(), bossId, level, BaseApp.getInstance().getServerTime() * 1000L);
        if (record.getState() != 1) return;
        if (isTimedOut(record,level)) {
            updateRecordState(3, record);
            return;
        }

        // Effectively final copy, so the anonymous callback can capture the record that may have
        // been reassigned above.
        PwTaskRecord currentRecord = record;
        postLevelResult(2, level, bossId, new Consumer<LevelResult>() {
            @Override
            public void accept(LevelResult levelResult) {
                int status = resultToStatus(levelResult);
                updateRecordState(status, currentRecord);
                if (levelResult.success()) {
                    sendLevelResultMessage(bossId,levelResult);
                    // After a success at level 2 or 3, the next level's record is created from the
                    // server's createTime, converted from seconds to milliseconds; levels 1 and 4
                    // create nothing.
                    if (level == 2 || level == 3) {
                        PwTaskUtils.createLevelRecord(LoginUtils.getUid(), bossId, level + 1, levelResult.getCreateTime() * 1000L);
                        return;
                    }
                }
            }
        });
    }

    /**
     * Sent directly over the shared websocket as user type 103 with the JSON from
     * buildLevelResultJson. Unlike sendTaskMessage, it is neither stored in the message repository
     * nor posted on EventBus.
     */
    public final void sendLevelResultMessage(String bossId,LevelResult levelResult){
        ChatMessage messageBean = new ChatMessage();
        messageBean.setUser_type(103);
        messageBean.setContent(buildLevelResultJson(levelResult));
        messageBean.setUserid(LoginUtils.getUid());
        messageBean.setTo_uid(bossId);
        messageBean.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
        messageBean.setAuto_id(UUID.randomUUID().toString());
        messageBean.setMessage_id(BaseApp.getInstance().getServerTime() * 1000L + "");
        messageBean.setSession_id(LoginUtils.getUid() + "-" + bossId);
        messageBean.setMsg_type("task");
        messageBean.setType("one");
        RecommendTaskManager.webSocketManage.sendMessageDirect(messageBean);
    }
    /**
     * The "level" field carries the code from mapLevelToCode, which the receiving side reads in
     * handleTaskLevel, while currentLevel keeps the raw level. For example, current level 3 gives
     * level 5 and currentLevel 3. If a put fails, the fields added so far are still returned.
     */
    public final String buildLevelResultJson(LevelResult levelResult) {
        int level = levelResult.getCurrentLevel();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("level", mapLevelToCode(level));
            jsonObject.put("createTime", levelResult.getCreateTime());
            jsonObject.put("currentLevel", level);
            jsonObject.put("msg_source","android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * When getMatchRecordId returns 0 (no match record, or a zero start time), nothing is sent and
     * the consumer is never called. The consumer may be null, as finishTimedOutTask passes it.
     * Exceptions thrown by the consumer are caught and printed, and server or network errors only
     * show a toast.
     */
    public void postLevelResult(int status, int level, String bossId, Consumer<LevelResult> consumer) {
        long recordStartTime = getMatchRecordId(bossId);
        if(recordStartTime == 0){
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("token", LoginUtils.getToken());
        params.put("source", 1);
        params.put("doStatus", status);
        // The match record's start time is sent as matchRecordId.
        params.put("matchRecordId", recordStartTime);
        params.put("progressLevel", level);
        AssistantGiftPresenter.apiService.postRecommendTaskLevelResult(params).compose(new SchedulerTransformer<>()).subscribe(new ModelSubscriber<LevelResult>() {
            @Override
            public void onSuccess(LevelResult model) {
                try {
                    if(consumer != null){
                        consumer.accept(model);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }

            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpError(ApiException error) {
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    /**
     * Returns the start time of the record stored under key "6" for this user and counterpart, or
     * 0 when no such record exists.
     */
    public long getMatchRecordId(String bossId){
        PwTaskRecord pwTaskRecord = PwTaskRecordRepository.Companion.getRecord(LoginUtils.getUid(), bossId, "6");
        if(pwTaskRecord == null){
            return 0;
        }
        return pwTaskRecord.getStartTime();
    }

    /**
     * Level 2 gives 3, level 3 gives 5 and level 4 gives 6; any other level, including 1, gives 0.
     * These are the codes that handleTaskLevel treats as completion of levels 2, 3 and 4.
     */
    public final int mapLevelToCode(int level) {
        switch (level) {
            case 4:
                return 6;
            case 2:
                return 3;
            case 3:
                return 5;
        }
        return 0;
    }

    /**
     * Math.random() lies in [0,1), so the floor spans 0 to 99999 and the result spans 1 to 100000;
     * for example, 0.42 gives 42001.
     */
    public int nextMessageId() {
        double random = Math.random();
        return (int) (Math.floor(random * 100000) + 1);
    }

    /**
     * The runnable runs only after a successful follow response, right after the toast; on errors
     * it does not run.
     */
    public void inviteUser(String uid, Runnable runnable) {
        Map<String, String> map = new HashMap<>();
        map.put("token", LoginUtils.getToken());
        map.put("followuid", uid);
        AssistantGiftPresenter.apiService.addFollow(map).compose(new SchedulerTransformer<>()).subscribe(new MsgSubscriber() {
            @Override
            public void onSuccess(String msg) {
                ToastUtils.showShort(msg);
                runnable.run();
            }
            @Override
            public void onCodeError(int code, String msg) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onHttpError(ApiException error) {
                ToastUtils.showShort(error.getMessage());
            }
        });
    }

    /**
     * Rewrites an incoming task message in place according to its "level" code and returns whether
     * the caller should keep it. Code 8 and unparsable content give false. Every other code gives
     * true, including unknown codes and a missing level, which optInt reads as 0.
     */
    public boolean handleTaskLevel(ChatMessage messageBean) {
        try {
            LogUtils.log(messageBean.getContent());
            JSONObject json = new JSONObject(messageBean.getContent());
            int level = json.optInt("level");
            switch (level) {
                case 1:
                    messageBean.setUser_type(102);
                    break;
                case 2:
                    messageBean.setUser_type(104);
                    // The JSON is stored as a task record for the recipient, then attachRecordId
                    // creates the level-2 record and writes its id into the content.
                    RecommendTaskPresenter.insertTaskRecordFromJson(messageBean.getTo_uid(), json);
                    attachRecordId(messageBean,2);
                    break;
                case 3:
                    // Code 3 means level 2 was completed, so that record is closed before the
                    // content is replaced with the level-2 text.
                    markRecordCompleted(2,messageBean.getTo_uid());

                    messageBean.setUser_type(-1);
                    messageBean.setContent(RecommendTaskManager.kernel.getTaskContent(2));
                    // json was parsed before setContent, so the delayed handleWebSource still
                    // reads the original createTime and msg_source. It runs about 100 ms later on
                    // an io thread.
                    Flowable.timer(100, TimeUnit.MILLISECONDS)
                            .observeOn(Schedulers.io())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    handleWebSource(json,messageBean);
                                }
                            });
                    break;
                case 4:
                    messageBean.setTask(true);
                    break;
                case 5:
                    // Code 5 closes level 3 and adds the invite-reward message when its record
                    // exists. It also restarts the level-4 record's clock at the sender's
                    // createTime in milliseconds, which isTimedOut and scheduleTimeout measure
                    // from.
                    markRecordCompleted(3,messageBean.getTo_uid());
                    sendRewardTaskMessage(messageBean);
                    messageBean.setUser_type(-1);
                    messageBean.setContent(RecommendTaskManager.kernel.getTaskContent(3));
                    long time = json.optLong("createTime")*1000;
                    PwTaskConfig pwTaskConfig = PwTaskConfigRepository.Companion.getItem("4");
                    PwTaskRecord pwTaskRecord = PwTaskRecordRepository.Companion.getRecord(messageBean.getUserid(),messageBean.getTo_uid(),String.valueOf(pwTaskConfig.getId()));
                    if(pwTaskRecord != null){
                        pwTaskRecord.setStartTime(time);
                        PwTaskRecordRepository.Companion.insert(pwTaskRecord);
                    }
                    break;
                case 6:
                    // Code 6 closes level 4 and shows the all-levels-unlocked text as type 107,
                    // the same type sendTaskMessage uses for a level-4 success.
                    markRecordCompleted(4,messageBean.getTo_uid());
                    messageBean.setUser_type(107);
                    messageBean.setContent(StringUtils.getString(R.string.congratulations_unlocking_all_levels));
                    break;
                case 7:
                    messageBean.setUser_type(-1);
                    messageBean.setContent(StringUtils.getString(R.string.invites_chat_play_take_look));
                    RecommendTaskPresenter.insertTaskRecordFromJson(messageBean.getTo_uid(), json);
                    break;
                // Code 8 is the only code that tells the caller to drop the message.
                case 8:
                    return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Only when a matching invite-task record (config 101) exists, adds a reward message that is
     * stored and posted on EventBus; nothing is sent over the websocket.
     */
    public final void sendRewardTaskMessage(ChatMessage messageBean){
        PwTaskConfig demoConfig = PwTaskConfigRepository.Companion.getItem("101");
        PwTaskRecord record = PwTaskRecordRepository.Companion.getRecord(messageBean.getTo_uid(),"1",messageBean.getUserid(),String.valueOf(demoConfig.getId()));
        if (record == null)return;
        ChatMessage message = new ChatMessage();
        message.setUserid(messageBean.getUserid());
        message.setTo_uid(messageBean.getTo_uid());
        message.setUser_type(-1);
        message.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
        message.setContent(buildTaskContent(demoConfig, 101, 2));
        message.setAuto_id(UUID.randomUUID().toString());
        message.setMessage_id(BaseApp.getInstance().getServerTime() * 1000L + "");
        message.setMsg_type("task");
        message.setSession_id(message.getUserid() + "-" + message.getTo_uid());
        ChatMessageRepository.INSTANCE.insert(message);
        EventBus.getDefault().post(message);
    }
    /**
     * The record key depends on LoginUtils.isPasswordSet(): the config id when it returns true,
     * the plain level otherwise. A missing record is ignored, and updateRecordState leaves an
     * already finished record untouched.
     */
    public final void markRecordCompleted(int level, String bossId) {
        PwTaskConfig pwTaskConfig = PwTaskConfigRepository.Companion.getItem(String.valueOf(level));
        String levelText = LoginUtils.isPasswordSet()
                ? String.valueOf(pwTaskConfig.getId())
                : String.valueOf(level);
        PwTaskRecord pwTaskRecord = PwTaskRecordRepository.Companion.getRecord(
                bossId,
                "1",
                LoginUtils.getUid(),
                levelText);
        if (pwTaskRecord == null) return;
        updateRecordState(2,pwTaskRecord);
    }
    /**
     * createTime arrives in seconds and is scaled to milliseconds. For a web-sourced message, the
     * invite task message (101) is posted first and the level-3 task message follows one second
     * later; otherwise only the level-3 message is posted, immediately. createTaskMessage stores
     * each message and creates its level record.
     */
    public final void handleWebSource(JSONObject data,ChatMessage message){
        long createTime = data.optLong("createTime") * 1000;

        ChatMessage webMessage = null;
        if("web".equals(data.optString("msg_source"))){
            webMessage = RecommendTaskManager.createTaskMessage(message.getUserid(), message.getTo_uid(), 101,createTime);
            EventBus.getDefault().post(webMessage);
        }
        if(webMessage != null){
            Flowable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            ChatMessage levelMessage = RecommendTaskManager.createTaskMessage(message.getUserid(), message.getTo_uid(), 3,createTime);
                            EventBus.getDefault().post(levelMessage);
                        }
            });
        }else{
            ChatMessage levelMessage = RecommendTaskManager.createTaskMessage(message.getUserid(), message.getTo_uid(), 3,createTime);
            EventBus.getDefault().post(levelMessage);
        }
    }

    /**
     * 获取任务内容
     */
    public String getTaskContent(int level){
        // Always builds the success (status 2) text; for level 2 that is the fixed "tips" string.
        PwTaskConfig pwTaskConfig = PwTaskConfigRepository.Companion.getItem(String.valueOf(level));
        return buildTaskContent(pwTaskConfig,level,2);
    }
    public String resolveAvatar(String avatarUrl) {
        // An empty or null avatarUrl is replaced by the default avatar constant.
        return TextUtils.isEmpty(avatarUrl) ? Constants.defaultAvatarBig : avatarUrl;
    }

    /**
     * Status 2 selects the success text and any other status selects the failure text. Level 2
     * ignores status, level 101 has only a reward text, and an unknown level gives an empty
     * string. For example, level 1 with status 3 gives the timeout-failure text.
     */
    public final String buildTaskContent(PwTaskConfig taskConfig,int level,int status) {
        switch (level) {
            case 1:
                if(status == 2){
                    return String.format(StringUtils.getString(R.string.complete_first_level_task_obtain_gold_beans), taskConfig.getRewardNum());
                }
                return StringUtils.getString(R.string.task_failed_due_incomplete_timeout);
            case 2:
                return "tips";
            case 3:
                if(status == 2){
                    return String.format(StringUtils.getString(R.string.complete_third_level_task_obtain_gold_beans), taskConfig.getRewardNum());
                }
                return StringUtils.getString(R.string.ta_not_enter_room_30_minutes_failed_complete_task);
            case 4:
                if(status == 2){
                    return taskConfig.getSayHello();
                }
                return StringUtils.getString(R.string.fourth_level_task_completion_timed_out_task_failed);
            case 101:
                return String.format(StringUtils.getString(R.string.successfully_invited_download_app_received_gold_beans), taskConfig.getRewardNum());
        }
        return "";
    }

    public final void attachRecordId(ChatMessage messageBean,int level) {
        try {
            JSONObject json = new JSONObject(messageBean.getContent());
            // "start" is in seconds. A missing or non-numeric value throws here, before any record
            // is created, and the content is left unchanged.
            long time = json.getLong("start")*1000;
            PwTaskRecord record = PwTaskUtils.createLevelRecord(messageBean.getUserid(), messageBean.getTo_uid(),level, time);
            json.put("recordId", record.getId());
            messageBean.setContent(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // 第一关超时 1 分钟，其余 30 分钟
    public boolean isTimedOut(PwTaskRecord pwTaskRecord,int level){
        // Both times are in milliseconds and the limit must be strictly exceeded. With start
        // 1,000,000 and server time 1,070 s, 70,000 ms have passed: level 1 is timed out and other
        // levels are not. Exactly 60,000 ms is not yet a timeout.
        long startTime = pwTaskRecord.getStartTime();
        long currentTime = BaseApp.getInstance().getServerTime() * 1000L;
        if(level == 1){
            return (currentTime-startTime) > 60 * 1000;
        }
        return (currentTime-startTime) > 30 * 60 * 1000;
    }
    /**
     * Builds the local notice for a level outcome, stores it and posts it on EventBus, without
     * sending it over the websocket. A level-4 success is typed 107; every other case is typed -1.
     */
    public void sendTaskMessage(int level, String bossId, PwTaskConfig pwTaskConfig, int taskStatus) {
        ChatMessage messageBean = new ChatMessage();
        messageBean.setUserid(LoginUtils.getUid());
        messageBean.setTo_uid(bossId);
        messageBean.setContent(buildTaskContent(pwTaskConfig,level,taskStatus));
        if(level == 4 && taskStatus == 2){
            messageBean.setUser_type(107);
        }else{
            messageBean.setUser_type(-1);
        }
        messageBean.setTimestamp(BaseApp.getInstance().getServerTime() * 1000L);
        messageBean.setAuto_id(UUID.randomUUID().toString());
        messageBean.setMessage_id(BaseApp.getInstance().getServerTime() * 1000L + "");
        messageBean.setSession_id(LoginUtils.getUid() + "-" + bossId);
        messageBean.setMsg_type("task");
        messageBean.setType("one");
        ChatMessageRepository.INSTANCE.insert(messageBean);
        EventBus.getDefault().post(messageBean);
    }
}

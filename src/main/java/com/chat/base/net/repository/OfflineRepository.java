/*
 * Pulls server data into the local chat store: offline messages, pinned chats, user nicknames and
 * remarks. Offline messages are fetched 50 at a time, starting after the highest chat id
 * remembered in SPUtils. Each message is filtered, marked read or unread, and written through
 * ChatMsgRepository.insert, and a non-empty next_token triggers the next page. Pinned and remark
 * lists are mapped and passed to ChatTopRemarkRepository. The nickname request collects user ids
 * from the chat-list table and asks ChatUserRepository for them. Every request runs on RxJava's io
 * scheduler, and the network calls drop their errors silently.
 */
package com.chat.base.net.repository;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chat.base.api.ApiInterface;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatRemarkBean;
import com.chat.base.bean.message.ChatTopBean;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.db.DjDataBase;
import com.chat.base.db.config.MsgType;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.net.RetrofitEngine;
import com.chat.base.net.subscreber.ModelSubscriber;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.JsonUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.TimeFormatUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OfflineRepository {

    /**
     * 离线消息
     */
    public static void requestOfflinemsg(String nextToken) {
        // 版本升级后重置最大消息id
        int currentVersionCode = SPUtils.getInstance().getInt("local_version_code");
        // The reset happens only when a stored version code exists (not -1) and is lower than the
        // running app's. Then the new code is saved and the per-user max chat id is zeroed, so the
        // request below sends an empty max_chat_id.
        if (currentVersionCode != -1) {
            if (currentVersionCode < AppUtils.getAppVersionCode()) {
                SPUtils.getInstance().put("local_version_code", AppUtils.getAppVersionCode());
                SPUtils.getInstance().put(LoginUtils.getUid() + "_chat_max_id", 0L);
            }
        }

        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        param.put("nextToken", nextToken);
        param.put("limit", "50");

        // The max chat id is kept per user under "<uid>_chat_max_id". A value of 0 is sent as an
        // empty string rather than "0".
        if (SPUtils.getInstance().getLong(LoginUtils.getUid() + "_chat_max_id", 0) > 0) {
            param.put("max_chat_id", SPUtils.getInstance().getLong(LoginUtils.getUid() + "_chat_max_id", 0) + "");
        } else {
            param.put("max_chat_id", "");
        }
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .unreadMsgList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        LogUtils.json("Unread", jsonObject.toString());
                        JSONObject info = new JSONObject(jsonObject.toString());
                        String code = JsonUtil.parseCode(info.toString());
                        JSONObject responseJson = info.getJSONObject("data");
                        // Only a response code of "1" is processed. Any other code ends this
                        // chain, and no further page is requested.
                        if (code.equals("1") && responseJson != null) {
                            try {
                                String next_token = responseJson.optString("next_token");
                                List<String> unread_msg_id = new ArrayList<>();
                                JSONArray jsonArray = responseJson.optJSONArray("unread_msg_id");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        unread_msg_id.add(jsonArray.optString(i));
                                    }
                                }

                                List<String> black_list = new ArrayList<>();
                                JSONArray blackArray = responseJson.optJSONArray("black_list");
                                if (blackArray != null && blackArray.length() > 0) {
                                    for (int i = 0; i < blackArray.length(); i++) {
                                        black_list.add(blackArray.optString(i));
                                    }
                                }
                                JSONArray msgListArray = responseJson.optJSONArray("msg_list");
                                // An empty message list stops paging even when next_token is set,
                                // because this return comes before the recursion.
                                if (msgListArray == null || msgListArray.length() == 0) {
                                    return;
                                }
                                int listlength = msgListArray.length();
                                for (int i = 0; i < listlength; i++) {
                                    ChatMessage chatMessage = new ChatMessage();
                                    // formatOfflineMsg fills the message from one server entry.
                                    // Entries lacking either userid or to_uid are skipped.
                                    chatMessage.formatOfflineMsg(msgListArray.optJSONObject(i));
                                    if (TextUtils.isEmpty(chatMessage.getUserid()) || TextUtils.isEmpty(chatMessage.getTo_uid())) {
                                        continue;
                                    }
                                    String msgType = chatMessage.getMsg_type();
                                    String type = chatMessage.getType();
                                    if ("order".equals(msgType) || "order".equals(type)) {
                                        continue;
                                    }
                                    // Task messages carry JSON in content, and levels 3, 5 and 8
                                    // are dropped. Content that does not parse as JSON throws into
                                    // the catch below, which ends this page and any further
                                    // paging.
                                    if (!TextUtils.isEmpty(chatMessage.getMsg_type()) && chatMessage.getMsg_type().equals("task") && !TextUtils.isEmpty(chatMessage.getContent())) {
                                        JSONObject taskJsonObject = new JSONObject(chatMessage.getContent());
                                        int level = taskJsonObject.optInt("level");
                                        if (level == 3 || level == 5 || level == 8) {
                                            continue;
                                        }
                                    }

                                    // Messages whose type is not in MsgType's list of all types
                                    // are dropped.
                                    if (!GlobalFun.arrayContains(MsgType.Companion.getAllTypes(), chatMessage.getMsg_type())) {
                                        continue;
                                    }
                                    // 内容包含“电竞师”的文本消息，则过滤
                                    if (chatMessage.getMsg_type().equals("text") && (chatMessage.getLocation() == 0 || chatMessage.getLocation() == 3) && chatMessage.getContent().contains("电竞师")) {
                                        continue;
                                    }
                                    // Messages to a blacklisted to_uid are dropped. Every other
                                    // message first registers its peer through ChatUserRepository.
                                    if (!black_list.contains(chatMessage.getTo_uid())) {
                                        if (!TextUtils.isEmpty(chatMessage.getTo_uid())) {
                                            ChatUser chatUser = new ChatUser();
                                            chatUser.setPw_uid(chatMessage.getTo_uid());
                                            ChatUserRepository.INSTANCE.insert(chatUser);
                                        }
                                        // Read status is 0 when the sequence id appears in
                                        // unread_msg_id and 1 otherwise, and location 2 forces 1.
                                        // For example, sequence 42 with unread list ["42"] stays 0
                                        // at location 1 but becomes 1 at location 2.
                                        chatMessage.setRead_status(0);
                                        if (!unread_msg_id.contains("" + chatMessage.getSequence_id())) {
                                            chatMessage.setRead_status(1);
                                        }
                                        if (chatMessage.getLocation() == 2) {
                                            chatMessage.setRead_status(1);
                                        }

                                        // 存储最大的chat_id
                                        long max_tid = SPUtils.getInstance().getLong(LoginUtils.getUid() + "_chat_max_id", 0);
                                        // The stored max rises with each message that passed the
                                        // filters above, including the types excluded from storage
                                        // below, so the next run starts after them.
                                        if (chatMessage.getSequence_id() > max_tid) {
                                            SPUtils.getInstance().put(LoginUtils.getUid() + "_chat_max_id", chatMessage.getSequence_id());
                                        }
                                        // 接收系统消息处理。
                                        if (chatMessage.getType().equals("admin")) {
                                            // Admin messages have their content replaced by
                                            // getSystemMsgContent before storage.
                                            chatMessage.setContent(chatMessage.getSystemMsgContent());
                                        }
                                        if (!TextUtils.isEmpty(chatMessage.getSession_id())) {
                                            // phone 等类型的消息不入库
                                            if (!chatMessage.getMsg_type().equals("phone") && !chatMessage.getMsg_type().equals("chatbox_szdmx_overdue") && !chatMessage.getMsg_type().equals("cp_invitation_operation")) {
                                                // isPostEvent is true, so each stored message is
                                                // also posted on EventBus and copied to the chat
                                                // list, unless its user_type is 5001.
                                                ChatMsgRepository.insert(chatMessage, true);
                                            }
                                        }

                                    }
                                }

                                if (!TextUtils.isEmpty(next_token)) {
                                    // Waits 300 ms on the io thread, then requests the next page
                                    // with the server's token; each page is a fresh request and
                                    // subscription.
                                    Thread.sleep(300);
                                    requestOfflinemsg(next_token);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }


    /**
     * 请求置顶列表
     */
    public static void requestChatTop() {
        if (TextUtils.isEmpty(LoginUtils.getToken())) {
            //未登录不查询
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        ModelSubscriber<ChatTopBean> modelSubscriber = new ModelSubscriber<ChatTopBean>() {
            @Override
            public void onSuccess(ChatTopBean data) {
                // Each pinned entry is classified by created_at and then written through
                // modifyTop, whatever the classification.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    for (ChatTopBean.ListBean bean : data.getList()) {
                        if (!TextUtils.isEmpty(bean.getCreated_at())) {
                            // The fixed sentinel time string means not pinned, and "-1" means
                            // pinned with time 0. Any other non-empty value means pinned with its
                            // parsed time, and an empty value means not pinned.
                            if (bean.getCreated_at().equals("1970-01-01 08:00:00")) {
                                bean.setSetTopTime(0);
                                bean.setTopStatus("0");
                            } else if (bean.getCreated_at().equals("-1")) {
                                bean.setSetTopTime(0);
                                bean.setTopStatus("1");
                            } else {
                                bean.setTopStatus("1");
                                try {
                                    // If parsing fails with ParseException, the entry stays pinned
                                    // and keeps whatever set-top time it already carried.
                                    bean.setSetTopTime(TimeFormatUtils.parseTime(bean.getCreated_at()));
                                } catch (Exception e) {
                                    // parseTime 未声明 ParseException，只处理该类型
                                    if (!(e instanceof ParseException)) {
                                        throw e;
                                    }
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            bean.setSetTopTime(0);
                            bean.setTopStatus("0");
                        }
                        ChatTopRemarkRepository.Companion.modifyTop(bean);
                    }
                }
            }

            @Override
            public void onHttpError(ApiException error) {

            }

            @Override
            public void onCodeError(int statusCode, String message) {

            }
        };
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .getChatTopList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(modelSubscriber);
    }

    /**
     * 请求客户昵称
     */
    public static void reqeustChatUserInfo() {
        Observable.create((ObservableOnSubscribe<List<String>>) emitter -> {
            // Collects the user ids of the current user's chat-list rows. A null result emits
            // nothing, and the chain just completes.
            List<String> map = DjDataBase.Companion.instance().getChatLastBeanDao().queryUserIds(LoginUtils.getUid());
            if (map != null) {
                emitter.onNext(map);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<List<String>>() {
            @Override
            public void accept(List<String> list) throws Exception {
                if (list != null && list.size() > 0) {
                    // Joins the ids with commas and drops the trailing one; for example, ["7","9"]
                    // gives "7,9".
                    StringBuffer buffer = new StringBuffer();
                    Iterator<String> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        buffer.append(iterator.next() + ",");
                    }
                    String userId = "";
                    if (buffer.length() > 0) {
                        userId = buffer.substring(0, buffer.length() - 1);
                    }

                    // One request covers every listed id.
                    ChatUserRepository.INSTANCE.requestUserInfo(userId);
                }
            }
        }, throwable -> throwable.printStackTrace());
    }


    /**
     * 请求备注列表
     */
    public static void requestChatRemark() {
        if (TextUtils.isEmpty(LoginUtils.getToken())) {
            //未登录不查询
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("token", LoginUtils.getToken());
        ModelSubscriber<ChatRemarkBean> modelSubscriber = new ModelSubscriber<ChatRemarkBean>() {
            @Override
            public void onSuccess(ChatRemarkBean data) {
                // Each remark entry is passed unchanged to modifyRemark. An empty or missing list
                // does nothing.
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    for (ChatRemarkBean.ListBean bean : data.getList()) {
                        ChatTopRemarkRepository.Companion.modifyRemark(bean);
                    }
                }
            }

            @Override
            public void onHttpError(ApiException error) {

            }

            @Override
            public void onCodeError(int statusCode, String message) {

            }
        };
        RetrofitEngine.createPoseidonService(ApiInterface.class)
                .getChatRemarkList(param)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(modelSubscriber);
    }

}

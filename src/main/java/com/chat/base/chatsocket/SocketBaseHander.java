/*
 * Parses text frames from the chat websocket and routes them by their action field.
 * dispatchMessage decodes the JSON and switches on action. It either handles the event itself
 * (toasts, re-sending login, refreshing offline data, building a local chat record, posting an
 * EventBus event) or passes the raw text or a parsed value to an abstract callback that a subclass
 * implements. Login outcomes also drive WebSocketManage: a failure or a new-login notice re-sends
 * the default login for ActionHelper.roomId, while login success and reconnect set the connect
 * state to 1. Unknown or missing actions are ignored.
 */
package com.chat.base.chatsocket;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.chat.base.base.BaseApp;
import com.chat.base.bean.chatroom.RecieveOrderBean;
import com.chat.base.bean.event.OneChatContactInteractEntity;
import com.chat.base.bean.event.OneChatMuteEntity;
import com.chat.base.bean.home.RobBean;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.logreport.AFLog;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.OfflineRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LogUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.util.Utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class SocketBaseHander {
    /**
     * Null or empty text returns at once; text that is not a JSON object prints its stack trace
     * and is then dropped through the null check below.
     */
    public void dispatchMessage(String message) {
        if (TextUtils.isEmpty(message)) return;

        JSONObject root = null;
        try {
            root = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (root == null) return;

        // 获取 action 字段
        String action = root.optString("action");
        // optString yields an empty value when action is absent, so frames without an action are
        // ignored.
        if (TextUtils.isEmpty(action)) return;
        // Actions with no matching case fall through the switch with no effect.
        switch (action) {
            case "login_fail":
                AFLog.instance.checkNote("websocket ACTION_LOGIN_FAIL");
                String msg = root.optString("data");
                // The subclass sees the failure before the login is sent again.
                onLoginFail(msg);
                // After onLoginFail, login is sent again at once for the stored ActionHelper.roomId.
                WebSocketManage.getInstance().sendRaw(ActionHelper.buildDefaultLoginJson(ActionHelper.roomId));
                break;
            case "invalid_user_push_order":
                handleUserPushOrder(root);
                break;
            case "invalid_user_push_room":
                handleUserPushRoom(root);
                break;
            // A missing or non-object data field reaches the handler as null, and the handler
            // returns early.
            case "one_chat_contact_interact_popup":
                JSONObject interactData = root.optJSONObject("data");
                handleOneChatContactInteract(interactData);
                break;
            case "login_succeed": {
                AFLog.instance.checkNote("websocket ACTION_LOGIN_SUCCESS");
                // Login success sets the connect state to 1, just as the reconnect action
                // does.
                WebSocketManage.getInstance().setConnectState(1);
                JSONObject dataObj = root.optJSONObject("data");
                String roomId = dataObj.optString("room_id");
                // The subclass is notified before the four offline refresh requests below are
                // sent.
                onLoginSucceed(roomId);
                OfflineRepository.requestOfflinemsg("");
                OfflineRepository.reqeustChatUserInfo();
                OfflineRepository.requestChatTop();
                OfflineRepository.requestChatRemark();
                break;

            }
            case "new_login_succeed": {
                AFLog.instance.checkNote("websocket ACTION_LOGIN_SUCCESS_NEW");
                // The room id is taken from ActionHelper, not from this frame.
                String roomId = ActionHelper.roomId;
                WebSocketManage.getInstance().sendRaw(ActionHelper.buildDefaultLoginJson(roomId));
                break;
            }
            case "return_receipt_status":
                // These phone-chat actions hand the raw frame text to the subclass, which does its
                // own parsing.
                onReturnReceiptStatus(message);
                break;
            case "receive_phone_chat":
                onReceivePhoneChat(message);
                break;
            case "close_phone_chat":
                onClosePhoneChat(message);
                break;
            case "talking":
                onTalking(message);
                break;
            case "phone_chat_on_call":
                // An on-call notice is treated the same as talking.
                onTalking(message);
                break;
            case "other_receive_phone_chat":
                onOtherReceivePhoneChat();
                break;
            case "phone_chat":
                onPhoneChat(message);
                break;
            case "chat_close": {
                JSONObject closeObj = root.optJSONObject("data");
                if (closeObj != null) {
                    ToastUtils.showShort(closeObj.optString("message"));
                    closeObj.optString("status");
                }
                break;
            }
            case "helper_notice":
                JSONObject dataObj = root.optJSONObject("data");
                String type = dataObj.optString("type");
                // An order_chat notice is dropped; any other type, including an empty one, goes to
                // onHelperNotice.
                if ("order_chat".equals(type)) {
                    // order_chat 不处理
                } else {
                    onHelperNotice(type);
                }
                break;
            case "send_orders_message":
                try {
                    // If data or orders_info is absent, or Gson cannot map the text, the exception
                    // is caught and the subclass still gets a new empty RecieveOrderBean.
                    RecieveOrderBean recieveOrderBean = new Gson().fromJson(root.optJSONObject("data").optJSONObject("orders_info").toString(), RecieveOrderBean.class);
                    onOrderMessage(recieveOrderBean);
                } catch (Exception e) {
                    e.printStackTrace();
                    onOrderMessage(new RecieveOrderBean());
                }
                break;
            case "reconnect":
                // The connect state is set before onReconnect runs, so the subclass already sees
                // the connected state.
                WebSocketManage.getInstance().setConnectState(1);
                JSONObject reconnectData = root.optJSONObject("data");
                String roomId = reconnectData.optString("room_id");
                onReconnect(roomId);
                AFLog.instance.checkNote("websocket ACTION_RECONNECT");
                break;
            case "invalid_phone":
                onInvalidPhone(message);
                break;
            case "one_chat":
                onOneChat(message);
                break;
            case "check_read_ack":
            // Both acknowledgement actions share one callback and receive the raw frame.
            case "read_ack":
                onReadAck(message);
                break;
            case "chat_blacklist":
                // The data field is read as a plain string, so an object value arrives as its JSON
                // text.
                String blackMsg = root.optString("data");
                onChatBlacklist(blackMsg);
                break;

            case "send_one_chat_tips":
                JSONObject otherMsg = root.optJSONObject("data");
                if (otherMsg != null) {
                    ToastUtils.showShort(otherMsg.optString("message"));
                }
                break;
            case "auth_fail":
                // extractMessage returns null when data is not an object.
                String authFailMsg = extractMessage(root);
                ToastUtils.showShort(authFailMsg);
                AFLog.instance.checkNote("websocket ACTION_AUTH_FAIL");
                break;
            case "not_chat":
                String notChatMsg = extractMessage(root);
                ToastUtils.showShort(notChatMsg);
                ProviderUtil.getAppProvider();
                break;
            case "update_password_log_out":
            case "update_mobile_log_out": {
                // These two actions read data.msg, while login_elsewhere below reads data itself
                // as a string; all three end in onLogout.
                String logoutMsg = root.optJSONObject("data").optString("msg");
                onLogout(logoutMsg);
                break;
            }
            case "login_elsewhere":
                String logoutMsg = root.optString("data");
                onLogout(logoutMsg);
                break;
            case "flash_order_rob_list":
                // optJSONObject returns null when data is an array, so only the object form is
                // parsed and the array form is just logged.
                JSONObject robListData = root.optJSONObject("data");
                if (robListData != null) {
                    RobBean robList = new Gson().fromJson(robListData.toString(), RobBean.class);
                    onRobList(robList);
                } else {
                    LogUtils.d("极速下单", "推送结构应该为{}，不是[]");
                }

                break;
            case "sweet_count_down":
                int time = root.optJSONObject("data").optInt("time");
                int prize = root.optJSONObject("data").optInt("prize");
                // optInt gives 0 for a missing field, so zero means no call; time 30 with prize 0
                // calls only onCountDown(30).
                if (time != 0) {
                    onCountDown(time);
                }
                if (prize != 0) {
                    onSweetPrize(prize);
                }
                break;
            case "one_chat_mute":
                JSONObject muteObj = root.optJSONObject("data");
                // A missing data object returns from dispatchMessage at once; missing numeric
                // fields become 0 through optLong.
                if (muteObj == null) return;
                OneChatMuteEntity oneChatMute = new OneChatMuteEntity(muteObj.optLong("serv_time"),
                        muteObj.optLong("mute_limit_time")
                        , muteObj.optLong("one_chat_mute_limit_second"));
                EventBus.getDefault().post(oneChatMute);
                break;
        }
    }

    /**
     * Returns null when data is absent or not an object; otherwise returns data.message read with
     * optString.
     */
    public final String extractMessage(JSONObject json) {
        JSONObject dataObj = json.optJSONObject("data");
        if (dataObj == null) {
            return null;
        }
        return dataObj.optString("message");
    }

    /**
     * Any exception thrown while reading data or the activity stack is caught and ignored, so one
     * bad frame does not stop later dispatch.
     */
    public final void handleUserPushRoom(JSONObject root) {
        try {
            JSONObject dataObj = root.optJSONObject("data");
            dataObj.optString("room_id");
            dataObj.optString("room_type");
            String host_avatar = dataObj.optString("host_avatar");
            dataObj.optString("msg");
            Activity currentActivity = Utils.getActivityStack().getLast();
            if (currentActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                fragmentActivity.getSupportFragmentManager();
                List<String> avatars = new ArrayList<>();
                avatars.add(host_avatar);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds a local chat record from the popup payload and stores it through
     * ChatMessageRepository.insertWeb. It sets to_uid from the entity's getUid and userid from its
     * getTo_uid, and the session id is userid, a dash, then to_uid.
     */
    public final void handleOneChatContactInteract(JSONObject json) {
        if (json == null) return;
        OneChatContactInteractEntity entity = new OneChatContactInteractEntity(json.optInt("uid"),
                json.optInt("to_uid"),
                json.optString("to_nickname"),
                json.optString("user_score"),
                json.optString("interact_score"),
                json.optString("config_score"),
                json.optString("popup_type"));
        ChatMessage message = new ChatMessage();
        message.setAction("");
        message.setUser_type(0);
        message.setMsg_type("one_chat_contact_interact_popup");
        message.setExt("one_chat_contact_interact_popup");
        message.setTo_uid(String.valueOf(entity.getUid()));
        message.setUserid(String.valueOf(entity.getTo_uid()));
        message.setLocation(0);
        // The 1000L literal keeps the product in long arithmetic; a server time of 3,000,000
        // becomes 3,000,000,000, which would overflow an int.
        long timeStamp = BaseApp.getInstance().getServerTime() * 1000L;
        message.setTimestamp(timeStamp);
        // One value serves as timestamp, sequence id and auto id, so two popups in the same
        // server-time unit get identical ids.
        message.setSequence_id(timeStamp);
        message.setAuto_id(String.valueOf(timeStamp));
        message.setSession_id(message.getUserid() + "-" + message.getTo_uid());
        // Fixed JSON content with note and redirect_text fields.
        message.setContent("{\"note\":\"The platform has established a content security detection and reporting mechanism. Please do not send any inappropriate content during chat; otherwise, you will be banned upon verification! Contact customer service.\",\"redirect_text\":\"咨询客服\"}");
        ChatMessageRepository.INSTANCE.insertWeb(message);
    }

    /**
     * Collects the avatar of each userInfo entry; a missing data or userInfo field throws, and the
     * exception is swallowed like any other here.
     */
    public final void handleUserPushOrder(JSONObject root) {

        try {
            JSONObject dataObj = root.optJSONObject("data");
            dataObj.optString("msg");
            JSONArray userInfo = dataObj.optJSONArray("userInfo");
            List<String> avatars = new ArrayList<>();
            for (int i = 0; i < userInfo.length(); i++) {
                String avatar = userInfo.optJSONObject(i).optString("avatar");
                avatars.add(avatar);
            }
            Activity currentActivity = Utils.getActivityStack().getLast();
            if (currentActivity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) currentActivity;
                fragmentActivity.getSupportFragmentManager();
            }
        } catch (Exception e) {

        }
    }

    // ---------- 子类必须实现的抽象回调 ----------
    public abstract void onLoginSucceed(String roomId);

    /**
     * Called before the default login is re-sent.
     */
    public abstract void onLoginFail(String msg);

    /**
     * Called only with a non-zero time.
     */
    public abstract void onCountDown(int time);

    /**
     * Receives the whole raw frame text, not just data.
     */
    public abstract void onReturnReceiptStatus(String message);

    public abstract void onReceivePhoneChat(String message);

    /**
     * Receives an empty RecieveOrderBean when the order data could not be parsed.
     */
    public abstract void onOrderMessage(RecieveOrderBean orderBean);

    /**
     * Called for both talking and phone_chat_on_call frames.
     */
    public abstract void onTalking(String message);

    public abstract void onOtherReceivePhoneChat();

    public abstract void onPhoneChat(String message);

    /**
     * Never receives order_chat.
     */
    public abstract void onHelperNotice(String type);

    public abstract void onClosePhoneChat(String message);

    /**
     * Called after the connect state is already 1, with data.room_id.
     */
    public abstract void onReconnect(String roomId);

    public abstract void onInvalidPhone(String message);

    public abstract void onOneChat(String message);

    /**
     * Receives data as a raw string.
     */
    public abstract void onChatBlacklist(String msg);

    /**
     * Called for both check_read_ack and read_ack.
     */
    public abstract void onReadAck(String message);

    /**
     * Called only with a non-zero prize.
     */
    public abstract void onSweetPrize(int prize);

    /**
     * Called for password-change, mobile-change and login-elsewhere logouts.
     */
    public abstract void onLogout(String msg);

    /**
     * Called only when data is a JSON object.
     */
    public abstract void onRobList(RobBean bean);

}

/*
 * Builds the JSON text frames the chat socket sends and parses the receipt frames it receives.
 * Every outgoing frame starts from buildBaseJson, which sets the action and, unless getBinsw() is
 * 1, the chat token and device id. Each builder then adds a data object with its own fields. The
 * shared static roomId goes into every heartbeat. JSON errors are printed and swallowed, so
 * builders still return whatever was built before the error.
 */
package com.chat.base.chatsocket;

import android.text.TextUtils;

import com.chat.base.bean.message.ChatMessage;
import com.chat.base.chatsocket.wsmanager.SocketLoginSource;
import com.chat.base.chatsocket.wsmanager.bean.ReceiptMsg;
import com.chat.base.ktx.GlobalFun;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActionHelper {
    /**
     * Volatile, so a roomId set on one thread is seen by the thread that builds heartbeats.
     */
    public static volatile String roomId = "";

    /**
     * Acknowledges a received frame by echoing its sequence_id inside data under the action
     * terminal_receipt_status.
     */
    public static String buildReceiptStatusJson(String sequence_id) {
        JSONObject jsonObject = buildBaseJson("terminal_receipt_status");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("sequence_id", sequence_id);
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * message_id travels with the frame, and MsgTimeoutTimerManager keys its pending timers by
     * that same id.
     */
    public static String buildOneChatJson(ChatMessage message) {
        JSONObject jsonObject = buildBaseJson("one_chat");
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("content", message.getContent());
            dataJson.put("msg_type", message.getMsg_type());
            dataJson.put("to_uid", message.getTo_uid());
            dataJson.put("message_id", message.getMessage_id());
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        // log only the payload, not the token
        LogUtils.debug("发送的==  " + jsonObject.optJSONObject("data"));

        return string;
    }

    /**
     * Returns the receipt for the frame's data.sequence_id. getJSONObject throws when data is
     * missing or is not an object, so that case and any malformed text return null.
     */
    public static String buildReceiptStatusFromMessage(String msg) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(msg);
            JSONObject optJSONObject = jsonObject.getJSONObject("data");
            String sequence_id = optJSONObject.optString("sequence_id");
            return buildReceiptStatusJson(sequence_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * termtyp sits at the top level beside action and token, while room_id goes inside data. A
     * broad Exception catch means a failure still returns the partial frame.
     */
    public static String buildHeartbeatJson() {
        JSONObject jsonObject = buildBaseJson("heartbeat");
        try {
            jsonObject.put("termtyp", "android");
            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("room_id", roomId);
            jsonObject.put("data", jsonObject2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * For uid "42" and sequence_id "7", data becomes {"session_id":"42","sequence_id":"7"} beside
     * the action check_read.
     */
    public static String buildCheckReadJson(String uid, String sequence_id) {
        JSONObject jsonObject = buildBaseJson("check_read");
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("session_id", uid);
            dataJson.put("sequence_id", sequence_id);
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        LogUtils.debug("发送的==  " + jsonObject.optJSONObject("data"));
        return string;
    }

    public static void setRoomId(String roomId) {

        ActionHelper.roomId = roomId;
    }

    /**
     * Returns a ReceiptMsg only for frames whose action is return_receipt_status. Any other or
     * missing action, and text that is not a JSON object, give null. The data object is passed on
     * as optJSONObject returns it, which is null when data is absent.
     */
    public static ReceiptMsg parseReceiptMsg(String result) {
        ReceiptMsg receiptMsg = null;
        try {
            JSONObject object = new JSONObject(result);
            String action = object.optString("action");
            if (!TextUtils.isEmpty(action)) {
                if (action.equals("return_receipt_status")) {
                    JSONObject jsonObject = object.optJSONObject("data");
                    receiptMsg = new ReceiptMsg(jsonObject);
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
            com.blankj.utilcode.util.LogUtils.e( "curernt thread  ReceiptMsg" + exception.getMessage());
        }
        return receiptMsg;

    }

    /**
     * Copies the current login profile from LoginUtils into a login frame at call time. room_id is
     * left out entirely when roomId is null or empty, and form is passed through as given.
     */
    public static String buildLoginJson(String roomId, String form) {
        JSONObject jsonObject = buildBaseJson("login");
        try {
            JSONObject dataJson = new JSONObject();
            if (!TextUtils.isEmpty(roomId))
                dataJson.put("room_id", roomId);
            dataJson.put("nickname", LoginUtils.getNickname());
            dataJson.put("uid", LoginUtils.getUid());
            dataJson.put("avatar", LoginUtils.getAvatarUrl());
            dataJson.put("age", LoginUtils.getAge());
            dataJson.put("identity", LoginUtils.getIdentity());
            dataJson.put("vip_uid", LoginUtils.getVipUid());
            dataJson.put("sex", LoginUtils.getSex());
            dataJson.put("level", LoginUtils.getLevel());
            dataJson.put("noble_id", LoginUtils.getNobleId());
            dataJson.put("medal", LoginUtils.getMedal());
            dataJson.put("mounts_alias", LoginUtils.getMountsAlias());
            dataJson.put("zuowei", LoginUtils.getZuowei());
            dataJson.put("speak", LoginUtils.getSpeak());
            dataJson.put("pn_score", LoginUtils.getPnScore());
            dataJson.put("form", form);

            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Same data shape as buildCheckReadJson; only the action, upload_read, differs.
     */
    public static String buildUploadReadJson(String uid, String sequence_id) {
        JSONObject jsonObject = buildBaseJson("upload_read");
        try {
            JSONObject dataJson = new JSONObject();
            dataJson.put("session_id", uid);
            dataJson.put("sequence_id", sequence_id);
            jsonObject.put("data", dataJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String string = jsonObject.toString();
        LogUtils.debug("发送的==  " + jsonObject.optJSONObject("data"));
        return string;
    }

    /**
     * Asks SocketLoginSource.pollLoginSource() for the form value on every call.
     */
    public static String buildDefaultLoginJson(String room_id) {
        return buildLoginJson(room_id, SocketLoginSource.pollLoginSource());
    }

    /**
     * Every builder starts here. When getBinsw() returns 1 only action is set; any other value
     * also adds token and device_id at the top level.
     */
    public static JSONObject buildBaseJson(String action) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("action", action);
            if (LoginUtils.getBinsw() != 1) {
                jsonObject.put("token", LoginUtils.getChatToken());
                jsonObject.put("device_id", GlobalFun.getAndroidId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}

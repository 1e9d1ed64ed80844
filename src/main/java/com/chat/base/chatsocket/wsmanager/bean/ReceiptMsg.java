/*
 * Reads a message receipt out of a JSONObject into plain public fields. It uses optInt and
 * optString, so a missing key becomes 0 or an empty string instead of throwing. The key field
 * joins the user id and the target uid with a dash.
 */
package com.chat.base.chatsocket.wsmanager.bean;

import org.json.JSONObject;

/**
 * 消息回执
 */

public class ReceiptMsg {
    public int status;
    public String messageId;
    public String  sequenceId;
    public String  msgType;
    public String  userId;
    public String  toUid;
    public String key;

    /**
     * A null object leaves every field at its Java default: status 0, and all strings, key
     * included, null.
     */
    public ReceiptMsg(JSONObject jsonObject){
        if (jsonObject!=null){
            this.setStatus(jsonObject.optInt("status"));
            this.setMessageId(jsonObject.optString("message_id"));
            this.setSequenceId(jsonObject.optString("sequence_id"));
            this.setMsgType(jsonObject.optString("msg_type"));
            this.setUserId(jsonObject.optString("user_id"));
            this.setToUid(jsonObject.optString("to_uid"));
            // Built only after both ids are set. For example, user_id 12 and to_uid 34 give the
            // key "12-34". A missing id yields an empty part, so if both are missing the key is
            // just "-".
            this.setKey(getUserId()+"-"+getToUid());
        }
    }

    public String getSequenceId() {
        return sequenceId;
    }

    // Kotlin callers read it as sequence_id, the key it comes under.
    public String getSequence_id() {
        return sequenceId;
    }

    public String getKey() {
        return key;
    }

    /**
     * Setting either id later does not rebuild key; call setKey as well to keep it in step.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public String getToUid() {
        return toUid;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getMessageId() {
        return messageId;
    }
}

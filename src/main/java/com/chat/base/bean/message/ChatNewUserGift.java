/*
 * Gift notice built from a JSON object. The constructor copies ten string keys into same-named
 * fields, and toString renders most of them for logging. Every value, including num, is kept as
 * text.
 */
package com.chat.base.bean.message;

import org.json.JSONObject;

/**
 * There is no no-argument constructor, so every instance comes from a JSONObject.
 */
public class ChatNewUserGift {
    private String iconPath;
    private String name;
    /**
     * The count is kept as a string exactly as received, and nothing here parses it.
     */
    private String num;
    private String msg;
    private String note;
    private String to_uid;
    private String to_msg;
    private String to_note;
    private String msg_type;
    private String gift_id;

    public String getGift_id() {
        return gift_id;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getMsg() {
        return msg;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getName() {
        return name;
    }

    public String getNote() {
        return note;
    }

    public String getNum() {
        return num;
    }

    public String getTo_msg() {
        return to_msg;
    }

    public String getTo_note() {
        return to_note;
    }

    public String getTo_uid() {
        return to_uid;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setTo_msg(String to_msg) {
        this.to_msg = to_msg;
    }

    public void setTo_note(String to_note) {
        this.to_note = to_note;
    }

    public void setTo_uid(String to_uid) {
        this.to_uid = to_uid;
    }

    @Override
    public String toString() {
        // Prints nine fields; gift_id is not part of the output.
        return "ChatNewUserGift{" +
                "iconPath='" + iconPath + '\'' +
                ", name='" + name + '\'' +
                ", num='" + num + '\'' +
                ", msg='" + msg + '\'' +
                ", note='" + note + '\'' +
                ", to_uid='" + to_uid + '\'' +
                ", to_msg='" + to_msg + '\'' +
                ", to_note='" + to_note + '\'' +
                ", msg_type='" + msg_type + '\'' +
                '}';
    }

    /**
     * A null jsonObject throws NullPointerException on the first read. optString turns an absent
     * key into an empty string, so no field is null after construction, and a missing key looks
     * the same as one sent empty.
     */
    public ChatNewUserGift(JSONObject jsonObject) {
        // This key is camel-case while the others use underscores, and the JSON must match each
        // key exactly.
        setIconPath(jsonObject.optString("iconPath"));
        setName(jsonObject.optString("name"));
        setNum(jsonObject.optString("num"));
        setMsg(jsonObject.optString("msg"));
        setNote(jsonObject.optString("note"));
        setTo_uid(jsonObject.optString("to_uid"));
        setTo_msg(jsonObject.optString("to_msg"));
        setTo_note(jsonObject.optString("to_note"));
        setMsg_type(jsonObject.optString("msg_type"));
        setGift_id(jsonObject.optString("gift_id"));
    }
}

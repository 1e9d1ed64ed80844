package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

/**
 * User properties of a room chat message, built from the same JSON as the message. No field of
 * it is read.
 */
public class RoomUserProperty extends BaseBean {

    public RoomUserProperty(JSONObject jsonObject) {
    }
}

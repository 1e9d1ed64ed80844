package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

/**
 * A chat room member (user lists, gift receivers, the member_info of a join message). The app
 * passes it on to the room handlers but reads none of its fields.
 */
public class MemberInfo extends BaseBean {

    public MemberInfo() {
    }

    /**
     * Built from a member_info object; nothing of it is kept, as no field is read.
     */
    public MemberInfo(JSONObject jsonObject) {
    }
}

package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

/**
 * The room a notice message leads to; its room_id opens the chat room.
 */
public class NoticeRoomBean extends BaseBean {
    private String room_id;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}

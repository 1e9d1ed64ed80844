package com.chat.base.bean.family;

import com.chat.base.base.im.BaseBean;

/**
 * The room answered by getMatchRoomId: its id and room type, used to open it.
 */
public class FamilyPersonalRoomBean extends BaseBean {
    private String room_id;
    private String type;

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

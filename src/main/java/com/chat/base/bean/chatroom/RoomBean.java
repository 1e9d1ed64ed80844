package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

/**
 * The current chat room as the share dialog reads it: id, online count and the room's name and
 * cover.
 */
public class RoomBean extends BaseBean {
    public String room_id;
    public int room_number;//在线人数
    public RoomInfo roomInfo;

    public static class RoomInfo extends BaseBean {
        public String room_name;
        public String thumb;
    }
}

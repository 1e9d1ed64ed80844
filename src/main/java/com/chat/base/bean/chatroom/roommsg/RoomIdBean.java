package com.chat.base.bean.chatroom.roommsg;

import com.chat.base.chatsocket.request.BaseRequestBean;

/**
 * Socket request data that carries only a room id, e.g. quit_room {room_id}.
 */
public class RoomIdBean extends BaseRequestBean {
    public String room_id;

    public RoomIdBean(String room_id) {
        this.room_id = room_id;
    }
}

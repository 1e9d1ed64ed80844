package com.chat.base.bean.chatroom.requestbean;

import com.chat.base.chatsocket.request.BaseRequestBean;

/**
 * Fields of a room chat message that go both ways (sent and received); RoomChatBean adds the
 * sender's details.
 */
public class RoomChatRequestBean extends BaseRequestBean {
    public String room_id;
    public String message;
    public String type;
    public String guard;
    public int bubble;//气泡
    public int bullet_type;//弹幕类型，大于0为弹幕
    public String bullet_id;
    public String fans_club_font_color;
}

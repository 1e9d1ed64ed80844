/*
 * Pairs a room_id with a thumb_path; both are plain strings with no checks and stay null until
 * their setters run.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class SelfRoomInfo extends BaseBean {

    private String room_id;
    private String thumb_path;

    public String getRoom_id() {
        return room_id;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }
}

package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

/**
 * function: 游戏 - 倒计时 Bean
 */
public class CountdownBean extends BaseBean {

    private String room_id; // 房间ID
    /**
     * countdown is public with no accessor, so it is read and written directly; its unit is not
     * fixed by this class.
     */
    public long countdown; // 倒计时时长
    private String background_client; // 游戏背景 客户端
    private String background_app; // 游戏背景 APP端

    /**
     * 初始化
     * @param jsonObject 数据源
     */
    public CountdownBean(JSONObject jsonObject) {
        // jsonObject must be non-null; unlike ChatRoomGameUser there is no null check. Missing
        // string keys become "", not null.
        this.room_id = jsonObject.optString("room_id");
        // A missing or non-numeric countdown yields 0.
        this.countdown = jsonObject.optLong("countdown");
        this.background_client = jsonObject.optString("background_client");
        this.background_app = jsonObject.optString("background_app");
    }

    /**
     * get 游戏背景 APP端
     * @return String
     */
    public String getBackground_app() {return background_app;}

    /**
     * get 游戏背景 客户端
     * @return String
     */
    public String getBackground_client() {return background_client;}

    /**
     * get 房间ID
     * @return String
     */
    public String getRoom_id() {return room_id;}

    /**
     * set 游戏背景 APP端
     * @param background_app 游戏背景 APP端
     */
    public void setBackground_app(String background_app) {this.background_app = background_app;}

    /**
     * set 游戏背景 客户端
     * @param background_client 游戏背景 客户端
     */
    public void setBackground_client(String background_client) {this.background_client = background_client;}

    /**
     * set 房间ID
     * @param room_id 房间ID
     */
    public void setRoom_id(String room_id) {this.room_id = room_id;}
}

/*
 * Holds the state of one chat-room game room as strings, together with a host_info user and a list
 * of ChatRoomGameUser entries in wheat_users. Counts such as total_mic_num, mic_num and room_users
 * are kept as strings, so callers that need numbers must parse them. getLogin_uid answers from
 * LoginUtils at call time rather than from the stored field. toString prints every field except
 * click_from, and it uses the stored login_uid.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;
import com.chat.base.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 聊天室 - 游戏房
 */
public class ChatRoomGameBean extends BaseBean {

    private String room_id; // 房间 id
    private String login_uid; // 用户 uid
    private String type; // 类型
    private String game_name; // 游戏名称
    private String thumb_path; // 封面图片
    private String room_name; // 房间名称
    private String room_type; // 房间类型
    private String game_state; // 游戏状态
    private String score; // 分数
    private String total_mic_num; // 当前房间麦位数
    private String mic_num; // 当前游戏最大麦位数
    private String room_host; // 当前房间房主uid
    private String room_users; // 当前房间用户人数
    private String click_from; // 跳转来源

    /**
     * Starts as an empty ChatRoomGameUser, so getHost_info returns non-null until setHost_info
     * replaces it, and passing null there removes that guarantee.
     */
    private ChatRoomGameUser host_info = new ChatRoomGameUser(); // 房主信息
    /**
     * Starts as an empty ArrayList, and getWheat_users hands out this same list, so adding to it
     * changes this bean. setWheat_users stores the given list without copying it.
     */
    private List<ChatRoomGameUser> wheat_users = new ArrayList<>(); // 游戏中的麦上用户

    public String getClick_from() {
        return click_from;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_state() {
        return game_state;
    }

    public ChatRoomGameUser getHost_info() {
        return host_info;
    }

    public String getLogin_uid() {
        // Ignores the login_uid field and returns whatever LoginUtils.getUid() gives at the moment
        // of the call, so a value passed to setLogin_uid never comes back from here.
        return LoginUtils.getUid();
    }

    public String getMic_num() {
        return mic_num;
    }

    public String getRoom_host() {
        return room_host;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_name() {
        return room_name;
    }

    public String getRoom_type() {
        return room_type;
    }

    public String getRoom_users() {
        return room_users;
    }

    public String getScore() {
        return score;
    }

    public String getThumb_path() {
        return thumb_path;
    }

    public String getTotal_mic_num() {
        return total_mic_num;
    }

    public String getType() {
        return type;
    }

    public List<ChatRoomGameUser> getWheat_users() {
        return wheat_users;
    }

    public void setClick_from(String click_from) {
        this.click_from = click_from;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_state(String game_state) {
        this.game_state = game_state;
    }

    public void setHost_info(ChatRoomGameUser host_info) {
        this.host_info = host_info;
    }

    /**
     * The stored value is read only by toString.
     */
    public void setLogin_uid(String login_uid) {
        this.login_uid = login_uid;
    }

    public void setMic_num(String mic_num) {
        this.mic_num = mic_num;
    }

    public void setRoom_host(String room_host) {
        this.room_host = room_host;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setRoom_name(String room_name) {
        this.room_name = room_name;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public void setRoom_users(String room_users) {
        this.room_users = room_users;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setThumb_path(String thumb_path) {
        this.thumb_path = thumb_path;
    }

    public void setTotal_mic_num(String total_mic_num) {
        this.total_mic_num = total_mic_num;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWheat_users(List<ChatRoomGameUser> wheat_users) {
        this.wheat_users = wheat_users;
    }

    @Override
    public String toString() {
        // host_info and each element of wheat_users print through ChatRoomGameUser.toString, so
        // they show only uid, nickname and avatar.
        return "ChatRoomGameBean{" +
                "room_id='" + room_id + '\'' +
                ", login_uid='" + login_uid + '\'' +
                ", type='" + type + '\'' +
                ", game_name='" + game_name + '\'' +
                ", thumb_path='" + thumb_path + '\'' +
                ", room_name='" + room_name + '\'' +
                ", room_type='" + room_type + '\'' +
                ", game_state='" + game_state + '\'' +
                ", score='" + score + '\'' +
                ", total_mic_num='" + total_mic_num + '\'' +
                ", mic_num='" + mic_num + '\'' +
                ", room_host='" + room_host + '\'' +
                ", room_users='" + room_users + '\'' +
                ", host_info=" + host_info +
                ", wheat_users=" + wheat_users +
                '}';
    }
}

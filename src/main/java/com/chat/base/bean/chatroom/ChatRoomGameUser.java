/*
 * Holds one game-room user's uid, nickname, avatar and role, and can be built either empty or from
 * a JSONObject.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;

import org.json.JSONObject;

/**
 * function: 聊天室 - 游戏用户
 */
public class ChatRoomGameUser extends BaseBean {

    private String uid;
    private String nickname;
    private String avatar;
    private String role;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // role is left out of the printed form.
        return "ChatRoomGameUser{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                '}';
    }

    /**
     * A null jsonObject leaves all four fields null, and role is never read from the JSON here.
     */
    public ChatRoomGameUser(JSONObject jsonObject) {
        if (jsonObject != null) {
            // optString gives an empty string for a missing key, so a user built from a non-null
            // object has non-null uid, nickname and avatar.
            setUid(jsonObject.optString("uid"));
            setNickname(jsonObject.optString("nickname"));
            setAvatar(jsonObject.optString("avatar"));
        }
    }

    /**
     * Leaves every field null.
     */
    public ChatRoomGameUser() {
    }
}

/*
 * Holds one record with a type, user fields (uid, avatar, nickname), a channel name with its
 * token, two ban-time values and a local end flag. Every field goes through a plain getter and
 * setter with no validation, so callers decide how ban_end_time and ban_date relate.
 */
package com.chat.base.bean;

import com.chat.base.base.im.BaseBean;

public class LoveBellOrderGrabbing extends BaseBean {
    private int type;
    private String uid;
    private String avatar;
    private String nickname;
    private String channel_name;
    private String agora_token;
    /**
     * Kept as an int while ban_date is a long. The two are set independently, and nothing here
     * keeps them consistent.
     */
    private int ban_end_time;
    private long ban_date;
    //结束标记
    private boolean isBanEnd;

    public boolean isBanEnd() {
        return isBanEnd;
    }

    public void setBanEnd(boolean banEnd) {
        isBanEnd = banEnd;
    }

    public long getBan_date() {
        return ban_date;
    }

    public void setBan_date(long ban_date) {
        this.ban_date = ban_date;
    }

    public String getAgora_token() {
        return agora_token;
    }

    public void setAgora_token(String agora_token) {
        this.agora_token = agora_token;
    }

    public void setBan_end_time(int ban_end_time) {
        this.ban_end_time = ban_end_time;
    }

    public int getBan_end_time() {
        return ban_end_time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }
}

/*
 * Holds the data for one gift effect as plain fields with getters and setters and no logic of its
 * own. Int fields read 0 and object fields read null until they are set. The video data is stored
 * in two forms, a VideoInfo object and separate path and md5 strings.
 */
package com.chat.base.bean.chatroom;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.chatroom.gift.VideoInfo;

public class GiftEffectInfo extends BaseBean {

    /**
     * 礼物图片
     */
    private String gift_path;
    // 赠送人用户名
    private String user_nickname;
    /**
     * Paired with pw_uid below, while user_nickname has no matching uid field in this class.
     */
    private String pw_nickname;
    // 礼物名称
    private String gift_name;
    private String gift_alias;
    // 礼物数量
    private int gift_num;
    // 是否全局播放效果
    private int is_all_room_effects;
    /**
     * An int with no separate unset marker, so a price that was never set reads the same as 0.
     */
    private int price;
    /**
     * Despite the _json suffix, this holds a VideoInfo object, not a JSON string, and the getter
     * returns that same instance.
     */
    private VideoInfo video_json;
    private String video_path;
    /**
     * Kept as a plain string next to video_path, and nothing in this class checks it against the
     * file.
     */
    private String video_md5;
    private String pw_uid;

    public String getPw_uid() {
        return pw_uid;
    }

    public void setPw_uid(String pw_uid) {
        this.pw_uid = pw_uid;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public String getGift_alias() {
        return gift_alias;
    }

    public void setGift_alias(String gift_alias) {
        this.gift_alias = gift_alias;
    }

    public String getGift_path() {
        return gift_path;
    }

    public void setGift_path(String gift_path) {
        this.gift_path = gift_path;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getPw_nickname() {
        return pw_nickname;
    }

    public void setPw_nickname(String pw_nickname) {
        this.pw_nickname = pw_nickname;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getIs_all_room_effects() {
        return is_all_room_effects;
    }

    /**
     * Any int is stored as given, with no range enforced.
     */
    public void setIs_all_room_effects(int is_all_room_effects) {
        this.is_all_room_effects = is_all_room_effects;
    }

    public VideoInfo getVideo_json() {
        return video_json;
    }

    public void setVideo_json(VideoInfo video_json) {
        this.video_json = video_json;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getVideo_md5() {
        return video_md5;
    }

    public void setVideo_md5(String video_md5) {
        this.video_md5 = video_md5;
    }
}

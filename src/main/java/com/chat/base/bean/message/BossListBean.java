/*
 * Deprecated plain holder of one user's profile data: identity, level and noble values with their
 * icons, several int status flags, order and room details, an activity description and nested VIP
 * info. It has only getters and setters, so nothing is validated or derived. Ints read 0 and
 * references read null until set.
 */
package com.chat.base.bean.message;

import com.chat.base.bean.VipInfoBean;

/**
 * Callers get a compiler deprecation warning on every use, but the class behaves like any other
 * bean.
 */
@Deprecated
public class BossListBean {
    /**
     * The uid is a String here, whereas TargetUserInfoBean in ChatSettingUserInfo keeps an int
     * uid, so comparing the two needs a conversion.
     */
    private String uid;
    private String nickname;
    private int sex;
    private String avatar;
    private int level;
    private int noble_level;
    private String noble_level_icon;
    private int noble_score;
    private String level_icon;
    /**
     * Status flags are plain ints, and no allowed range is enforced here.
     */
    private int good_boss_status;
    private String address;
    private int level_score;
    private int follow_status;
    private int chat_status;
    /**
     * The order count is an int, while order_for_me and always_order_time are free text.
     */
    private int recent_order_total;
    private String order_for_me;
    private String   always_order_time;
    private String recent_room;
    /**
     * Age is kept as text, so no numeric check applies when it is set.
     */
    private String age;
    /**
     * Held as a long, but the matching setter accepts only an int.
     */
    private long last_login;
    private String act_time_desc;
    /**
     * Nested VIP details that stay null unless set, so readers must check before use.
     */
    private VipInfoBean vip_info;

    public String getAct_time_desc() {
        return act_time_desc;
    }

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public String getAlways_order_time() {
        return always_order_time;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getChat_status() {
        return chat_status;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getGood_boss_status() {
        return good_boss_status;
    }

    public long getLast_login() {
        return last_login;
    }

    public int getLevel() {
        return level;
    }

    public String getLevel_icon() {
        return level_icon;
    }

    public int getLevel_score() {
        return level_score;
    }

    public String getNickname() {
        return nickname;
    }

    public int getNoble_level() {
        return noble_level;
    }

    public String getNoble_level_icon() {
        return noble_level_icon;
    }

    public int getNoble_score() {
        return noble_score;
    }

    public String getOrder_for_me() {
        return order_for_me;
    }

    public int getRecent_order_total() {
        return recent_order_total;
    }

    public String getRecent_room() {
        return recent_room;
    }

    public int getSex() {
        return sex;
    }

    public String getUid() {
        return uid;
    }

    public VipInfoBean getVip_info() {
        return vip_info;
    }

    public void setAct_time_desc(String act_time_desc) {
        this.act_time_desc = act_time_desc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAlways_order_time(String always_order_time) {
        this.always_order_time = always_order_time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChat_status(int chat_status) {
        this.chat_status = chat_status;
    }

    public void setFollow_status(int follow_status) {
        this.follow_status = follow_status;
    }

    public void setGood_boss_status(int good_boss_status) {
        this.good_boss_status = good_boss_status;
    }

    /**
     * The int argument widens to the long field, so any value set here lies within the int range
     * of about 2.1 billion.
     */
    public void setLast_login(int last_login) {
        this.last_login = last_login;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLevel_icon(String level_icon) {
        this.level_icon = level_icon;
    }

    public void setLevel_score(int level_score) {
        this.level_score = level_score;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNoble_level(int noble_level) {
        this.noble_level = noble_level;
    }

    public void setNoble_level_icon(String noble_level_icon) {
        this.noble_level_icon = noble_level_icon;
    }

    public void setNoble_score(int noble_score) {
        this.noble_score = noble_score;
    }

    public void setOrder_for_me(String order_for_me) {
        this.order_for_me = order_for_me;
    }

    public void setRecent_order_total(int recent_order_total) {
        this.recent_order_total = recent_order_total;
    }

    public void setRecent_room(String recent_room) {
        this.recent_room = recent_room;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip_info(VipInfoBean vip_info) {
        this.vip_info = vip_info;
    }
}

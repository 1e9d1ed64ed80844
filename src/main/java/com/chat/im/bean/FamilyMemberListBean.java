/*
 * Plain holder for one entry of the member list in FamilyMemberListResultBean, covering profile,
 * credit, contract, status, room and permission values. Each value has a plain getter and setter
 * with no checks or conversions. Unset fields keep Java defaults: 0 for ints, and null for
 * strings, the room and the list.
 */
package com.chat.im.bean;

import com.chat.base.bean.app.RoomInfo;

import java.util.List;

public class FamilyMemberListBean extends BaseBean {
    /**
     * 姓名
     */
    private String nickname;
    /**
     * 头像
     */
    private String avatar;
    /**
     * 性别
     */
    private int sex;
    /**
     * Kept as ready-made text; nothing here derives it from user_status or any other field.
     */
    private String online_str;
    /**
     * 信誉等级
     */
    private int credit_level;
    /**
     * 信誉等级
     */
    private String credit_level_name;

    /**
     * Stored as text with no parsing in this class.
     */
    private String contract_time;

    /**
     * Raw int code whose values are not interpreted in this class.
     */
    private int user_status;
    private String uid;
    /**
     * room_id is held separately from room_info, and this class does not keep the two in sync.
     */
    private String room_id;
    private RoomInfo room_info;
    /**
     * 家族权限
     */
    private String permission;
    /**
     * Has no initializer, so getAttribute returns null until a list is set.
     */
    private List<Integer> attribute;
    /**
     * An int, unlike the String permission field; the two are independent.
     */
    private int union_room_permission;

    public int getUnion_room_permission() {
        return union_room_permission;
    }

    public void setUnion_room_permission(int union_room_permission) {
        this.union_room_permission = union_room_permission;
    }

    public String getContract_time() {
        return contract_time;
    }

    public void setContract_time(String contract_time) {
        this.contract_time = contract_time;
    }

    public int getUser_status() {
        return user_status;
    }

    public void setUser_status(int user_status) {
        this.user_status = user_status;
    }

    public String getCredit_level_name() {
        return credit_level_name;
    }

    public void setCredit_level_name(String credit_level_name) {
        this.credit_level_name = credit_level_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public RoomInfo getRoom_info() {
        return room_info;
    }

    public void setRoom_info(RoomInfo room_info) {
        this.room_info = room_info;
    }

    public String getOnline_str() {
        return online_str;
    }

    public List<Integer> getAttribute() {
        return attribute;
    }

    public void setAttribute(List<Integer> attribute) {
        this.attribute = attribute;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setOnline_str(String online_str) {
        this.online_str = online_str;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(int credit_level) {
        this.credit_level = credit_level;
    }
}

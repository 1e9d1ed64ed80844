/*
 * Chat settings for one conversation partner, carried as a BaseEvent. It holds the partner's
 * profile in a nested TargetUserInfoBean plus a remark and two int flags. Both classes are plain
 * getter and setter holders. The nested profile stays null until setTarget_user_info is called, so
 * readers must check it first.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseEvent;
import com.chat.base.bean.VipInfo;

public class ChatSettingUserInfo extends BaseEvent {
    private TargetUserInfoBean target_user_info;
    private String remark;
    /**
     * The black and chat_top flags are plain ints with no enforced range, and both read 0 when
     * never set.
     */
    private int black;
    private int chat_top;

    public int getBlack() {
        return black;
    }

    public int getChat_top() {
        return chat_top;
    }

    public String getRemark() {
        return remark;
    }

    public TargetUserInfoBean getTarget_user_info() {
        return target_user_info;
    }

    public void setBlack(int black) {
        this.black = black;
    }

    public void setChat_top(int chat_top) {
        this.chat_top = chat_top;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTarget_user_info(TargetUserInfoBean target_user_info) {
        this.target_user_info = target_user_info;
    }

    /**
     * Static, so it can be created without an outer instance and then attached with
     * setTarget_user_info.
     */
    public static class TargetUserInfoBean {
        /**
         * A numeric uid, unlike the String uids in BossListBean and AckMessageRead.
         */
        private int uid;
        private String nickname;
        private String avatar;
        private int sex;
        private int age;
        /**
         * A second int id kept beside uid. It reads 0 when unset, the same as a missing value.
         */
        private int vip_uid;
        private VipInfo vip_info;
        private int auth_super_mystical;
        /**
         * Birthday is free text while age is a separate int, and the two are not kept in step
         * here.
         */
        private String birthday;

        public int getAge() {
            return age;
        }

        public int getAuth_super_mystical() {
            return auth_super_mystical;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getNickname() {
            return nickname;
        }

        public int getSex() {
            return sex;
        }

        public int getUid() {
            return uid;
        }

        public VipInfo getVip_info() {
            return vip_info;
        }

        public int getVip_uid() {
            return vip_uid;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public void setAuth_super_mystical(int auth_super_mystical) {
            this.auth_super_mystical = auth_super_mystical;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setVip_info(VipInfo vip_info) {
            this.vip_info = vip_info;
        }

        public void setVip_uid(int vip_uid) {
            this.vip_uid = vip_uid;
        }
    }
}

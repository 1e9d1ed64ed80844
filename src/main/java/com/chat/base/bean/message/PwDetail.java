/*
 * Holds a user's profile: identity, avatar, age and sex, credit fields, level, tips, intro, tags
 * and optional VIP info. The no-arg constructor leaves every field at its Java default. The JSON
 * constructor fills each field through its setter, using org.json opt defaults, so missing keys
 * become "" or 0. The nested vip_info object and the tags array get special handling.
 */
package com.chat.base.bean.message;

import com.chat.base.bean.VipInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PwDetail {
    /**
     * Leaves the strings null, the ints 0, tags null and vip_info null.
     */
    public PwDetail() {}

    private int age;
    private String avatar;
    private String credit_level;
    private String credit_score;
    private String credit_title;
    private String intro;

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCredit_level() {
        return credit_level;
    }

    public void setCredit_level(String credit_level) {
        this.credit_level = credit_level;
    }

    public String getCredit_score() {
        return credit_score;
    }

    public void setCredit_score(String credit_score) {
        this.credit_score = credit_score;
    }

    public String getCredit_title() {
        return credit_title;
    }

    public void setCredit_title(String credit_title) {
        this.credit_title = credit_title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNobility_id() {
        return nobility_id;
    }

    public void setNobility_id(String nobility_id) {
        this.nobility_id = nobility_id;
    }

    public String getRank_position() {
        return rank_position;
    }

    public void setRank_position(String rank_position) {
        this.rank_position = rank_position;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUser_level() {
        return user_level;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public VipInfoBean getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfoBean vip_info) {
        this.vip_info = vip_info;
    }

    /**
     * The remaining fields are declared after their accessors. Their order has no effect.
     */
    private String nickname;
    private String nobility_id;
    private String rank_position;
    private int sex;
    /**
     * null after the no-arg constructor, but always a list after the JSON constructor with a
     * non-null object.
     */
    private List<String> tags;
    private String tips;
    private String uid;
    private String user_level;
    /**
     * Set only when the JSON holds a vip_info object, so it may be null.
     */
    private VipInfoBean vip_info;

    /**
     * A null jsonObject leaves every field at its default, as the no-arg constructor does.
     */
    public PwDetail(JSONObject jsonObject) {
        if (jsonObject != null) {
            setUid(jsonObject.optString("uid"));
            setNickname(jsonObject.optString("nickname"));
            setAvatar(jsonObject.optString("avatar"));
            // sex and age fall back to 0 when missing or not numeric, so 0 cannot be told apart
            // from absent.
            setSex(jsonObject.optInt("sex"));
            setAge(jsonObject.optInt("age"));
            setRank_position(jsonObject.optString("rank_position"));
            setTips(jsonObject.optString("tips"));
            setCredit_level(jsonObject.optString("credit_level"));
            setCredit_score(jsonObject.optString("credit_score"));
            setCredit_title(jsonObject.optString("credit_title"));

            setIntro(jsonObject.optString("intro"));

            setNobility_id(jsonObject.optString("nobility_id"));
            setUser_level(jsonObject.optString("user_level"));
            // Built only from an object value, so a missing vip_info or one of another type leaves
            // the field null.
            JSONObject vip_info = jsonObject.optJSONObject("vip_info");
            if (vip_info != null) {
                setVip_info(new VipInfoBean(vip_info));
            }

            // Tags are copied one by one with optString, so [1,"a"] becomes ["1","a"].
            JSONArray jsonArray = jsonObject.optJSONArray("tags");
            List<String> tags = new ArrayList<>();
            // A missing or empty array still produces an empty list rather than null.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int j = 0; j < jsonArray.length(); j++) {
                    tags.add(jsonArray.optString(j));
                }
            }
            // Always called inside the non-null branch, so a parsed PwDetail never has null tags.
            setTags(tags);
        }
    }
}

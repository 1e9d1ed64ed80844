/*
 * Parses a reward summary from JSON into two strings and two lists of CurrentReward entries,
 * building one entry from each array element. Every key is read with opt* methods, so a missing
 * key gives an empty string or skips a list instead of throwing. CurrentReward is an inner,
 * non-static class, so each entry is bound to the enclosing RewardListBean that builds it.
 */
package com.chat.base.bean.app;

import com.chat.base.base.im.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardListBean extends BaseBean {

    private String current_reward_times;
    private String appraise_id;
    /**
     * Both lists stay null, not empty, when the JSON lacks the array or the array has zero
     * elements, so readers must check for null.
     */
    private List<CurrentReward> current_reward_list;
    private List<CurrentReward> reward_list_config;


    public String getCurrent_reward_times() {
        return current_reward_times;
    }

    public void setCurrent_reward_times(String current_reward_times) {
        this.current_reward_times = current_reward_times;
    }

    public String getAppraise_id() {
        return appraise_id;
    }

    public void setAppraise_id(String appraise_id) {
        this.appraise_id = appraise_id;
    }

    public List<CurrentReward> getCurrent_reward_list() {
        return current_reward_list;
    }

    public void setCurrent_reward_list(List<CurrentReward> current_reward_list) {
        this.current_reward_list = current_reward_list;
    }

    public List<CurrentReward> getReward_list_config() {
        return reward_list_config;
    }

    public void setReward_list_config(List<CurrentReward> reward_list_config) {
        this.reward_list_config = reward_list_config;
    }

    /**
     * Lists print through List.toString, which calls CurrentReward.toString on each element; a
     * null list prints as null.
     */
    @Override
    public String toString() {
        return "RewardListBean{" +
                "current_reward_times='" + current_reward_times + '\'' +
                ", appraise_id='" + appraise_id + '\'' +
                ", current_reward_list=" + current_reward_list +
                ", reward_list_config=" + reward_list_config +
                '}';
    }

    /**
     * Non-static, so code outside RewardListBean must create it through an outer instance, as in
     * outer.new CurrentReward().
     */
    public class CurrentReward extends BaseBean {
        private int reward_type;
        private String reward_name;
        private String reward_desc;
        private String reward_img;

        public int getReward_type() {
            return reward_type;
        }

        public void setReward_type(int reward_type) {
            this.reward_type = reward_type;
        }

        public String getReward_name() {
            return reward_name;
        }

        public void setReward_name(String reward_name) {
            this.reward_name = reward_name;
        }

        public String getReward_desc() {
            return reward_desc;
        }

        public void setReward_desc(String reward_desc) {
            this.reward_desc = reward_desc;
        }

        public String getReward_img() {
            return reward_img;
        }

        public void setReward_img(String reward_img) {
            this.reward_img = reward_img;
        }

        public CurrentReward() {

        }

        /**
         * A null object leaves every field at its default: reward_type 0 and the strings null.
         * Otherwise a missing key gives an empty string or 0.
         */
        public CurrentReward(JSONObject jsonObject) {
            if (jsonObject != null) {
                setReward_desc(jsonObject.optString("reward_desc"));
                setReward_name(jsonObject.optString("reward_name"));
                setReward_img(jsonObject.optString("reward_img"));
                setReward_type(jsonObject.optInt("reward_type"));
            }
        }

        /**
         * Wraps reward_type in quotes like the string fields, for example reward_type='3'.
         */
        @Override
        public String toString() {
            return "CurrentReward{" +
                    "reward_type='" + reward_type + '\'' +
                    ", reward_name='" + reward_name + '\'' +
                    ", reward_desc='" + reward_desc + '\'' +
                    ", reward_img='" + reward_img + '\'' +
                    '}';
        }
    }

    public RewardListBean() {
    }

    /**
     * Tolerates null, in which case all four fields stay null. For example, an object whose
     * current_reward_list holds two objects and which has no reward_list_config yields a two-entry
     * current list and a null config list.
     */
    public RewardListBean(JSONObject jsonObject) {
        if (jsonObject != null) {
            setAppraise_id(jsonObject.optString("appraise_id"));
            setCurrent_reward_times(jsonObject.optString("current_reward_times"));
            JSONArray current_reward = jsonObject.optJSONArray("current_reward_list");
            if (current_reward != null && current_reward.length() > 0) {
                List<CurrentReward> list = new ArrayList<>();
                // optJSONObject returns null for an element that is not an object, so that element
                // still adds a CurrentReward with default fields instead of being skipped. This
                // keeps the list indexes aligned with the array.
                for (int i = 0; i < current_reward.length(); i++) {
                    list.add(new CurrentReward(current_reward.optJSONObject(i)));
                }
                setCurrent_reward_list(list);
            }

            // Handled the same way as the first array, but built into a separate list, so the two
            // lists never share entries.
            JSONArray reward = jsonObject.optJSONArray("reward_list_config");
            if (reward != null && reward.length() > 0) {
                List<CurrentReward> list = new ArrayList<>();
                for (int i = 0; i < reward.length(); i++) {
                    list.add(new CurrentReward(reward.optJSONObject(i)));
                }
                setReward_list_config(list);
            }

        }
    }

}

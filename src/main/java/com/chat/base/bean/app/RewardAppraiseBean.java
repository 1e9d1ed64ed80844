/*
 * Pairs an id and a timestamp with one nested RewardListBean. All three are set separately through
 * setters and start unset.
 */
package com.chat.base.bean.app;

import com.chat.base.base.im.BaseBean;

public class RewardAppraiseBean extends BaseBean {
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    private String id;
    private RewardListBean reward_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the nested object itself, so changes made through it show up in this bean.
     */
    public RewardListBean getReward_list() {
        return reward_list;
    }

    public void setReward_list(RewardListBean reward_list) {
        this.reward_list = reward_list;
    }
}

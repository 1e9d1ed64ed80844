/*
 * Carries one recommended-task match. It holds the other side's profile and the user's own
 * profile, both as PWHomeInfoBean.PwInfoBean, and two GiftBean values. It also holds a greeting
 * string, a match record id, reward configs as PwTaskConfig, two counters and a creation time.
 * MessageListCollect reaches it through its matchNum field. Every field has a plain getter and
 * setter, so the class holds no logic and returns values exactly as they were set.
 */
package com.chat.base.bean.pwtask;

import com.chat.base.base.im.BaseBean;
import com.chat.base.bean.GiftBean;
import com.chat.base.bean.app.PWHomeInfoBean;

import java.util.List;

public class RecommendTaskCollect extends BaseBean {
    private PWHomeInfoBean.PwInfoBean pwInfo; //另一端的用户信息
    private GiftBean giftInfo; //给自己发的礼物
    private GiftBean needSendFreeGift;
    private String sayHello;
    private long matchRecordId;
    /**
     * The getter hands back this same list rather than a copy, so a caller that changes it changes
     * this bean's list; it is null when never set.
     */
    private List<PwTaskConfig> rewardInfo; //任务相关的奖励
    private PwTaskConfig downloadAppReward; //下载app后的奖励
    private int countNum;//今天推荐的任务数
    private long createTime;//加入 会话时的创建时间，
    private PWHomeInfoBean.PwInfoBean userInfo;//自己的用户信息，
    private int useTimes;


    public PWHomeInfoBean.PwInfoBean getPwInfo() {
        return pwInfo;
    }

    public GiftBean getGiftInfo() {
        return giftInfo;
    }

    public String getSayHello() {
        return sayHello;
    }

    public List<PwTaskConfig> getRewardInfo() {
        return rewardInfo;
    }

    public PwTaskConfig getDownloadAppReward() {
        return downloadAppReward;
    }

    public int getCountNum() {
        return countNum;
    }

    public void setGiftInfo(GiftBean giftInfo) {
        this.giftInfo = giftInfo;
    }

    public GiftBean getNeedSendFreeGift() {
        return needSendFreeGift;
    }

    public void setNeedSendFreeGift(GiftBean needSendFreeGift) {
        this.needSendFreeGift = needSendFreeGift;
    }

    public void setRewardInfo(List<PwTaskConfig> rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setDownloadAppReward(PwTaskConfig downloadAppReward) {
        this.downloadAppReward = downloadAppReward;
    }

    public void setCountNum(int countNum) {
        this.countNum = countNum;
    }

    public void setPwInfo(PWHomeInfoBean.PwInfoBean pwInfo) {
        this.pwInfo = pwInfo;
    }

    public void setSayHello(String sayHello) {
        this.sayHello = sayHello;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public PWHomeInfoBean.PwInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(PWHomeInfoBean.PwInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public long getMatchRecordId() {
        return matchRecordId;
    }

    public void setMatchRecordId(long matchRecordId) {
        this.matchRecordId = matchRecordId;
    }

    public int getUseTimes() {
        return useTimes;
    }

    public void setUseTimes(int useTimes) {
        this.useTimes = useTimes;
    }
}

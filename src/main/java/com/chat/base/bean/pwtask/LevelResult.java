package com.chat.base.bean.pwtask;

import com.chat.base.base.im.BaseBean;

/**
 * Answer of pw/app/api/v1/taskresult.json: whether the task level succeeded, the level now
 * reached and the server's createTime in seconds.
 */
public class LevelResult extends BaseBean {
    private boolean success;
    private int currentLevel;
    private long createTime;

    public boolean success() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}

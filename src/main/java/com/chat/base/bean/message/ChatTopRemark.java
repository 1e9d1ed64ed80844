/*
 * Per-session holder of a peer uid, a top status, a long top time, a remark and an ext string,
 * with toString for logging. Nothing is derived; every field is exactly what the setters stored.
 */
package com.chat.base.bean.message;

public class ChatTopRemark {
    private String sessionId;
    private String pwUid;
    private String topStatus;
    /**
     * Defaults to 0 when never set, so 0 reads the same as no time.
     */
    private long topTime;
    private String remark;
    private String ext;

    public String getExt() {
        return ext;
    }

    public String getPwUid() {
        return pwUid;
    }

    public String getRemark() {
        return remark;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTopStatus() {
        return topStatus;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setPwUid(String pwUid) {
        this.pwUid = pwUid;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setTopStatus(String topStatus) {
        this.topStatus = topStatus;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    @Override
    public String toString() {
        // Quotes the string fields but prints topTime bare, so a null string shows as 'null'
        // inside quotes.
        return "ChatTopRemark{" +
                "sessionId='" + sessionId + '\'' +
                ", pwUid='" + pwUid + '\'' +
                ", topStatus='" + topStatus + '\'' +
                ", topTime=" + topTime +
                ", remark='" + remark + '\'' +
                ", ext='" + ext + '\'' +
                '}';
    }
}

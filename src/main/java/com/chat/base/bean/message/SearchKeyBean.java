/*
 * Stores one keyword search record: the user id, the keyword, an extra string and a timestamp,
 * each with a plain getter and setter and no validation. The fields are package-private, so
 * classes in the same package can also reach them directly.
 */
package com.chat.base.bean.message;

/**
 * Desc   关键字搜索bean
 */
public class SearchKeyBean {

    String userId;
    String keyWord;
    String ext;
    long timeStamp;


    public String getExt() {
        return ext;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getUserId() {
        return userId;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

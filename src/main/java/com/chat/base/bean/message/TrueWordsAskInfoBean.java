package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

/**
 * One answer option of a true-words question: code is sent as answer_code, msg is the shown text.
 */
public class TrueWordsAskInfoBean extends BaseBean {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Wrapper whose only content is one DiceGreatRiskInfoBean under msg, null until set.
 */
package com.chat.base.bean.message;

public class DiceInfoBean {
    private DiceGreatRiskInfoBean msg;

    public DiceGreatRiskInfoBean getMsg() {
        return msg;
    }

    public void setMsg(DiceGreatRiskInfoBean msg) {
        this.msg = msg;
    }
}

/*
 * One rule entry as a BaseBean: an id, an intimacy value, a rule text and a number text, all kept
 * as strings.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

public class DiceRiskRuleBean extends BaseBean {
    /**
     * Intimacy and num_str are strings, so any numeric comparison needs parsing by the caller.
     */
    private String intimacy;
    private String id;
    private String rule_str;
    private String num_str;

    public String getId() {
        return id;
    }

    public String getIntimacy() {
        return intimacy;
    }

    public String getNum_str() {
        return num_str;
    }

    public String getRule_str() {
        return rule_str;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntimacy(String intimacy) {
        this.intimacy = intimacy;
    }

    public void setNum_str(String num_str) {
        this.num_str = num_str;
    }

    public void setRule_str(String rule_str) {
        this.rule_str = rule_str;
    }
}

/*
 * Holds a game status int, the sender's id as text and a list of DiceRiskRuleBean rules. The list
 * is whatever setRule received and stays null until then.
 */
package com.chat.base.bean.message;

import java.util.List;

public class DiceBean {

    private int game_status;
    private List<DiceRiskRuleBean> rule;
    private String send_user_id;

    public int getGame_status() {
        return game_status;
    }

    public List<DiceRiskRuleBean> getRule() {
        return rule;
    }

    public String getSend_user_id() {
        return send_user_id;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public void setRule(List<DiceRiskRuleBean> rule) {
        this.rule = rule;
    }

    public void setSend_user_id(String send_user_id) {
        this.send_user_id = send_user_id;
    }
}

/*
 * BaseBean holding a game status, a title, a relation id and the same kind of DiceRiskRuleBean
 * rule list that DiceBean carries. DiceInfoBean wraps it as its msg.
 */
package com.chat.base.bean.message;

import com.chat.base.base.im.BaseBean;

import java.util.List;

public class DiceGreatRiskInfoBean extends BaseBean {

    private int game_status;
    private String relation_id;
    /**
     * Stores the reference given to setRule, so later changes to that list show through getRule.
     */
    private List<DiceRiskRuleBean> rule;
    private String title;

    public int getGame_status() {
        return game_status;
    }

    public String getRelation_id() {
        return relation_id;
    }

    public List<DiceRiskRuleBean> getRule() {
        return rule;
    }

    public String getTitle() {
        return title;
    }

    public void setGame_status(int game_status) {
        this.game_status = game_status;
    }

    public void setRelation_id(String relation_id) {
        this.relation_id = relation_id;
    }

    public void setRule(List<DiceRiskRuleBean> rule) {
        this.rule = rule;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

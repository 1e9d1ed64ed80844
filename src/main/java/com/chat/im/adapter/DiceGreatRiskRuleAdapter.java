/*
 * Binds dice rule rows in a BaseQuickAdapter list, writing each rule's number text and rule text
 * into the item_chat_dice_rule layout and alternating row backgrounds.
 */
package com.chat.im.adapter;

import android.widget.LinearLayout;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.DiceRiskRuleBean;
import com.chat.im.R;

import java.util.List;

public class DiceGreatRiskRuleAdapter extends BaseQuickAdapter<DiceRiskRuleBean, BaseViewHolder> {


    public DiceGreatRiskRuleAdapter(List<DiceRiskRuleBean> data) {
        super(R.layout.item_chat_dice_rule, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiceRiskRuleBean item) {
        LinearLayout ll_rule = helper.getView(R.id.rule_ll);
        // Even positions (0, 2, …) get the white shape and odd ones the blue shape, so the rows
        // alternate down the list.
        if (helper.getPosition() % 2 == 0) {
            ll_rule.setBackgroundResource(R.drawable.shape_round_white_16);
        } else {
            ll_rule.setBackgroundResource(R.drawable.shape_round_blue_16);
        }
        helper.setText(R.id.rule_title_tv, item.getNum_str());
        helper.setText(R.id.rule_content_tv, item.getRule_str());
    }
}

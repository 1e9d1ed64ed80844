/*
 * Shows each question's message in a single TextView. The same view is registered for child
 * clicks, so the screen's child-click listener reacts when a question is tapped.
 */
package com.chat.im.adapter;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.TrueWordsAskInfoBean;
import com.chat.im.R;

import java.util.List;

public class TrueWordsAskAdapter extends BaseQuickAdapter<TrueWordsAskInfoBean, BaseViewHolder> {
    public TrueWordsAskAdapter(List<TrueWordsAskInfoBean> list) {
        super(R.layout.item_true_words_ask,list);
    }

    @Override
    public void convert(BaseViewHolder holder, TrueWordsAskInfoBean item) {
        // 标题
        holder.addOnClickListener(R.id.ture_words_problem_tv);

        holder.setText(R.id.ture_words_problem_tv, item.getMsg());

    }
}

/*
 * Binds notice messages into list rows with title, note, formatted time and a view-now button
 * whose clicks go to the adapter's child-click listener.
 */
package com.chat.im.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;

public class FamilyMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {


    @Override
    public void convert(BaseViewHolder helper, NoticeMessageBean m) {
        helper.setText(R.id.tv_title, m.getTitle());
        helper.setText(R.id.tv_content, m.getNote());
        helper.setText(R.id.tv_button, StringUtils.getString(R.string.message_view_now));
        helper.setVisible(R.id.view_line, true);
        helper.addOnClickListener(R.id.tv_button);
        helper.setText(R.id.tv_time, TimeFormatUtils.formatTimeOrDate(m.getDateline()));
        // Show types 1 to 4 show the divider and the button; any other type sets both GONE. Both
        // branches set visibility because recycled rows keep the state of the message they last
        // showed.
        if (m.getShow_type() == 1 || m.getShow_type() == 2 || m.getShow_type() == 3 || m.getShow_type() == 4) {
            helper.setVisible(R.id.view_line, true);
            helper.setVisible(R.id.tv_button, true);
        } else {
            helper.setGone(R.id.view_line, false);
            helper.setGone(R.id.tv_button, false);
        }
    }

    protected FamilyMessageAdapter() {
        super(0);
    }
}

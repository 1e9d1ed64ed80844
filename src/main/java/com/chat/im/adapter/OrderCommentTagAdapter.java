/*
 * Renders appraisal tags as TextViews inside a flow layout, appending the count when it is
 * positive and drawing selected tags in darker text.
 */
package com.chat.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chat.base.bean.order.AppraiseTagBean;
import com.chat.im.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

public class OrderCommentTagAdapter extends TagAdapter<AppraiseTagBean> {

    /**
     * Must be assigned before the flow layout requests views, because every getView call inflates
     * through this context.
     */
    public Context context;

    @Override
    public View getView(FlowLayout parent, int position, AppraiseTagBean appraiseTagBean) {
        TextView tv = (TextView) LayoutInflater.from(context).inflate(R.layout.order_apparise_item,
                parent, false);
        // Example: title "A" with count 3 shows "A  3", with two spaces; a count of 0 or less
        // shows the title alone.
        if(appraiseTagBean.getTag_count()>0) {
            tv.setText(appraiseTagBean.getTag_title() + "  " + appraiseTagBean.getTag_count());
        }else{
            tv.setText(appraiseTagBean.getTag_title());
        }
        tv.setTextColor(Color.parseColor(appraiseTagBean.isSelect() ? "#1F1F1F" : "#9F9F9F"));
        return tv;
    }
}

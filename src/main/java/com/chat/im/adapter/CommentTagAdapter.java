/*
 * Builds one TextView per appraisal tag for a flow layout, styling it from the tag's level, count
 * and selection flag, and provides a comparator that sorts tags by count.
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

import java.util.Comparator;

public class CommentTagAdapter extends TagAdapter<AppraiseTagBean> {
    /**
     * Used to inflate every tag view, so it must be set before the flow layout asks for views.
     */
    public  Context context;
    public boolean singleSelect;

    @Override
    public View getView(FlowLayout parent, int position, AppraiseTagBean bean) {
        TextView tv;
       tv  =(TextView) LayoutInflater.from(context).inflate(R.layout.apparise_item, parent, false);
        // A positive count is appended after two spaces, for example "Friendly  3"; a count of
        // zero or below shows the title alone.
        if (bean.getTag_count()>0){
        tv.setText(bean.getTag_title()+"  "+bean.getTag_count());
        }else{
         tv.setText(bean.getTag_title());

        }
        // Only level "1" gets the gray background; any other value, including null, gets the other
        // shape.
        if(!"1".equals(bean.getTag_level())) {
            tv.setBackgroundResource(R.drawable.shape_round_recharge_y_45_yep);
        tv.setTextColor(Color.parseColor("#6E6C7A"));
        }else{
        tv.setBackgroundResource(R.drawable.shape_round_gray45);
            tv.setTextColor(Color.parseColor("#6E6C7A"));
        }

        // Selected tags get the darker text colour in both selection modes.
        if(singleSelect){
            if (bean.isSelect()){
                tv.setTextColor(Color.parseColor("#343147"));
            }
        }else {
            if (bean.isSelect()){
                tv.setTextColor(Color.parseColor("#343147"));
            }
        }

          return tv;
    }

    /**
     * Orders tags by tag_count, higher counts first. Equal counts compare as 0.
     */
    static class TagCountComparator implements Comparator<AppraiseTagBean> {

        @Override // java.util.Comparator
        public int compare(AppraiseTagBean o1, AppraiseTagBean o2) {
            // For example, counts 5 and 2 give 5 - 2 > 0, which returns -1, so 5 sorts first.
            if (o1.getTag_count() - o2.getTag_count() > 0) {
                return -1;
            }
            return o1.getTag_count() - o2.getTag_count() < 0 ? 1 : 0;
        }
    }
}

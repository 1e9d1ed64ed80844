/*
 * Lists flash-order categories, each with a mute switch that is checked only when app_flash_order
 * equals 1.
 */
package com.chat.im.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.AppFlashOrderBean;
import com.chat.im.R;

import java.util.List;

/***
 * 抢单-免打扰
 */
public class RobOrderSettingAdapter extends BaseQuickAdapter<AppFlashOrderBean, BaseViewHolder> {

    public Context context;

    public RobOrderSettingAdapter(int layoutResId, List<AppFlashOrderBean> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, AppFlashOrderBean item) {
        helper.setText(R.id.tv_name, item.getName());
        CheckBox checkBox = helper.getView(R.id.sw_mute);
        if(item.getApp_flash_order() == 1){
            checkBox.setChecked(true);
        }else{
            checkBox.setChecked(false);
        }
        // The switch is registered as a child click, so each toggle reaches the screen's
        // item-child-click listener rather than a listener set here.
        helper.addOnClickListener(R.id.sw_mute);

    }
}

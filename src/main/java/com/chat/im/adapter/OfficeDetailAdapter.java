/*
 * Binds official notice entries into list rows. The date, the HTML-rendered title and the
 * HTML-rendered note fill the text views. The jump button and its divider show only when the entry
 * has a notice URL, and the image shows only when it has a notice image. Each visibility is set in
 * both branches, so a recycled row never keeps another entry's state.
 */
package com.chat.im.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.OfficeDetailBean;
import com.chat.base.imageload.DFImage;
import com.chat.im.R;

/***
 * 官方消息详情适配器
 */
public class OfficeDetailAdapter extends BaseQuickAdapter<OfficeDetailBean.ListBean, BaseViewHolder> {
    public OfficeDetailAdapter() {
        super(R.layout.item_notice_message);
    }

    /**
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    public void convert(BaseViewHolder helper, OfficeDetailBean.ListBean item) {
        // 时间
        helper.setText(R.id.tv_time, item.getDate());
        // 标题
        helper.setText(R.id.tv_title, Html.fromHtml(item.getTitle()));
        // The boolean is true only at adapter position 0, so the first row's top spacer is treated
        // differently from every other row's.
        helper.setGone(R.id.viewTop, helper.getAdapterPosition() == 0);
        // FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH puts a single line break after each paragraph
        // instead of a blank line, which keeps multi-paragraph notes compact.
        Spanned spanned = Html.fromHtml(item.getNote(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
        // 内容
        helper.setText(R.id.tv_content, spanned);
        // Taps on content_ll go to the adapter's item-child-click listener, so the screen decides
        // what tapping a notice opens.
        helper.addOnClickListener(R.id.content_ll);
        //图片
        ImageView iv_content = helper.getView(R.id.iv_content);
        //跳转按钮
        TextView tv_button = helper.getView(R.id.tv_button);
        //分割线
        View view_line = helper.getView(R.id.view_line);
        if(TextUtils.isEmpty(item.getNotice_url())){
            tv_button.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }else{
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        if(TextUtils.isEmpty(item.getNotice_img())){
            iv_content.setVisibility(View.GONE);
        }else {
            iv_content.setVisibility(View.VISIBLE);
            DFImage.INSTANCE.displayThumbnail(iv_content, item.getNotice_img());
        }

    }
}

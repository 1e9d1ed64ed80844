/*
 * Binds notice messages into rows. The show_type of each message decides whether the action button
 * and its divider appear and which label the button carries. The avatar view shows only for a
 * non-null avatar. The dateline is normalised to milliseconds before it is formatted. Taps
 * anywhere on the row go to the adapter's child-click listener, so the screen decides what each
 * type opens.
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
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;

/***
 * 点赞消息Adapter
 */
public class PraiseMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {
    public PraiseMessageAdapter() {
        super(R.layout.item_praise_message);
    }

    /**
     * @param helper A fully initialized helper.
     * @param item   The item that needs to be displayed.
     */
    @Override
    public void convert(BaseViewHolder helper, NoticeMessageBean item) {
        //跳转按钮
        TextView tv_button = helper.getView(R.id.tv_button);
        //分割线
        View view_line = helper.getView(R.id.line_view);
        //头部
        View top_view = helper.getView(R.id.viewTop);
        //头像
        View iv_pic = helper.getView(R.id.iv_pic);
        // Only rows of view type 0 show the top header; both outcomes set the visibility, so a
        // recycled holder never keeps the previous row's header state.
        int currentItemViewType = helper.getItemViewType();
        top_view.setVisibility(currentItemViewType==0?View.VISIBLE:View.GONE);
        // Type 100 shows no button when relatedid is empty. With a relatedid, an author containing
        // the fixed marker string gets the contact_the_boss label, and every other author gets the
        // greeting label.
        if(item.getShow_type()==100){
            //打招呼type
            if(TextUtils.isEmpty(item.getRelatedid())){
                tv_button.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }else {
                if(!TextUtils.isEmpty(item.getAuthor())&&item.getAuthor().contains("中差评")){
                    tv_button.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_button.setText(R.string.contact_the_boss);
                }else {
                    tv_button.setVisibility(View.VISIBLE);
                    view_line.setVisibility(View.VISIBLE);
                    tv_button.setText(R.string.message_say_hello);
                }
            }
        }else if(item.getShow_type()==1){
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_button.setText(R.string.message_view_details);
        }
        else if(item.getShow_type()==2
                ||item.getShow_type()==28||
                item.getShow_type()==66){
            //感谢老板
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_button.setText(R.string.thanks_boss);
        }else if(item.getShow_type()==22){
            //查看称号
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_button.setText(R.string.view_title);
        }else if(item.getShow_type()==23){
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_button.setText(R.string.view_guardians);
        }else if (item.getShow_type()==50){
            tv_button.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
            tv_button.setText(R.string.view_comments);
        }else {
            tv_button.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }

        helper.addOnClickListener(R.id.rootLayout);
        // A null avatar hides the image view. An empty but non-null string still shows the view
        // and is passed to the loader.
        iv_pic.setVisibility(item.getAvatar()==null?View.GONE:View.VISIBLE);
        if(item.getAvatar()!=null) {
            DFImage.INSTANCE.displayUrlWithPlaceholder((ImageView)helper.getView(R.id.iv_pic),item.getAvatar(),com.chat.base.R.drawable.img_avatar_placeholder,com.chat.base.R.drawable.img_avatar_placeholder);
        }
        // 时间
        long dateline = item.getDateline();
        // dateline 10位的需要 dateline * 1000
        long tim=dateline;
        // Ten-digit datelines are treated as seconds and scaled, so 1234567890 becomes
        // 1234567890000 ms. Zero, negative values and values of any other length pass through
        // unchanged.
        if (dateline > 0 && String.valueOf(dateline).length() == 10){
            tim=dateline * 1000L;
        }
        String dateStr= TimeFormatUtils.formatDate(tim);
        helper.setText(R.id.tv_time,dateStr);
        // 标题
        helper.setText(R.id.tv_title, item.getAuthor());

        // Compact mode separates block elements with single line breaks, unlike the
        // paragraph-separator mode used for official notices.
        Spanned spanned = Html.fromHtml(item.getNote(), Html.FROM_HTML_MODE_COMPACT);
        // 内容
        helper.setText(R.id.tv_content, spanned);
    }
}

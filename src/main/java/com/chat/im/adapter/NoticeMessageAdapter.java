/*
 * Binds every row of a system notice list from one layout, deciding per item whether an action
 * button and its divider show and what the button says. A non-empty notice_url first shows the
 * button. Then show_type 100, or the scene value "admin" or "order", may override that choice. The
 * row also loads the avatar and an optional image, converts second timestamps to milliseconds, and
 * renders the note and title as HTML. scene is a public field the caller sets before binding; any
 * other value leaves the notice_url result in place.
 */
package com.chat.im.adapter;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.SPUtils;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;

public class NoticeMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {

    /**
     * Must not be null, because convert calls equals on it. It starts empty, so neither scene
     * branch runs until a caller assigns one.
     */
    public String scene = "";

    public NoticeMessageAdapter() {
        super(R.layout.item_notice_message);
    }

    @Override
    public void convert(BaseViewHolder holder, NoticeMessageBean item) {
        // Taps anywhere on the content area go to the adapter's child click listener.
        holder.addOnClickListener(R.id.content_ll);
        ImageView ivContent = holder.getView(R.id.iv_content);
        TextView tvButton = holder.getView(R.id.tv_button);
        View viewLine = holder.getView(R.id.view_line);
        // This is the default button state, based on notice_url alone; the show_type checks below
        // can replace it.
        if (item.getNotice_url() == null | "".equals(item.getNotice_url())) {
            tvButton.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvButton.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvButton.setText(StringUtils.getString(R.string.message_view_details));
        }

        // The image view is hidden when there is no image, so a reused row drops the previous
        // picture. Otherwise it is shown only for values containing "http".
        if (item.getNotice_img() == null | "".equals(item.getNotice_img())) {
            ivContent.setVisibility(View.GONE);
        } else {

            if (item.getNotice_img().contains("http")) {
                ivContent.setVisibility(View.VISIBLE);
            } else {
                ivContent.setVisibility(View.GONE);
            }

            DFImage.INSTANCE.displayThumbnail(ivContent, item.getNotice_img());
        }

        // show_type 100 takes priority over the scene. The button always gets the contact label
        // but appears only when relatedid is non-empty.
        if (item.getShow_type() == 100) {
            if (TextUtils.isEmpty(item.getRelatedid())) {
                tvButton.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvButton.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            }
            tvButton.setText(StringUtils.getString(R.string.contact_ta));
        } else {
            // In the admin scene, each listed show_type forces the button visible with its own
            // label, and show_type 10 hides it. An unlisted value keeps the notice_url state. For
            // example, show_type 40 shows the details label even when notice_url is empty.
            if (scene.equals("admin")) {
                if (item.getShow_type() == 1) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_now));
                } else if (item.getShow_type() == 2) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_details));
                } else if (item.getShow_type() == 40) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_details));
                } else if (item.getShow_type() == 3) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText("修改照片");
                } else if (item.getShow_type() == 4) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText("查看装扮");
                } else if (item.getShow_type() == 5) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText("立即瓜分");
                } else if (item.getShow_type() == 6) {
                    // The button is hidden when the stored realname_status preference equals "1",
                    // and shown for any other stored value.
                    if (SPUtils.getDefaultInstance().getStringOrEmpty("realname_status").equals("1")) {
                        tvButton.setVisibility(View.GONE);
                        viewLine.setVisibility(View.GONE);
                        tvButton.setText("去实名");
                    } else {
                        tvButton.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        tvButton.setText("去实名");
                    }
                } else if (item.getShow_type() == 7) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_click_to_view));
                } else if (item.getShow_type() == 8) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_experience_privileges));
                } else if (item.getShow_type() == 9) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_click_to_view));
                } else if (item.getShow_type() == 10) {
                    tvButton.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                } else if (item.getShow_type() == 11) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_now));
                } else if (item.getShow_type() == 41) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_click_to_view));
                } else if (item.getShow_type() == 12 || item.getShow_type() == 13) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_now));
                }
            } else if (scene.equals("order")) {
                if (item.getShow_type() == 1) {
                    tvButton.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvButton.setText(StringUtils.getString(R.string.message_view_now));
                } else {
                    tvButton.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }
            }
        }

        System.out.println("item.getAvatar()1:" + item.getAvatar());
        DFImage.INSTANCE.displayUrlWithPlaceholder(holder.getView(R.id.iv_pic), item.getAvatar(), com.chat.base.R.drawable.img_avatar_placeholder, com.chat.base.R.drawable.img_avatar_placeholder);

        long dateline = item.getDateline();
        // Zero or negative datelines pass through unchanged. A 10-digit positive value such as
        // 1234567890 becomes 1234567890000.
        if (dateline > 0) {
            // 时间戳长度为10，通常代表的是秒级时间戳，需要转换为毫秒级
            if (String.valueOf(dateline).length() == 10) {
                dateline = dateline * 1000L;
            }
        }
        holder.setText(R.id.tv_time, TimeFormatUtils.formatChatTime(dateline));
        // The note is always parsed as HTML here, with no tag check first; an empty or null note
        // becomes empty text.
        CharSequence content = !TextUtils.isEmpty(item.getNote()) ? Html.fromHtml(item.getNote(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : "";
        holder.setText(R.id.tv_content, content);
        // Without a title the author is shown instead, so the title line never keeps a reused
        // row's text.
        if (item.getTitle() != null && !TextUtils.isEmpty(item.getTitle())) {
            Spanned title = Html.fromHtml(item.getTitle(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH);
            holder.setText(R.id.tv_title, title);
        } else {
            holder.setText(R.id.tv_title, item.getAuthor());
        }
    }
}

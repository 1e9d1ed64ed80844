/*
 * Binds one notice row in a recycler list: it decides whether the action button and its divider
 * line show and what they say, whether the notice image shows, and fills the avatar, time, body
 * and title. The button state is set in passes, and each pass can overwrite the one before it. The
 * first pass uses notice_url, and the second uses show_type together with sourceType, so the last
 * matching branch wins. Bodies and titles that contain a matching tag pair go through
 * Html.fromHtml, and other text is shown as is. Tapping the image opens a preview of notice_img.
 */
package com.chat.im.adapter.provider;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chad.brvah.adapter.base.provider.BaseItemProvider;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.ImagePreManage;
import com.chat.base.util.SPUtils;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;
import com.chat.im.adapter.NewNoticeMessageAdapter;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SysMessageProvider extends BaseItemProvider<NoticeMessageBean, BaseViewHolder> {

    /**
     * Chooses which show_type table applies in convert. "admin" and "order" each have their own
     * table, and any other value leaves the button as the notice_url check set it.
     */
    public final String sourceType;

    public SysMessageProvider(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void convert(BaseViewHolder helper, NoticeMessageBean item, int position) {
        // Registers content_ll as a child-click target, so taps there go to the adapter's
        // child-click listener instead of being handled in this class.
        helper.addOnClickListener(R.id.content_ll);
        ImageView iv_content = helper.getView(R.id.iv_content);
        // The lambda captures the item bound at this moment, so after a rebind the preview opens
        // the new item's image.
        iv_content.setOnClickListener(v -> showImagePreview(iv_content, item, v));
        TextView tvBtn = helper.getView(R.id.tv_button);
        View viewLine = helper.getView(R.id.view_line);

        View viewTop = helper.getView(R.id.viewTop);
        // The top spacer appears only above the first row: position 0 gives VISIBLE, and every
        // other position gives GONE.
        viewTop.setVisibility(helper.getAdapterPosition() == 0 ? View.VISIBLE : View.GONE);


        // First pass: any notice with a notice_url gets a "view details" button, which the
        // show_type branches below may replace.
        if (TextUtils.isEmpty(item.getNotice_url())) {
            tvBtn.setVisibility(View.GONE);
            viewLine.setVisibility(View.GONE);
        } else {
            tvBtn.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            tvBtn.setText(R.string.message_view_details);
        }
        if (TextUtils.isEmpty(item.getNotice_img())) {
            iv_content.setVisibility(View.GONE);
        } else {
            // Only values containing "http" make the image visible, but the thumbnail load on the
            // next step runs for every non-empty value, including ones kept hidden.
            if (String.valueOf(item.getNotice_img()).contains("http")) {
                iv_content.setVisibility(View.VISIBLE);

            } else {
                iv_content.setVisibility(View.GONE);

            }
            DFImage.INSTANCE.displayThumbnail(iv_content, item.getNotice_img());
        }


        // show_type 100 takes precedence over sourceType. The button shows only when relatedid is
        // non-empty, whatever notice_url said, and it reads contact_ta in white.
        if (item.getShow_type() == 100) {
            if (TextUtils.isEmpty(item.getRelatedid())) {
                tvBtn.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);
            } else {
                tvBtn.setVisibility(View.VISIBLE);
                viewLine.setVisibility(View.VISIBLE);
            }
            tvBtn.setText(StringUtils.getString(R.string.contact_ta));
            tvBtn.setTextColor(ColorUtils.getColor(com.chat.base.R.color.white));
        } else {

            // For "admin", each listed show_type forces the button visible with its own label, and
            // an unlisted show_type keeps the notice_url result. For example, show_type 3 shows
            // message_modify_photos even when notice_url is empty.
            if (sourceType.equals("admin")) {
                if (item.getShow_type() == 1) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                } else if (item.getShow_type() == 63) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_immediate_evaluation);
                } else if (item.getShow_type() == 62) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                } else if (item.getShow_type() == 2) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_details);
                } else if (item.getShow_type() == 40) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_details);
                } else if (item.getShow_type() == 3) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_modify_photos);
                } else if (item.getShow_type() == 4) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_dressing_up);
                } else if (item.getShow_type() == 5) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_divide_immediately);
                } else if (item.getShow_type() == 6) {
                    // For show_type 6 the label depends on the stored realname_status. Exactly "1"
                    // gives message_view_now, and anything else gives message_go_real_name; the
                    // button shows in both cases.
                    if (SPUtils.getDefaultInstance().getString("realname_status").equals("1")) {
                        tvBtn.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        tvBtn.setText(R.string.message_view_now);
                    } else {
                        tvBtn.setVisibility(View.VISIBLE);
                        viewLine.setVisibility(View.VISIBLE);
                        tvBtn.setText(R.string.message_go_real_name);
                    }
                } else if (item.getShow_type() == 7) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_click_to_view);
                } else if (item.getShow_type() == 8) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_experience_privileges);
                } else if (item.getShow_type() == 9) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_click_to_view);
                } else if (item.getShow_type() == 10) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                } else if (item.getShow_type() == 11) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                } else if (item.getShow_type() == 41) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_click_to_view);
                } else if (item.getShow_type() == 12) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                }


            } else if (sourceType.equals("order")) {
                if (item.getShow_type() == 1) {
                    tvBtn.setVisibility(View.VISIBLE);
                    viewLine.setVisibility(View.VISIBLE);
                    tvBtn.setText(R.string.message_view_now);
                } else {
                    tvBtn.setVisibility(View.GONE);
                    viewLine.setVisibility(View.GONE);
                }
            }
        }
        DFImage.INSTANCE.displayUrlPlain(helper.getView(R.id.iv_pic), item.getAvatar());
        long dateline = item.getDateline();
        // a 10-digit timestamp is in seconds
        if (dateline > 0 && String.valueOf(dateline).length() == 10) {
            dateline = dateline * 1000;
        }
        helper.setText(R.id.tv_time, TimeFormatUtils.formatDate(dateline));
        String note = item.getNote();
        // A null or empty note shows an empty body. Otherwise the note is parsed as HTML only when
        // containsHtml finds an opening tag with a matching closing tag.
        CharSequence content = !TextUtils.isEmpty(note) ? (containsHtml(note) ? Html.fromHtml(note, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : note) : "";
        helper.setText(R.id.tv_content, content);
        TextView tv_content = helper.getView(R.id.tv_content);
        // The flag is set on every bind, to true or false, so a recycled row does not keep the
        // previous item's setting.
        tv_content.setTextIsSelectable(item.auditService());
        // Falls back to the author when the title is null or empty; the author is set as plain
        // text without the HTML check.
        if (item.getTitle() != null && !TextUtils.isEmpty(item.getTitle())) {
            String title = item.getTitle();
            CharSequence titleText = containsHtml(title) ? Html.fromHtml(title, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : title;
            helper.setText(R.id.tv_title, titleText);
        } else {
            helper.setText(R.id.tv_title, item.getAuthor());
        }

    }

    /**
     * Matches when an opening tag is followed by a closing tag with the same text. For example,
     * "a<b>x</b>" matches with name "b", while "1 < 2" or a lone "<br>" does not. The pattern is
     * compiled on each call. If anything throws, such as a null argument, the method returns true,
     * so the caller takes the Html.fromHtml path.
     */
    public boolean containsHtml(String html) {
        try {
            Pattern p = Pattern.compile(".*<(?<name>[a-zA-Z][^>]*)>.*</(\\k<name>)>.*");

            Matcher m = p.matcher(html);
            return m.find();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Previews notice_img through ImagePreManage, using the provider's mContext and the tapped
     * ImageView as the source view.
     */
    public final void showImagePreview(ImageView imageView, NoticeMessageBean item, View v) {
        ImagePreManage.create(mContext, imageView).previewImage(item.getNotice_img());
    }

    /**
     * The adapter pairs rows with this provider through this value, so it has to equal the type
     * those rows are given.
     */
    @Override
    public int viewType() {
        return NewNoticeMessageAdapter.defaultViewType;
    }

    @Override
    public int layout() {
        return R.layout.item_notice_message;
    }
}

/*
 * Renders family and live notice messages in a list, choosing one of three row layouts per item.
 * getItemViewType reads the item's type, show_type, union_status and invite_id to return 1
 * (invitation card with agree and refuse buttons), 2 (result notice with icon and title) or 0
 * (generic notice). onCreateDefViewHolder inflates the layout for that number, and convert sends
 * the row to the matching binder, so all three methods must agree on the numbers. The binders
 * rewrite text, visibility and click state on reused rows. adjustButtons then changes the
 * ConstraintLayout links so the buttons that remain sit correctly around the divider line.
 */
package com.chat.im.adapter;

import android.content.res.ColorStateList;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.family.FamilyInviteState;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.ImagePreManage;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FamilyOrLiveMessageAdapter extends BaseQuickAdapter<NoticeMessageBean, BaseViewHolder> {

    /**
     * Screen context supplied by the caller. The value "live" narrows which show_type values get
     * an action button in default rows; any other value, including empty or null, uses the wider
     * rule.
     */
    public final String scene;

    public FamilyOrLiveMessageAdapter(List<NoticeMessageBean> data, String scene) {
        super(data);
        this.scene = scene;
    }

    @Override
    public void convert(BaseViewHolder holder, NoticeMessageBean item) {
        // This is the number getItemViewType returned for the item, so the binder chosen here
        // matches the layout onCreateDefViewHolder inflated for it.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            bindInviteItem(holder, item);
        } else if (viewType == 2) {
            bindSimpleItem(holder, item);
        } else {
            bindDefaultItem(holder, item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A missing item, or any item whose type is not "union", falls back to the generic layout
        // 0.
        NoticeMessageBean item = getItem(position);
        if (item == null) {
            return 0;
        }
        if ("union".equals(item.type)) {
            int showType = item.getShow_type();
            String unionStatus = item.getUnion_status();
            String inviteId = item.getInvite_id();
            // Without a union status no state pair can match, so the item is shown as a generic
            // notice.
            if (TextUtils.isEmpty(unionStatus)) {
                return 0;
            }
            // show_type 3 with one of the four invitation states also needs a non-empty invite_id
            // to get the actionable card 1. For example, show_type 3 with status EXPIRED and an
            // empty invite_id skips these four checks and goes on to the remaining ones.
            if (showType == 3 && FamilyInviteState.INVITED.getStateIndex().equals(unionStatus) && !TextUtils.isEmpty(inviteId)) {
                return 1;
            } else if (showType == 3 && FamilyInviteState.EXPIRED.getStateIndex().equals(unionStatus) && !TextUtils.isEmpty(inviteId)) {
                return 1;
            } else if (showType == 3 && FamilyInviteState.REFUSED.getStateIndex().equals(unionStatus) && !TextUtils.isEmpty(inviteId)) {
                return 1;
            }else if (showType == 3 && FamilyInviteState.JOINED.getStateIndex().equals(unionStatus) && !TextUtils.isEmpty(inviteId)) {
                return 1;
            } else if (showType == 2 && FamilyInviteState.INVITE_ACCEPTED.getStateIndex().equals(unionStatus)) {
                return 2;
            } else if (showType == 6 && FamilyInviteState.INVITE_REFUSED.getStateIndex().equals(unionStatus)) {
                return 2;
            } else if (showType == 3 && FamilyInviteState.QUIT.getStateIndex().equals(unionStatus)) {
                return 2;
            } else if (showType == 1 && FamilyInviteState.APPLY_ACCEPTED.getStateIndex().equals(unionStatus)) {
                return 2;
            } else if (showType == 7 && FamilyInviteState.APPLY_REFUSED.getStateIndex().equals(unionStatus)) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Binds the generic row: title and note (parsed as HTML only when isHtmlText finds a tag
     * pair), the time from dateline, an optional thumbnail that opens a preview on tap, and a view
     * button whose visibility depends on scene and show_type.
     */
    public final void bindDefaultItem(BaseViewHolder holder, NoticeMessageBean item) {
        String stringTitle = item.getTitle();
        // An empty or null title becomes empty text, so a reused row does not keep the previous
        // item's title.
        CharSequence title = !TextUtils.isEmpty(stringTitle) ? (isHtmlText(stringTitle) ? Html.fromHtml(stringTitle, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : stringTitle) : "";
        holder.setText(R.id.tv_title, title);
        String stringNote = item.getNote();
        CharSequence note = !TextUtils.isEmpty(stringNote) ? (isHtmlText(stringNote) ? Html.fromHtml(stringNote, Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH) : stringNote) : "";
        holder.setText(R.id.tv_content, note);
        holder.setText(R.id.tv_button, StringUtils.getString(R.string.message_view_now));
        holder.setVisible(R.id.view_line, true);
        // Taps on the button and on the user info view are reported through the adapter's child
        // click listener rather than handled here.
        holder.addOnClickListener(R.id.tv_button, R.id.tv_user_info);
        holder.setText(R.id.tv_time, TimeFormatUtils.formatTimeOrDate(item.getDateline()));

        ImageView ivContent = holder.getView(R.id.iv_content);
        // The listener is reassigned on every bind, so a reused row previews the current item's
        // image, not the image it was first bound to.
        ivContent.setOnClickListener((view) -> previewImage(ivContent, item, view));

        if (TextUtils.isEmpty(item.getNotice_url())) {
            holder.setGone(R.id.view_line, false);
            holder.setGone(R.id.tv_button, false);
        } else {
            holder.setVisible(R.id.view_line, true);
            holder.setVisible(R.id.tv_button, true);
        }

        // Hiding the image when there is no URL keeps a reused row from showing the previous
        // item's thumbnail.
        if (TextUtils.isEmpty(item.getNotice_img())) {
            ivContent.setVisibility(View.GONE);
        } else {
            ivContent.setVisibility(View.VISIBLE);
            DFImage.INSTANCE.displayThumbnail(ivContent, item.getNotice_img());
        }

        // This block sets the final visibility of the divider and button. In the live scene only
        // show_type 2 shows them; elsewhere show_type 1 through 5 do. For example, show_type 6
        // hides them in every scene.
        if (!TextUtils.isEmpty(scene) && scene.equals("live")) {
            if (item.getShow_type() == 2) {
                holder.setVisible(R.id.view_line, true);
                holder.setVisible(R.id.tv_button, true);
            } else {
                holder.setGone(R.id.view_line, false);
                holder.setGone(R.id.tv_button, false);
            }
        } else {
            if (item.getShow_type() == 1 || item.getShow_type() == 2 || item.getShow_type() == 3 || item.getShow_type() == 4 || item.getShow_type() == 5) {
                holder.setVisible(R.id.view_line, true);
                holder.setVisible(R.id.tv_button, true);
            } else {
                holder.setGone(R.id.view_line, false);
                holder.setGone(R.id.tv_button, false);
            }
        }
    }

    /**
     * Reports whether the text holds an opening tag and a later closing tag with the same captured
     * name, matched by a backreference. For example, "<b>hi</b>" matches, while "a < b" does not.
     * If compiling or matching throws, the text is treated as HTML.
     */
    public boolean isHtmlText(String value) {
        try {
            Pattern htmlPattern = Pattern.compile(".*<(?<name>[a-zA-Z][^>]*)>.*</(\\k<name>)>.*");
            Matcher matcher = htmlPattern.matcher(value);
            return matcher.find();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Binds the result row: the time, the note, and an icon and title chosen from the same
     * show_type and status pairs that getItemViewType maps to layout 2. Refusal, removal and
     * failed-application titles are turned red.
     */
    public final void bindSimpleItem(BaseViewHolder holder, NoticeMessageBean item) {
        int showType = item.getShow_type();
        String unionStatus = item.getUnion_status();
        holder.setText(R.id.tvTime, TimeFormatUtils.formatTimeOrDate(item.getDateline()));
        String stringNote = item.getNote();
        CharSequence note = !TextUtils.isEmpty(stringNote) ? (isHtmlText(stringNote) ? Html.fromHtml(stringNote, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY) : stringNote) : "";
        holder.setText(R.id.tvContent, note);
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvTitle = holder.getView(R.id.tvTitle);
        // The title's original colours are saved in a view tag on first bind and restored on every
        // bind. A recycled row that was turned red for a refusal therefore shows the default
        // colour when it later shows a success notice.
        if (tvTitle.getTag(R.id.tvTitle) == null) tvTitle.setTag(R.id.tvTitle, tvTitle.getTextColors());
        tvTitle.setTextColor((ColorStateList) tvTitle.getTag(R.id.tvTitle));

        if (showType == 2 && FamilyInviteState.INVITE_ACCEPTED.getStateIndex().equals(unionStatus)) {
            ivIcon.setImageResource(R.drawable.im_union_notice_success);
            holder.setText(R.id.tvTitle, mContext.getString(R.string.join_family_success));
        } else if (showType == 6 && FamilyInviteState.INVITE_REFUSED.getStateIndex().equals(unionStatus)) {
            ivIcon.setImageResource(R.drawable.im_union_notice_refuse);
            holder.setText(R.id.tvTitle, mContext.getString(R.string.join_family_refuse));
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, com.chat.base.R.color.color_FF0004));
        } else if (showType == 3 && FamilyInviteState.QUIT.getStateIndex().equals(unionStatus)) {
            ivIcon.setImageResource(R.drawable.im_union_notice_refuse);
            holder.setText(R.id.tvTitle, mContext.getString(R.string.remove_family));
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, com.chat.base.R.color.color_FF0004));
        } else if (showType == 1 && FamilyInviteState.APPLY_ACCEPTED.getStateIndex().equals(unionStatus)) {
            ivIcon.setImageResource(R.drawable.im_union_notice_emcee_success);
            holder.setText(R.id.tvTitle, mContext.getString(R.string.join_family_success));
        } else if (showType == 7 && FamilyInviteState.APPLY_REFUSED.getStateIndex().equals(unionStatus)) {
            ivIcon.setImageResource(R.drawable.im_union_notice_error);
            holder.setText(R.id.tvTitle, mContext.getString(R.string.join_family_fail));
            holder.setTextColor(R.id.tvTitle, ContextCompat.getColor(mContext, com.chat.base.R.color.color_FF0004));
        }
        // Taps on the whole row are reported through the adapter's child click listener.
        holder.addOnClickListener(R.id.clItem);
    }

    /**
     * Binds the invitation card, checking states in a fixed order: expired, then a locally
     * recorded decision, then refused, then joined, and only otherwise the pending state with
     * working agree and refuse buttons. Each branch sets the visibility, enabled state, alpha and
     * text of every button it shows, because rows are reused.
     */
    public final void bindInviteItem(BaseViewHolder holder, NoticeMessageBean item) {
        holder.setText(R.id.tvTime, TimeFormatUtils.formatTimeOrDate(item.getDateline()));

        // An empty or null family name is written as empty text, which clears the previous row's
        // name.
        if (!TextUtils.isEmpty(item.getUnion_name()))
            holder.setText(R.id.unionName, item.getUnion_name());
        else
            holder.setText(R.id.unionName, "");

        String stringNote = item.getNote();
        CharSequence note = !TextUtils.isEmpty(stringNote) ? (isHtmlText(stringNote) ? Html.fromHtml(stringNote, Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING | Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST |
                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH | Html.FROM_HTML_MODE_COMPACT | Html.FROM_HTML_MODE_LEGACY) : stringNote) : "";
        holder.setText(R.id.unionDesc, note);
        ImageView ivAvatar = holder.getView(R.id.avatarIcon);

        // When the URL is empty the avatar is hidden rather than left showing an earlier item's
        // picture.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            ivAvatar.setVisibility(View.VISIBLE);
            DFImage.INSTANCE.displayThumbnail(ivAvatar, item.getAvatar());
        } else {
            ivAvatar.setVisibility(View.GONE);
        }

        String unionStatus = item.getUnion_status();
        // When non-empty, this value takes priority over the server's refused or joined status but
        // not over expiry. "1" shows the joined look and "2" the refused look.
        String localProcessedStatus = item.getLocal_processed_status();
        boolean isExpired = FamilyInviteState.EXPIRED.getStateIndex().equals(unionStatus);
        boolean isRefused = FamilyInviteState.REFUSED.getStateIndex().equals(unionStatus);
        boolean isJoined = FamilyInviteState.JOINED.getStateIndex().equals(unionStatus);

        View agreeBtn = holder.getView(R.id.agreeBtn);
        View refuseBtn = holder.getView(R.id.refuseBtn);
        View line = holder.getView(R.id.line);
        View viewLine = holder.getView(R.id.view_line);
        TextView tv_rela_expire = holder.getView(R.id.tv_rela_expire);

        // An expired invite still shows both buttons with their normal agree and refuse text, but
        // disabled and at half alpha, together with the expiry label and the divider.
        if (isExpired) {
            viewLine.setVisibility(View.VISIBLE);
            tv_rela_expire.setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_rela_expire, StringUtils.getString(R.string.expired));
            agreeBtn.setEnabled(false);
            refuseBtn.setEnabled(false);
            agreeBtn.setClickable(false);
            refuseBtn.setClickable(false);
            agreeBtn.setAlpha(0.5f);
            refuseBtn.setAlpha(0.5f);
            holder.setText(R.id.agreeBtn, StringUtils.getString(R.string.agree));
            holder.setText(R.id.refuseBtn, StringUtils.getString(R.string.refuse));
            agreeBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);

            // 两个按钮都可见，以line为分隔
            adjustButtons(agreeBtn, false);
            adjustButtons(refuseBtn, false);
            return;
        } else if (!TextUtils.isEmpty(localProcessedStatus)) {
            viewLine.setVisibility(View.GONE);
            tv_rela_expire.setVisibility(View.GONE);

            if ("1".equals(localProcessedStatus)) {
                refuseBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                agreeBtn.setVisibility(View.VISIBLE);
                agreeBtn.setEnabled(false);
                agreeBtn.setClickable(false);
                agreeBtn.setAlpha(0.5f);
                holder.setText(R.id.agreeBtn, StringUtils.getString(R.string.already_joined));

                // 只有agreeBtn可见，将其左右都约束到父容器
                adjustButtons(agreeBtn, true);
            } else if ("2".equals(localProcessedStatus)) {
                agreeBtn.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                refuseBtn.setVisibility(View.VISIBLE);
                refuseBtn.setEnabled(false);
                refuseBtn.setClickable(false);
                refuseBtn.setAlpha(0.5f);
                holder.setText(R.id.refuseBtn, StringUtils.getString(R.string.already_refused));

                // 同上，只有refuseBtn可见，将其左右都约束到父容器
                adjustButtons(refuseBtn, true);
            }
            return;
        } else if (isRefused) {
            viewLine.setVisibility(View.GONE);
            tv_rela_expire.setVisibility(View.GONE);
            agreeBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            refuseBtn.setVisibility(View.VISIBLE);
            refuseBtn.setEnabled(false);
            refuseBtn.setClickable(false);
            refuseBtn.setAlpha(0.5f);
            holder.setText(R.id.refuseBtn, StringUtils.getString(R.string.already_refused));
            adjustButtons(refuseBtn, true);
            return;
        } else if (isJoined) {
            viewLine.setVisibility(View.GONE);
            tv_rela_expire.setVisibility(View.GONE);
            refuseBtn.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            agreeBtn.setVisibility(View.VISIBLE);
            agreeBtn.setEnabled(false);
            agreeBtn.setClickable(false);
            agreeBtn.setAlpha(0.5f);
            holder.setText(R.id.agreeBtn, StringUtils.getString(R.string.already_joined));
            adjustButtons(agreeBtn, true);
            return;
        } else {
            viewLine.setVisibility(View.GONE);
            tv_rela_expire.setVisibility(View.GONE);
            agreeBtn.setVisibility(View.VISIBLE);
            refuseBtn.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            agreeBtn.setEnabled(true);
            refuseBtn.setEnabled(true);
            agreeBtn.setClickable(true);
            refuseBtn.setClickable(true);
            agreeBtn.setAlpha(1.0f);
            refuseBtn.setAlpha(1.0f);

            holder.setText(R.id.agreeBtn, StringUtils.getString(R.string.agree));
            holder.setText(R.id.refuseBtn, StringUtils.getString(R.string.refuse));

            // 当两个按钮都可见时
            adjustButtons(agreeBtn, false);
            adjustButtons(refuseBtn, false);

            holder.addOnClickListener(R.id.agreeBtn, R.id.refuseBtn);
        }
    }

    /**
     * Inflates the layout for the number getItemViewType returned: 1 is the invitation dialog
     * layout, 2 is the union notice item, and any other number is the generic union message row.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder;
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_union_notice_dialog, parent, false);
            viewHolder = new BaseViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_union_notice_item, parent, false);
            viewHolder = new BaseViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_union_message, parent, false);
            viewHolder = new BaseViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Opens the shared image previewer for the notice image, built with the thumbnail view that
     * was tapped.
     */
    public final void previewImage(ImageView ivContent, NoticeMessageBean item, View view) {
        ImagePreManage.create(mContext, ivContent).previewImage(item.getNotice_img());
    }

    /**
     * Rewrites the horizontal constraints of one button inside its ConstraintLayout parent.
     * Exclusive mode pins both sides to the parent, so a lone button is centred. Otherwise
     * agreeBtn spans from the line's right edge to the parent's right, and refuseBtn from the
     * parent's left to the line's left. A null button, or a parent of another type, leaves the
     * layout untouched.
     */
    public final void adjustButtons(View button, boolean isExclusive) {
        if (button != null) {
            ViewGroup parent = (ViewGroup) button.getParent();
            if (parent instanceof ConstraintLayout) {
                ConstraintLayout constraintLayout = (ConstraintLayout) parent;
                ConstraintSet constraintSet = new ConstraintSet();
                // Cloning copies the parent's current constraints, so applying the set changes
                // only this button's left and right links.
                constraintSet.clone(constraintLayout);

                int id = button.getId();
                if (isExclusive) {
                    // 清除任何现有的连接
                    constraintSet.clear(id, ConstraintSet.LEFT);
                    constraintSet.clear(id, ConstraintSet.RIGHT);
                    constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                } else {
                    // 如果有两个按钮，使用line作为分隔
                    if (id == R.id.agreeBtn) {
                        constraintSet.clear(id, ConstraintSet.LEFT);
                        constraintSet.clear(id, ConstraintSet.RIGHT);
                        // Connecting to the line requires the line view to be in the same
                        // ConstraintLayout. Every branch that calls this method with false makes
                        // the line visible first.
                        constraintSet.connect(id, ConstraintSet.LEFT, R.id.line, ConstraintSet.RIGHT);
                        constraintSet.connect(id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    } else if (id == R.id.refuseBtn) {
                        constraintSet.clear(id, ConstraintSet.LEFT);
                        constraintSet.clear(id, ConstraintSet.RIGHT);
                        constraintSet.connect(id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                        constraintSet.connect(id, ConstraintSet.RIGHT, R.id.line, ConstraintSet.LEFT);
                    }
                }
                constraintSet.applyTo(constraintLayout); // 应用约束变更
                constraintLayout.requestLayout(); // 强制重新布局，确保更改生效
            }
        }
    }
}

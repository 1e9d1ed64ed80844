/*
 * Binds visitor notifications into rows. Each row shows the formatted time, a note parsed from the
 * message content, an action label and an avatar, and opens a chat with the related user when
 * tapped. The first row can carry a tip offering to turn these notifications off, controlled by
 * the public showTip and tipType fields. Clicks are forwarded through OnItemChatListener, which
 * the screen registers with setOnItemChatListener; with no listener set, the callbacks are
 * skipped.
 */
package com.chat.im.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.message.MessageContent;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.imageload.DFImage;
import com.chat.base.listener.NoDoubleClickListener;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.util.TimeFormatUtils;
import com.chat.im.R;

import java.util.List;

/**
 * 访客通知
 */
public class VisitNotifyAdapter extends BaseQuickAdapter<ChatMessage, BaseViewHolder> {
    /**
     * The tip appears only when showTip is true and tipType is 1; a screen that changes these
     * fields needs to rebind the first row for the change to show.
     */
    public boolean showTip = false;
    public int tipType = 0;
    public VisitNotifyAdapter(List<ChatMessage> list) {
        super(R.layout.adapter_visit_notify);
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        ImageView avatarImageView = helper.getView(R.id.avatar_iv);
        helper.setText(R.id.time_item, TimeFormatUtils.formatChatTime(item.getTimestamp()));
        RelativeLayout chatItemLayout = helper.getView(R.id.chat_item_layout);
        TextView notifyTv = helper.getView(R.id.notify_tv);

        // Rows with empty content get only their time set here; the tip, the texts, the avatar and
        // the click handler are not touched.
        if (!TextUtils.isEmpty(item.getContent())) {
            // Only layout position 0 can show the tip. Every other path hides it, which also
            // clears the tip from recycled holders.
            if (showTip && helper.getLayoutPosition()==0) {
                if (tipType == 1) {
                    notifyTv.setVisibility(View.VISIBLE);
                    notifyTv.setText(Html.fromHtml("<font color='#FFFFFF'>想安安静静做个佛系大神？你可 </font>" +
                            "<font color='#3778FB'>关闭</font>" +
                            "<font color='#3778FB'></font>" +
                            "<font color='#FFFFFF'> 浏览通知</font>"));
                    notifyTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (chatListener != null) {
                                chatListener.onTipClick();
                            }
                        }
                    });
                } else {
                    notifyTv.setVisibility(View.GONE);
                }
            }else{
                notifyTv.setVisibility(View.GONE);
            }
            // Any exception while parsing the content or binding it is printed, and the rest of
            // this row's binding is skipped.
            try {
                MessageContent messageContent = new MessageContent(item.getContent());
                String note = messageContent.getNote();
                helper.setText(R.id.note_tv, note);
                helper.setText(R.id.tv_talk, StringUtils.getString(R.string.communicate_immediately));
                // When the note contains the chat-with-you string, the action label switches from
                // the communicate-immediately text to the view-now text.
                if (note.contains(StringUtils.getString(R.string.message_chat_with_you))) {
                    helper.setText(R.id.note_tv, note);
                    helper.setText(R.id.tv_talk, StringUtils.getString(R.string.message_view_now));
                }
                // Avatar source order: the avatar in the message, then the cached chat user's
                // avatar, then the local placeholder. Without a relatedid, the avatar shows the
                // local placeholder and the click handler is cleared.
                String isExist = messageContent.getRelatedid();
                if(!TextUtils.isEmpty(isExist)){
                    int placeholderId = com.chat.base.R.drawable.img_avatar_placeholder;
                    if (!TextUtils.isEmpty(messageContent.getAvatar())) {
                        DFImage.INSTANCE.displayUrlWithPlaceholder(avatarImageView, messageContent.getAvatar(), placeholderId, placeholderId);
                    } else {
                        ChatUser chatUser = ChatUserRepository.INSTANCE.getChatUser(isExist);
                        if (chatUser != null) {
                            DFImage.INSTANCE.displayUrlWithPlaceholder(avatarImageView, chatUser.getPw_avatar(), placeholderId, placeholderId);
                        } else {
                            DFImage.INSTANCE.displayLocalResource(avatarImageView, placeholderId);
                        }
                    }
                    // The listener captures the relatedid, so each tap opens the user of the row
                    // most recently bound to this holder. Fast repeat taps are filtered out before
                    // the analytics report and the callback run.
                    chatItemLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!NoDoubleClickListener.isFastDoubleClick(v)) {
                                GroWingIoChattingUtil.reportMassageModule(4601, "04", messageContent.getTitle(), messageContent.getNote(), "");

                                if (chatListener != null) {
                                    chatListener.onChatClick(isExist);
                                }
                            }
                        }
                    });
                } else {
                    DFImage.INSTANCE.displayLocalResource(avatarImageView, com.chat.base.R.drawable.img_avatar_placeholder);
                    chatItemLayout.setOnClickListener(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Stays null until setOnItemChatListener is called, so every callback checks it first.
     */
    public OnItemChatListener chatListener;

    public void setOnItemChatListener(OnItemChatListener listener) {
        chatListener = listener;
    }

    public interface OnItemChatListener {
        void onTipClick();

        /**
         * Receives the relatedid from the message content as the user id.
         */
        void onChatClick(String pw_uid);
    }
}

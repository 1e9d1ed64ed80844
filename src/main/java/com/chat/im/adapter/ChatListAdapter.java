package com.chat.im.adapter;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chad.brvah.adapter.base.BaseViewHolder;
import com.chat.base.bean.message.MessageContent;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.bean.message.UserMessage;
import com.chat.base.bean.VipInfoBean;
import com.chat.base.constant.Api;
import com.chat.base.imageload.DFImage;
import com.chat.base.util.CacheUtils;
import com.chat.base.util.FontCache;
import com.chat.base.util.GradientColorTextView;
import com.chat.base.util.LogSafe;
import com.chat.base.util.LogUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.TimeFormatUtils;
import com.chat.base.util.Utils;
import com.chat.base.witget.AvatarFrameView;
import com.chat.base.witget.CpTagImageView;
import com.chat.base.witget.SimpleCommonUtils;
import com.chat.base.witget.UserNobelLevelLabel;
import com.chat.base.witget.UserNobilityLabel;
import com.chat.im.R;
import com.chat.im.utils.ChatMsgUtils;
import com.chat.im.utils.HtmlUtils;
import com.chat.im.utils.ImUtils;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.text.StringEscapeUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatListAdapter extends BaseQuickAdapter<UserMessage, BaseViewHolder> {
    public boolean darkMode = false;

    public List topMessages = new ArrayList();

    public List normalMessages = new ArrayList();

    public List messages = new CopyOnWriteArrayList<>();

    public int pageIndex = 1;

    public boolean lastPageReached = false;

    public ChatListAdapter() {
        super(R.layout.item_chat_list, null);
    }


    public void removeNoticeMessages() {
        if (messages == null) { return; }
        for (int i=0; i<messages.size(); i++) {
            UserMessage message = (UserMessage) messages.get(i);
            if (message.getType().equals("notice")) {
                messages.remove(i);
            }
        }
        sortMessages(messages);
    }


    public synchronized void loadMessages(boolean keepPosition) {
        Observable.create(emitter -> pageMessages(keepPosition, emitter))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> {
                    applyPage((List) messages);
                }, Throwable::printStackTrace);
    }

    public void removeServiceMessages() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        try {
            for (int i=messages.size()-1; i>=0; i--) {
                UserMessage message = (UserMessage) messages.get(i);
                if (message.getToUid().equals("80008")
                        || message.getToUid().equals(SPUtils.getInstance().getString("KEFU_uid"))) {
                    messages.remove(i);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }


    public final void markAllRead(ObservableEmitter emitter) {
        for (UserMessage userMessage : (List<UserMessage>) messages) {
            userMessage.setUnReadNum(0);
        }
        emitter.onNext(messages);
        emitter.onComplete();
    }

    public final void applyPage(List pageItems) {
        loadMoreComplete();
        if (pageIndex > 1) {
            addData(pageItems);
            if (pageItems.size() < 10) { checkLoadMoreEnd(); }
            if (lastPageReached) { checkLoadMoreEnd(); }
        } else {
            setNewData(pageItems);
            if (pageItems.size() < 10) { checkLoadMoreEnd(); }
        }
        notifyDataSetChanged();
    }


    public void removeSpecialTypes() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        try {
            if (messages.size() > 0) {
                for (int i=messages.size()-1; i>=0; i--) {
                    UserMessage message = (UserMessage) messages.get(i);
                    if (TextUtils.isEmpty(message.getType())) {
                        continue;
                    }
                    if (message.getType().equals("notice") || message.getType().equals("send") || message.getType().equals("flash") || message.getType().equals("voice_chat")) {
                        messages.remove(i);
                    }
                }
            }

        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

    public void removeUnknownTypes() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        try {
            for (int i=messages.size()-1; i>=0; i--) {
                UserMessage message = (UserMessage) messages.get(i);
                if (TextUtils.isEmpty(message.getType())) {
                    messages.remove(i);
                } else if (!TextUtils.isEmpty(message.getType()) && (!message.getType().equals("notice") && !message.getType().equals("send") && !message.getType().equals("flash") && !message.getType().equals("voice_chat") )) {
                    messages.remove(i);
                }
            }
        } catch (Exception e) {
            LogUtils.logError(e.getMessage());
        }
    }

    public final void refreshList(List list) {
        notifyDataSetChanged();
    }

    public void addNetMessages(List originMessages, int pageIndex) {
        Observable.create(emitter -> {
            emitter.onNext(originMessages);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(messages -> addOfficeMessages(pageIndex, (List) messages), Throwable::printStackTrace);
    }

    public final void addDbMessages(List chatMessageList) {
        synchronized (ChatListAdapter.this) {
            removeUnknownTypes();
            LogUtils.logDebug("TAG------>", "addUserMessageFromDb加入前: " + messages);
            addAllMessages(chatMessageList);
            sortMessages(messages);
        }
    }

    public List getUnreadUids() {
        if (messages == null || messages.size() == 0) {
            return new ArrayList();
        }
        List unReadUids = new ArrayList();
        for (UserMessage message : (List<UserMessage>) messages) {
            if (message == null) { continue; }
            if (message.getUnReadNum() > 0 &&
                    !TextUtils.isEmpty(message.getType()) &&
                    !message.getType().equals("notice") && !message.getType().equals("voice_chat")) {
                unReadUids.add(message.getToUid());
            }
        }
        return unReadUids;
    }

    public void hideNewGiftIcon(int position) {
        View giftIcon = getViewByPosition(position, R.id.new_gift);
        if (giftIcon != null) {
            giftIcon.setVisibility(View.GONE);
        }
    }


    public final void addOfficeMessages(int pageIndex, List messages) {
        synchronized (ChatListAdapter.this) {
            removeSpecialTypes();
            if (pageIndex == 0) {
                removeServiceMessages();
            }
            LogUtils.logDebug("TAG------>", "addOfficeMessageFromNet加入前: " + ChatListAdapter.this.messages + "  加入的messages: " + messages.size());
            for (int i=0; i<messages.size(); i++) {
                UserMessage m = (UserMessage) messages.get(i);
                LogUtils.logDebug("TAG------>", "数据展开>: " + m.getContent());
            }
            addAllMessages(messages);
            sortMessages(ChatListAdapter.this.messages);
        }
    }

    public final void setMessages(List newMessages) {
        this.messages = newMessages;
        loadMessages(false);
    }

    public final void pageMessages(boolean keepPosition, ObservableEmitter emitter) {
        synchronized (ChatListAdapter.this) {
            if (keepPosition) {
                pageIndex += 1;
            } else {
                pageIndex = 1;
            }

            lastPageReached = false;
            if (messages == null || messages.size() <= 0) {
                lastPageReached = true;
                emitter.onNext(new ArrayList());
            } else {
                int totalPages = messages.size() % 10 == 0 ? messages.size() / 10 : messages.size() / 10 + 1;
                List pageItems = new ArrayList();
                if (pageIndex < totalPages) {
                    for (int j = (pageIndex - 1) * 10; j < pageIndex * 10; j++) {
                        pageItems.add((UserMessage) messages.get(j));
                    }
                    emitter.onNext(pageItems);
                } else {
                    for (int j = (pageIndex - 1) * 10; j < messages.size(); j++) {
                        pageItems.add((UserMessage) messages.get(j));
                    }
                    lastPageReached = true;
                    emitter.onNext(pageItems);
                }
            }

            emitter.onComplete();
        }
    }

    public void clearUnread(String type) {
        if (messages == null || messages.size() == 0) {
            return;
        }
        try {
            for (UserMessage item : (List<UserMessage>) messages) {
                if (type == null) {
                    if (item.getUnReadNum() != 0) {
                        item.setUnReadNum(0);
                    }
                } else {
                    if (item.getType().equals(type)) {
                        item.setUnReadNum(0);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        notifyDataSetChanged();
    }

    public void markAllReadAsync() {
        if (messages == null || messages.size() == 0) {
            return;
        }
        Observable.create((emitter) -> markAllRead(emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newMessages -> {
                    refreshList((List) newMessages);
                }, Throwable::printStackTrace);
    }

    public final String getPwHeartText(String messageContent) {
        try {
            JSONObject jsonObject = new JSONObject(messageContent);
            JSONObject contentJson = jsonObject.optJSONObject("content");
            String uid = contentJson.optString("lb_uid", "");
            String lb_text = contentJson.optString("lb_text", "你对Ta心动");
            String pw_text = contentJson.optString("pw_text", "Ta对你心动");
            if (LoginUtils.getUid().equals(uid)) {
                return lb_text;
            } else {
                return pw_text;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }


    public synchronized void addAllMessages(List newMessages) {
        messages.addAll(newMessages);
    }

    public void setDarkMode(boolean value) {
        darkMode = value;
    }

    public synchronized void sortMessages(List newMessages) {
        if (newMessages == null) {
            return;
        }
        Observable.create((emitter) -> splitAndSortMessages(newMessages, emitter))
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((messages) -> {
                    setMessages((List) messages);
                }, Throwable::printStackTrace);
    }

    public final boolean isAssetUrl(String url) {
        return url.startsWith("flutter_assets/") || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("assets/");
    }

    public final void checkLoadMoreEnd() {
        if (getData().size() > 8) {
            loadMoreEnd(false);
        } else {
            loadMoreEnd(true);
        }
    }

    public final void splitAndSortMessages(List originMessages, ObservableEmitter emitter) {
        synchronized (ChatListAdapter.this) {
            if (topMessages != null) {
                topMessages.clear();
            }
            if (normalMessages != null) {
                normalMessages.clear();
            }
            for (int i=0; i<originMessages.size(); i++) {
                UserMessage m = (UserMessage) originMessages.get(i);
                if (!TextUtils.isEmpty(m.getTopState()) && m.getTopState().equals("1")) {
                    topMessages.add(m);
                } else {
                    m.setTopState("0");
                    m.setTopTime(0);
                    normalMessages.add(m);
                }
            }
            Collections.sort(normalMessages, (UserMessage o1, UserMessage o2) -> {
                if ((o1.getTimeStamp() - o2.getTimeStamp()) > 0) {
                    return -1;
                } else if ((o1.getTimeStamp() - o2.getTimeStamp()) < 0) {
                    return 1;
                } else {
                    return 0;
                }
            });
            Collections.sort(topMessages, (UserMessage o1, UserMessage o2) -> {
                if ((o1.getTopTime() - o2.getTopTime()) > 0) {
                    return -1;
                } else if ((o1.getTopTime() - o2.getTopTime()) < 0) {
                    return 1;
                } else {
                    return 0;
                }
            });

            if (messages != null) {
                messages.clear();
            }
            if (topMessages.size() > 0 && normalMessages.size() > 0) {
                ((UserMessage) normalMessages.get(0)).setTopState("line");
            }
            if (!normalMessages.isEmpty()) {
                messages.addAll(normalMessages);
            }
            if (!topMessages.isEmpty()) {
                messages.addAll(0, topMessages);
            }
            emitter.onNext(messages);
            emitter.onComplete();
        }
    }

    @Override
    public void convert(BaseViewHolder holder, UserMessage item) {
        if (item == null) { return; }
        try {
            if (TextUtils.isEmpty(item.getType())) {
                return;
            }
            TextView msgTopLine = holder.getView(R.id.item_line);
            View recycleView = holder.getView(R.id.line_view);
            AvatarFrameView avatarView = holder.getView(R.id.iv_head);
            ImageView msgIconView = holder.getView(R.id.rc_unread_message_icon);
            TextView numberView = holder.getView(R.id.rc_unread_message);
            numberView.setTypeface(FontCache.getTypeface(mContext, "DINAlternateBold.ttf"));
            FrameLayout msgNumView = holder.getView(R.id.rc_unread_view_left);
            TextView contentView = holder.getView(R.id.tv_content);
            ImageView ivContent = holder.getView(R.id.ivGifIcon);
            Glide.with(mContext).clear(ivContent);
            ivContent.setVisibility(View.INVISIBLE);
            contentView.setVisibility(View.VISIBLE);
            TextView tvTime = holder.getView(R.id.tv_time);
            GradientColorTextView tvTitle = holder.getView(R.id.tv_title);
            ImageView userTopState = holder.getView(R.id.top_state_iv);
            UserNobilityLabel nobilityLabel = holder.getView(R.id.im_nobility_label);
            UserNobelLevelLabel nobelLevelLabel = holder.getView(R.id.im_level_label);
            ImageView userLevelView = holder.getView(R.id.user_level);
            CpTagImageView cpView  = holder.getView(R.id.cp_view);

            if (darkMode) {
                tvTitle.setTextColor(ColorUtils.getColor(com.chat.base.R.color.white));
                tvTime.setTextColor(ColorUtils.getColor(com.chat.base.R.color.white99));
                contentView.setTextColor(ColorUtils.getColor(com.chat.base.R.color.color_B5B5B7));
            } else {
                tvTitle.setTextColor(ColorUtils.getColor(com.chat.base.R.color.black));
                tvTime.setTextColor(ColorUtils.getColor(com.chat.base.R.color.color_BDBDBE));
                contentView.setTextColor(ColorUtils.getColor(com.chat.base.R.color.black_content));
            }

            recycleView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.getCpLevelIcon()) && !TextUtils.isEmpty(item.getCpIcon())) {
                // 显示CP
                cpView.setCpInfo(item.getCpLevelIcon(), item.getCpIcon());
                cpView.setVisibility(View.VISIBLE);

                nobilityLabel.setVisibility(View.GONE);
                nobelLevelLabel.setVisibility(View.GONE);
                userLevelView.setVisibility(View.GONE);
                tvTitle.setVipLevel(0);
            } else {
                cpView.setVisibility(View.GONE);
                if (TextUtils.isEmpty(item.getVipInfo())) {
                    tvTitle.setVipLevel(0);
                    nobilityLabel.setVisibility(View.GONE);
                } else {
                    try {
                        JSONObject vipJson = new JSONObject(item.getVipInfo());
                        VipInfoBean vipInfoBean = new VipInfoBean(vipJson);
                        if (vipInfoBean.is_vip > 0 && !item.getType().equals("chat_fold") && !Objects.equals(item.getTopState(), "1")) {
                            nobilityLabel.showLabel(vipInfoBean.vip_id);
                            nobilityLabel.setVisibility(View.VISIBLE);
                            tvTitle.setVipLevel(vipInfoBean.vip_id);
                        } else {
                            tvTitle.setVipLevel(0);
                            nobilityLabel.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        tvTitle.setVipLevel(0);
                        nobilityLabel.setVisibility(View.GONE);
                    }
                }

                if (TextUtils.isEmpty(item.getNobleLevel()) || !ImUtils.isNumeric(item.getNobleLevel())) {
                    //隐藏贵族标识
                    nobelLevelLabel.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(item.getNobleLevel()) > 0) {
                        nobelLevelLabel.setVisibility(View.GONE);
                        nobelLevelLabel.showLabelByLoc(Integer.parseInt(item.getNobleLevel()));
                    } else {
                        //隐藏贵族标识
                        nobelLevelLabel.setVisibility(View.GONE);
                    }
                }

                if (TextUtils.isEmpty(item.getLevel()) || !ImUtils.isNumeric(item.getLevel())) {
                    //隐藏等级标识
                    userLevelView.setVisibility(View.GONE);
                } else {
                    if (Integer.parseInt(item.getLevel()) == 0) {
                        //隐藏等级标识
                        userLevelView.setVisibility(View.GONE);
                    } else {
                        userLevelView.setVisibility(View.GONE);
                    }
                }
            }
            if (item.getType().equals("chat_fold")) {
                cpView.setVisibility(View.GONE);
                nobilityLabel.setVisibility(View.GONE);
                nobelLevelLabel.setVisibility(View.GONE);
                userLevelView.setVisibility(View.GONE);
                tvTitle.setVipLevel(0);
            }
            if (!TextUtils.isEmpty(item.getTopState())) {
                if (item.getTopState().equals("1")) {
                    msgTopLine.setVisibility(View.GONE);
                } else if (item.getTopState().equals("line")) {
                    msgTopLine.setVisibility(View.GONE);
                    recycleView.setVisibility(View.GONE);
                } else {
                    msgTopLine.setVisibility(View.GONE);
                }
            } else {
                msgTopLine.setVisibility(View.GONE);
            }

            List giftUids = CacheUtils.Companion.getInstance().getGiftList();
            if (giftUids.size() > 0) {
                if (giftUids.contains(item.getSessionId())) {
                    DFImage.INSTANCE.displayImage((ImageView) holder.getView(R.id.new_gift),
                            Api.domainOverride + "/static/android/chatroom/img/chat_new_gift_alert_icon.gif");
                    holder.getView(R.id.new_gift).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.new_gift).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.new_gift).setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(item.getToUid())) {
                if (Integer.parseInt(item.getToUid()) > 80000 && Integer.parseInt(item.getToUid()) <= 80020) {
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(com.chat.base.R.color.red));
                    holder.setGone(R.id.iv_icon, true);
                } else {
                    holder.setTextColor(R.id.tv_title, mContext.getResources().getColor(com.chat.base.R.color.black_word));
                    holder.setGone(R.id.iv_icon, false);
                }
            }

            String avatarUrl = item.getAvatar();
            if (item.getToUid().equals("80010") || item.getToUid().equals("80003") || item.getToUid().equals("80011")) {
                avatarUrl = "";
            }
            if (item.getType().equals("chat_fold")) {
                avatarView.setAvatar(R.mipmap.ic_chat_top_sayhi);
                avatarView.setFrameVisible(View.GONE);
                avatarView.setSvgaFrameVisible(View.GONE);
            } else if (item.getType().equals("notice")) {
                avatarView.setAvatar(R.mipmap.ic_chat_top_official);
                avatarView.setFrameVisible(View.GONE);
                avatarView.setSvgaFrameVisible(View.GONE);
            } else if (item.getType().equals("praised")) {
                avatarView.setAvatar(R.mipmap.ic_chat_top_interactive);
                avatarView.setFrameVisible(View.GONE);
                avatarView.setSvgaFrameVisible(View.GONE);
            }else if (item.getType().equals("admin")) {
                avatarView.setAvatar(R.mipmap.ic_chat_top_sys);
                avatarView.setFrameVisible(View.GONE);
                avatarView.setSvgaFrameVisible(View.GONE);
            } else if (item.getType().equals("union")) {
                avatarView.setAvatar(R.mipmap.ic_chat_top_union);
                avatarView.setFrameVisible(View.GONE);
                avatarView.setSvgaFrameVisible(View.GONE);
            } else {
                LogUtils.logDebug(">>>>个人头像框: " + item.getNickname() + " ; " + item.getAvatarFrame());
                avatarView.setAvatar(avatarUrl);
                if (!TextUtils.isEmpty(item.getAvatarFrame()) && ChatMsgUtils.isDebugEnabled()) {
                    if (item.getAvatarFrame().contains(".svga")) {
                        avatarView.setFrameVisible(View.VISIBLE);
                        avatarView.setFrameVisible(View.GONE);
                    } else {
                        avatarView.setFrameVisible(View.VISIBLE);
                        avatarView.setSvgaFrameVisible(View.GONE);
                    }
                    avatarView.setFrame(item.getAvatarFrame());
                } else {
                    avatarView.setFrameVisible(View.GONE);
                    avatarView.setSvgaFrameVisible(View.GONE);
                }
            }

            if (!TextUtils.isEmpty(item.getRemark())) {
                tvTitle.setText(item.getRemark());
                tvTitle.setTextColor(Color.parseColor("#855A5A"));
            } else {
                tvTitle.setText(!TextUtils.isEmpty(item.getNickname())? HtmlUtils.formatNickname(item.getNickname()) : StringUtils.getString(R.string.message_unknown_user));
                if (darkMode) {
                    tvTitle.setTextColor(ColorUtils.getColor(com.chat.base.R.color.white));
                } else {
                    tvTitle.setTextColor(ColorUtils.getColor(com.chat.base.R.color.black));
                }
            }
            if (!TextUtils.isEmpty(tvTitle.getText())) {
                if (tvTitle.getText().length() > 6 && userLevelView.getVisibility() == View.VISIBLE && nobelLevelLabel.getVisibility() == View.VISIBLE && nobilityLabel.getVisibility() == View.VISIBLE) {
                    userLevelView.setVisibility(View.GONE);
                }
            }
            tvTime.setText(TimeFormatUtils.formatRelativeDate(item.getTimeStamp()));
            if (item.getUnReadNum() > 0) {
                msgNumView.setVisibility(View.VISIBLE);
                msgIconView.setVisibility(View.VISIBLE);

                if (item.getType().equals("chat_fold")) {
                    numberView.setVisibility(View.GONE);
                    msgIconView.setImageResource(R.drawable.im_msg_red_point_circle8);
                } else {
                    numberView.setVisibility(View.VISIBLE);
                    numberView.setText("" + item.getUnReadNum());
                    if (item.getUnReadNum() > 99) {
                        numberView.setText("99+");
                        msgIconView.setImageResource(R.drawable.im_msg_red_point_circle25);
                    } else if (item.getUnReadNum() > 9) {
                        numberView.setText(String.valueOf(item.getUnReadNum()));
                        msgIconView.setImageResource(R.drawable.im_msg_red_point_circle20);
                    } else {
                        numberView.setText(String.valueOf(item.getUnReadNum()));
                        msgIconView.setImageResource(R.drawable.im_msg_red_point_circle);
                    }
                }
            } else {
                msgNumView.setVisibility(View.GONE);
            }

            if(!TextUtils.isEmpty(item.getContent())){
                if (!TextUtils.isEmpty(item.getType())) {
                    switch (item.getType()) {
                        case "admin":
                            String content=item.getContent();
                            NoticeMessageBean bean=new NoticeMessageBean();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                bean.formatData(jsonObject);
                            } catch (JSONException jsonException) {
                                try {
                                    String s = StringEscapeUtils.unescapeJava(content);
                                    Gson gson = new Gson();
                                    bean = gson.fromJson(s, NoticeMessageBean.class);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if(!TextUtils.isEmpty(bean.getNote())){
                                contentView.setText(Html.fromHtml(bean.getNote()));
                            }else{
                                contentView.setText(Html.fromHtml(bean.getTitle()));
                            }
                            break;

                        case "chat":
                        case "one":
                        case "allhi":
                            if (item.getMsgType().equals("text")) {
                                SimpleCommonUtils.spannableEmoticonFilter(contentView, Html.fromHtml(item.getContent()).toString());
                            } else if (item.getMsgType().equals("json_text")) {
                                contentView.setText("[" +StringUtils.getString(R.string.message_relationship_application)+"]");
                            } else if (item.getMsgType().equals("image")) {
                                if (item.getContent().endsWith(".gif")) {
                                    if (isAssetUrl(item.getContent())) {
                                        Glide.with(mContext).clear(ivContent);
                                        ivContent.setVisibility(View.VISIBLE);
                                        contentView.setVisibility(View.INVISIBLE);
                                        try {
                                            InputStream is = mContext.getAssets().open(item.getContent());
                                            byte[] bytes = Utils.readBytes(is);
                                            is.close();
                                            Glide.with(mContext).asBitmap().load(bytes).into(ivContent);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            ivContent.setVisibility(View.INVISIBLE);
                                            contentView.setVisibility(View.VISIBLE);
                                            contentView.setText("[" +StringUtils.getString(R.string.picture)+"]");
                                        }
                                    } else {
                                        ivContent.setVisibility(View.INVISIBLE);
                                        contentView.setVisibility(View.VISIBLE);
                                        contentView.setText("[" +StringUtils.getString(R.string.picture)+"]");
                                    }
                                } else {
                                    ivContent.setVisibility(View.INVISIBLE);
                                    contentView.setVisibility(View.VISIBLE);
                                    contentView.setText("[" + StringUtils.getString(R.string.picture)+"]");
                                }
                            } else if (item.getMsgType().equals("phone")) {
                                contentView.setText("[" +StringUtils.getString(R.string.message_voice_call)+"]");
                            } else if (item.getMsgType().equals("voice")) {
                                contentView.setText("[" +StringUtils.getString(R.string.message_voice)+"]");
                            } else if (item.getMsgType().equals("gift")) {
                                contentView.setText("[" +StringUtils.getString(R.string.message_gift)+"]");
                            } else if (item.getMsgType().equals("admin_gift")) {
                                contentView.setText("[" +StringUtils.getString(R.string.message_gift)+"]");
                            } else if (item.getMsgType().equals("task")) {
                                contentView.setText("[" +StringUtils.getString(R.string.meet_ta)+"]");
                            } else if (item.getMsgType().equals("chatbox_trueWord_answer")
                                    || item.getMsgType().equals("chatbox_trueWord_start")) {
                                contentView.setText("[" + StringUtils.getString(R.string.message_sincerely_speaking)+"]");
                            } else if (item.getMsgType().equals("chatbox_szdmx_invite")
                                    || item.getMsgType().equals("chatbox_szdmx_throw")
                                    || item.getMsgType().equals("chatbox_szdmx_over")) {
                                contentView.setText("[" + StringUtils.getString(R.string.message_dice_adventure) + "]");
                            } else if (item.getMsgType().equals("pw_heart")) {
                                String pw_heart_text = getPwHeartText(item.getContent());
                                contentView.setText(new SpannableString(pw_heart_text + " "));
                            } else if (item.getMsgType().equals("share")) {
                                tvTitle.setText(item.getNickname());
                                contentView.setText("[" + StringUtils.getString(R.string.chat_share_room_title) + "]");
                            } else if (item.getMsgType().equals("share_user")) {
                                tvTitle.setText(item.getNickname());
                                contentView.setText("[" + StringUtils.getString(R.string.chat_share_user_title) + "]");
                            } else {
                                contentView.setText("[" +StringUtils.getString(R.string.message_new_news)+"]");
                            }
                            break;
                        case "live":
                            tvTitle.setText("[" +StringUtils.getString(R.string.message_live_message)+"]");
                            contentView.setText(Html.fromHtml(new MessageContent(item.getContent()).getNote()));
                            break;
                        case "task":
                            contentView.setText("[" +StringUtils.getString(R.string.message_task)+"]");
                            break;
                        case "visit":
                            if (TextUtils.isEmpty(tvTitle.getText().toString().trim()) || tvTitle.getText().toString().trim().equals("未知用户")) {
                                tvTitle.setText("[" +StringUtils.getString(R.string.message_browse_notifications)+"]");
                            }
                            String vNote = new MessageContent(item.getContent()).getNote();
                            if (vNote.contains("找你聊天")) {
                                vNote = vNote.replace("找你聊天","：找你聊天");
                            }
                            contentView.setText(Html.fromHtml(vNote));
                            break;
                        case "praised":
                            tvTitle.setText(StringUtils.getString(R.string.interactive_messages));
                            contentView.setText(Html.fromHtml(new MessageContent(item.getContent()).getNote()));
                            break;
                        case "notice":
                            LogSafe.logIfEnabled("MSG_NOTICE", () -> "message:"+item.getContent());
                            contentView.setText(Html.fromHtml(item.getContent()));
                            break;
                        case "union":
                            tvTitle.setText(StringUtils.getString(R.string.message_family_news));
                            contentView.setText(Html.fromHtml(new MessageContent(item.getContent()).getNote()));
                            break;
                        case "chat_fold":
                            tvTitle.setText(StringUtils.getString(R.string.message_say_hello));
                            contentView.setText(String.format(StringUtils.getString(R.string.said_hello_you), item.getNickname()));
                            break;
                        case "voice_chat":
                            contentView.setText(Html.fromHtml(item.getContent()));
                            break;
                        default:
                            contentView.setText("[" +StringUtils.getString(R.string.message_new_news)+"]");
                            break;
                    }
                } else {
                    contentView.setText("["+StringUtils.getString(R.string.message_new_news)+"]");
                    return;
                }
            }else{
                contentView.setText("["+StringUtils.getString(R.string.message_new_news)+"]");

            }
            recycleView.setVisibility(View.GONE);
        } catch (Exception e) {
            com.blankj.utilcode.util.LogUtils.e("ChatListAdapter", "转化有错误" + "convert: " + e.getMessage());
        }
    }

    public boolean isFiltered(List messages) {
        return false;
    }

    public void filterAndAddMessages(List messages) {
        Observable.create((emitter) -> {
            //过滤不是该账号的消息
            if (messages != null && messages.size() > 0) {
                Iterator iterator = messages.iterator();
                while (iterator.hasNext()) {
                    UserMessage message = (UserMessage) iterator.next();
                    if (!TextUtils.isEmpty(message.getSessionId()) && !message.getSessionId().startsWith(LoginUtils.getUid() + "-")) {
                        iterator.remove();
                    }
                }
                int count = 0;
                int position = 0;
                for (int i = messages.size() - 1; i >= 0; i--) {
                    try {
                        if  (((UserMessage) messages.get(i)).getType().equals("chat_fold")) {
                            ++count;
                            position = i;
                        }
                    } catch (Exception e) {
                        com.blankj.utilcode.util.LogUtils.i("聊天 添加 报错  " + e.getMessage());
                    }
                }
                if (count > 1) {
                    messages.remove(position);
                }
            }
            emitter.onNext(messages);
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.single())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(chatMessages -> {
                    addDbMessages((List) chatMessages);
                }, Throwable::printStackTrace);
    }

}

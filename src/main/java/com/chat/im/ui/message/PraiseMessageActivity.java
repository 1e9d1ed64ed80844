/*
 * Shows the interactive messages of one chat session as a paged list. Each record is a ChatMessage
 * whose content is Java-escaped JSON; it is unescaped and parsed into a NoticeMessageBean before
 * display. initData registers on EventBus, reads "sessionID" and "touid" from the intent, loads
 * page 1 when a session id exists and requests the peer's user info. Load-more advances page
 * before asking the presenter, and loadMoreFail steps it back. A ChatMessage event for the same
 * session is inserted at the top. Taps are routed by show_type to a post detail, a chat, a Flutter
 * page or ChatActivity. onStart marks toUid's messages as read.
 */
package com.chat.im.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.base.im.SkinBaseMvpActivity;
import com.chat.base.bean.dynamic.DynamicDetailBean;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.constant.Constants;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.ktx.BannerClickHelperKt;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.Global;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.chat.im.adapter.PraiseMessageAdapter;
import com.chat.im.contract.PraiseMessageContract;
import com.chat.im.databinding.ActivityPraiseMessageBinding;
import com.chat.im.presenter.PraiseMessagePresenter;
import com.chat.im.ui.ChatActivity;
import com.chat.im.view.LoadMoreDataView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PraiseMessageActivity extends SkinBaseMvpActivity<ActivityPraiseMessageBinding, PraiseMessagePresenter> implements PraiseMessageContract.PraiseMessageView {

    public RecyclerView recyclerView;
    public PraiseMessageAdapter adapter;
    public String toUid;
    public String sessionId;
    /**
     * Page most recently requested: the load-more listener increments it before the request and
     * loadMoreFail decrements it, so a failed page 2 is asked for again as page 2.
     */
    public int page = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_praise_message;
    }

    @Override
    public void initData() {
        // Needed for recieveSuccess to get ChatMessage events; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        recyclerView = getmBinding().recyclerView;
        mTitleBar.setTitle(getString(R.string.interactive_messages));
        mTitleBar.setTitleColor(Color.WHITE);
        mTitleBar.getTitleTextView().getPaint().setFakeBoldText(true);
        mTitleBar.getLeftImage().setImageDrawable(getDrawable(com.chat.base.R.drawable.ic_back_black));

        sessionId = getIntent().getStringExtra("sessionID");
        toUid = getIntent().getStringExtra("touid");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PraiseMessageAdapter();
        adapter.setLoadMoreView(new LoadMoreDataView());
        recyclerView.setAdapter(adapter);
        // Inflated with the RecyclerView as parent for layout params but not attached (false),
        // because the adapter owns the empty view.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, recyclerView, false);
        adapter.isUseEmpty(true);
        adapter.setEmptyView(emptyView);

        GroWingIoChattingUtil.reportMassageModule(4600,"03" ,"", "", "");
        // keep the list clear of the navigation bar
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, insets) -> {
            Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            // Only the bottom padding is replaced with the navigation-bar inset; the other sides
            // keep their current padding and the insets are returned unconsumed.
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBarInsets.bottom);
            return insets;
        });
        // With no session id nothing is loaded and the list keeps the empty view set above.
        if (!TextUtils.isEmpty(sessionId)) {
            mPresenter.loadChatRecords(sessionId, page);
        }

        // Requested whether or not a session id was given.
        ChatUserRepository.INSTANCE.requestUserInfo(toUid);
        LogUtils.d("跳转 PraiseMessageActivity");
    }

    @Override
    public void initListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced even when there is no session id and no request is sent.
                page++;
                if (!TextUtils.isEmpty(sessionId)) {
                    if (mPresenter == null) return;
                    mPresenter.loadChatRecords(sessionId, page);
                }
            }
        }, recyclerView);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeMessageBean messageBean = PraiseMessageActivity.this.adapter.getItem(position);
                if (messageBean == null) return;
                GroWingIoChattingUtil.reportMassageModule(4601,"03" ,messageBean.getTitle(), messageBean.getNote(), "");

                // Routing by show_type: 1 with a related id other than "0" fetches the post
                // detail, and the reply arrives in showDynamicDetail; 2, 66 and 28 go through
                // openChat; 22 and 23 open the Flutter page "myGiftPage"; 100 opens ChatActivity
                // directly. Any other type does nothing.
                if (!messageBean.getRelatedid().equals("0") && messageBean.getShow_type() == 1) {
                    Map<String, String> map = new HashMap<>();
                    // loadSnsDetail needs the stored login token and the related id.
                    map.put("token", LoginUtils.getStoredToken(mContext));
                    map.put("id", messageBean.getRelatedid());
                    mPresenter.loadSnsDetail(map);
                } else if (messageBean.getShow_type() == 2 || messageBean.getShow_type() == 66) {
                            openChat(String.valueOf(messageBean.getRelatedid()));
                } else if(messageBean.getShow_type() == 22 ){
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage");
                } else if(messageBean.getShow_type() == 23 ){
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage");
                } else if(messageBean.getShow_type() == 28 ){
                        openChat(String .valueOf(messageBean.getRelatedid()));
                } else if(messageBean.getShow_type() == 100){
                        // Unlike openChat, this path skips the empty-id and own-uid checks.
                        Intent intent =new Intent(mContext, ChatActivity.class);
                        intent.putExtra("touid",String .valueOf(messageBean.getRelatedid()));
                     startActivity(intent);
                }
            }
        });
    }

    @Override
    public void showPraiseError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public Boolean isSkin() {
        return true;
    }

    @Override
    public PraiseMessagePresenter createPresenter() {
        return new PraiseMessagePresenter(this);
    }

    @Override
    public void loadMoreEnd() {
        adapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException apiException) {
        // Undoes the increment made when load-more fired, so the retry asks for the same page.
        page--;
        adapter.loadMoreFail();
    }

    @Override
    public void loadMoreSuccess(List list) {
        // Rows are appended in the order the presenter gives them, with no sorting here.
        adapter.addData(list);
        adapter.loadMoreComplete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible, for example on returning from a chat, so
        // messages that arrived meanwhile are also marked read.
        ChatMessageRepository.INSTANCE.updateAllMsgReadstate(toUid);
    }

    /**
     * Delivered on the main thread because the adapter is changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recieveSuccess(ChatMessage chatMessage) {
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getSession_id())) {
            return;
        }
        if (chatMessage.getSession_id().equals(sessionId)) {
            // The content is stored escaped, so it has to be unescaped before Gson can parse it.
            String content = StringEscapeUtils.unescapeJava(chatMessage.getContent());
            Gson gson = new Gson();
            NoticeMessageBean messageBean = gson.fromJson(content, NoticeMessageBean.class);
            // Inserted at position 0 so the newest message is on top, matching the newest-first
            // order of the loaded pages.
            adapter.addData(0, messageBean);
        }
    }

    @Override
    public void refreshFail(ApiException apiException) {
        // Clearing the data lets the error view show in place of stale rows.
        adapter.setNewData(null);
        adapter.setEmptyView(Global.createErrorView());
    }

    @Override
    public void refreshNoData() {
        adapter.setNewData(null);
        adapter.setEmptyView(Global.createEmptyView(Constants.emptyListMessage, com.chat.base.R.mipmap.icon_empty_play));
    }

    @Override
    public void refreshSuccess(List list) {
        adapter.setNewData(list);

    }

    @Override
    public void showDynamicDetail(DynamicDetailBean dynamicDetailBean) {
        // The numeric type and id are turned into strings by concatenating them with "".
        BannerClickHelperKt.openDynamicDetail(dynamicDetailBean.getType() + "", dynamicDetailBean.getId() + "");

    }
    /**
     * Ignores an empty id and shows a toast instead of opening a chat when the id is the logged-in
     * user's own uid.
     */
    public final void openChat(String touid){
        if(TextUtils.isEmpty(touid)){
            return ;
        }
        if(TextUtils.equals(LoginUtils.getUid(),touid)){
            msgToast(getString(R.string.cannot_initiate_chat_oneself));
        }else{
            Intent intent =new Intent(mContext, ChatActivity.class);
            intent.putExtra("touid",touid);
            startActivity(intent);
        }
    }


    @Override
    public void showPraiseList(List<ChatMessage> chatMessages) {
            // Replaces the whole list with the parsed page.
            if (chatMessages != null && chatMessages.size() > 0) {
                List<NoticeMessageBean> lsits = new ArrayList<>();
                for (int i = 0; i < chatMessages.size(); i++) {
                    // Null records or records with empty content are skipped, so the parsed list
                    // can be shorter than chatMessages.
                    if (chatMessages.get(i) == null || TextUtils.isEmpty(chatMessages.get(i).getContent())) {
                        continue;
                    }
                    Gson gson = new Gson();
                    NoticeMessageBean messageBean = gson.fromJson(StringEscapeUtils.unescapeJava(chatMessages.get(i).getContent()), NoticeMessageBean.class);
                    lsits.add(messageBean);
                }
                LogUtils.e("转化后 " + lsits.size());
                // newest first
                Collections.sort(lsits, new Comparator<NoticeMessageBean>() {
                    @Override
                    public int compare(NoticeMessageBean o1, NoticeMessageBean o2) {
                        // Decides by the sign of the difference: datelines 200 and 100 give -1, so
                        // 200 sorts first.
                        if (o1.getDateline() - o2.getDateline() > 0) {
                            return -1;
                        } else if (o1.getDateline() - o2.getDateline() < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });

                adapter.setNewData(lsits);
                // The page-size check counts the raw records, not the parsed ones: 10 records with
                // 2 skipped still leave load-more open.
                if (chatMessages.size() < 10) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A null or empty first page shows the error view rather than the empty view, and
                // ends load-more.
                adapter.setEmptyView(Global.createErrorView());
                adapter.loadMoreEnd();
            }
    }


    @Override
    public void showPraiseMembers(List<ChatMessage> chatMessages) {
            // Uses the same parsing and newest-first sort as showPraiseList but appends instead,
            // so the order only holds within this batch.
            if (chatMessages != null && chatMessages.size() > 0) {
                List<NoticeMessageBean> lsits = new ArrayList<>();
                for (int i = 0; i < chatMessages.size(); i++) {
                    if (chatMessages.get(i) == null || TextUtils.isEmpty(chatMessages.get(i).getContent())) {
                        continue;
                    }
                    String content = StringEscapeUtils.unescapeJava(chatMessages.get(i).getContent());
                    Gson gson = new Gson();
                    NoticeMessageBean messageBean = gson.fromJson(content, NoticeMessageBean.class);
                    lsits.add(messageBean);
                }
                Collections.sort(lsits, new Comparator<NoticeMessageBean>() {
                    @Override
                    public int compare(NoticeMessageBean o1, NoticeMessageBean o2) {
                        if (o1.getDateline() - o2.getDateline() > 0) {
                            return -1;
                        } else if (o1.getDateline() - o2.getDateline() < 0) {
                            return 1;
                        } else {
                            return 0;
                        }
                    }
                });
                adapter.addData(lsits);
                // Counts the raw records here too, with fewer than 10 ending load-more.
                if (chatMessages.size() < 10) {
                    adapter.loadMoreEnd();
                }
            } else {
                // A null or empty later page ends load-more and keeps the rows already shown.
                adapter.loadMoreEnd();
            }

    }

}

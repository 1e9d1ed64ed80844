/*
 * Shows a paged list of notice or system messages for one session and routes taps on them to chat,
 * room, web or in-app pages. initData reads the intent extras, builds the adapter and asks the
 * presenter for page 1. The presenter's answers come back through loadChatRecords,
 * showNoticeMembers, the refresh and load-more callbacks. Each raw message's JSON content is
 * parsed into a NoticeMessageBean and sorted newest first. EventBus pushes new ChatMessage events
 * that either reload the session or insert the message at the top. The page field is shared by the
 * load-more listener, loadMoreFail and the admin-message reload.
 */
package com.chat.im.ui.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.base.im.SkinBaseMvpActivity;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.bean.message.NoticeRoomBean;
import com.chat.base.chatsocket.event.ClearMsgEvent;
import com.chat.base.constant.Constants;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.growingutil.GroWingIoConstants;
import com.chat.base.ktx.BannerClickHelperKt;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.retrofit.exception.ApiException;
import com.chat.base.util.Global;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.web.HtmlActivity;
import com.chat.im.R;
import com.chat.im.adapter.NewNoticeMessageAdapter;
import com.chat.im.contract.NoticeMessageContract;
import com.chat.im.databinding.ActivityNoticeMessageBinding;
import com.chat.im.presenter.NoticeMessagePresenter;
import com.chat.im.ui.ChatActivity;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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
import org.json.JSONException;
import org.json.JSONObject;

public class NoticeMessageActivity extends SkinBaseMvpActivity<ActivityNoticeMessageBinding, NoticeMessagePresenter> implements NoticeMessageContract.NoticeMessageView, View.OnClickListener {
    public RecyclerView rv_chat;
    /**
     * Current page sent to the presenter. It starts at 1, goes up before each load-more request,
     * goes back down on failure and is reset to 1 when an admin message for this session arrives.
     */
    public int page = 1;
    /**
     * Session key sent with every record request and compared against incoming messages to decide
     * whether they belong on this screen.
     */
    public String sessionID;
    /**
     * Scene of the list. "admin" selects the dark system styling and the system-message click
     * routing, "notice" enables trimming in loadMoreSuccess, and an empty value leaves the list
     * without an adapter.
     */
    public String type = "";
    public NewNoticeMessageAdapter myNoticeMessageAdapter;
    /**
     * Peer user id from the intent. It is used to request that user's info and to mark that user's
     * messages read on every resume.
     */
    public String touid;
    public boolean fromPush = false;
    /**
     * Created in initData and used only as the fallback parser after the JSONObject parse fails,
     * so it must exist before any parse runs.
     */
    public Gson gson;
    public boolean isInRoom = false;
    public boolean isFromPush = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_message;
    }

    @Override
    public void showNoticeRoom(NoticeRoomBean bean) {
        if (bean==null){
            return;
        }
        // The room type is passed empty here because the room lookup result carries only a room
        // id.
        ProviderUtil.getFlutterProvider().jumpChatRoom(String.valueOf(bean.getRoom_id()),"");
    }

    @Override
    public void loadChatRecords(List<ChatMessage> chatRecords) {

        // Clears the adapter's loading state before anything else, so an empty or failed page does
        // not leave the spinner running.
        myNoticeMessageAdapter.loadMoreComplete();
        if (chatRecords != null && chatRecords.size() > 0) {
            List<NoticeMessageBean> messageBeanArrayList = new ArrayList<>();
            for (int i = 0; i < chatRecords.size(); i++) {
                // Null entries and entries with empty content are dropped, not shown as blank
                // rows.
                if (chatRecords.get(i) != null && !TextUtils.isEmpty(chatRecords.get(i).getContent())){
                    String content=chatRecords.get(i).getContent();
                    NoticeMessageBean chatMessage = new NoticeMessageBean();
                    // Content is first parsed as a JSONObject through formatData. If that throws,
                    // the raw string is passed through StringEscapeUtils.unescapeJava and then parsed
                    // again with Gson.
                    try {
                        JSONObject jsonObject=  new JSONObject(content);
                        chatMessage.formatData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException === ", e.getMessage());
                        String chatMessageContent = StringEscapeUtils.unescapeJava(content);
                        try {
                            // If this second parse also fails, the message is skipped by continue,
                            // so one malformed entry never aborts the whole page.
                            chatMessage = gson.fromJson(chatMessageContent, NoticeMessageBean.class);
                        } catch (JsonSyntaxException ex) {
                            continue;
                        }
                    }
                    messageBeanArrayList.add(chatMessage);
                }
            }
            messageBeanArrayList = normalize(messageBeanArrayList);
            // 对集合中的数据进行排序
            Collections.sort(messageBeanArrayList, new Comparator<NoticeMessageBean>() {
                @Override
                public int compare(NoticeMessageBean m1, NoticeMessageBean m2) {
                    // 根据日期进行排序
                    if (m1.getDateline()-m2.getDateline() > 0){
                        return -1;
                    } else if (m1.getDateline()-m2.getDateline() < 0){
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            // Appends the page below existing items, since this path serves both the first page
            // and each later page.
            myNoticeMessageAdapter.addData(messageBeanArrayList);

            // The end test counts raw records, not parsed ones. A page of 7 raw records ends
            // loading even if all 7 parsed, while 10 raw records with 3 skipped still allows
            // another request.
            if (chatRecords.size() < 10) {
                myNoticeMessageAdapter.loadMoreEnd(true);
            }
        } else {
            myNoticeMessageAdapter.loadMoreEnd(true);
        }
    }

    @Override
    public void initData() {

        // Registration here is paired with unregistration in onDestroy, and it enables both
        // @Subscribe handlers below.
        EventBus.getDefault().register(this);

        rv_chat = getmBinding().recyclerView;
        RelativeLayout rlBg = findViewById(R.id.rl_Bg);
        gson = new Gson();

        // Extras are read inside a try so a bad intent leaves the defaults in place.
        // getStringExtra gives null for a missing key, which the TextUtils.isEmpty check below
        // treats the same as empty.
        try {
            type = getIntent().getStringExtra("type");
            touid = getIntent().getStringExtra("touid");
            sessionID = getIntent().getStringExtra("sessionID");

            isInRoom = getIntent().getBooleanExtra("isInRoom", false);
            isFromPush = getIntent().getBooleanExtra("fromPush", false);
            // Only a launch from a push posts ClearMsgEvent, carrying the type so listeners can
            // clear notifications of that kind.
            if (isFromPush) {
                // 发广播清理通知
                EventBus.getDefault().post(new ClearMsgEvent(type));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTitleBar.getTitleTextView().getPaint().setFakeBoldText(true);
        Drawable drawable = getDrawable(com.chat.base.R.drawable.ic_back_black);
        mTitleBar.getLeftImage().setImageDrawable(drawable);

        // The adapter and the first request exist only when a type is present. initListener relies
        // on this and returns early when the adapter is missing.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("admin")) {
                mTitleBar.setTitle(getString(R.string.system_messages));
                mTitleBar.setTitleColor(0xFFFFFFFF);
                rlBg.setBackgroundColor(Color.parseColor("#14151A"));
                GroWingIoChattingUtil.reportMassageModule(4600, "02","","","");
            }
            rv_chat.setLayoutManager(new LinearLayoutManager(mContext));
            rv_chat.setScrollbarFadingEnabled(false);
            myNoticeMessageAdapter = new NewNoticeMessageAdapter(new ArrayList<>(), type);
            myNoticeMessageAdapter.setScene(type);
            rv_chat.setAdapter(myNoticeMessageAdapter);
            View view = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, rv_chat, false);
            myNoticeMessageAdapter.isUseEmpty(true);
            // The empty view is shown whenever the adapter has no data, including before the first
            // page arrives.
            myNoticeMessageAdapter.setEmptyView(view);

            ChatUserRepository.INSTANCE.requestUserInfo(touid);

            // The first request uses page 1, and its result is appended in loadChatRecords.
            mPresenter.loadChatRecords(sessionID, page);
        }

        // 列表底部留出导航栏的高度
        ViewCompat.setOnApplyWindowInsetsListener(rv_chat, (v, inset) -> {
            Insets insets = inset.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), insets.bottom);
            return inset;
        });
    }

    @Override
    public Boolean isSkin() {
        return true;
    }

    @Override
    public void showNoticeMembers(List<ChatMessage> recodes) {
        myNoticeMessageAdapter.loadMoreComplete();
        if (recodes != null && recodes.size() > 0) {
            List<NoticeMessageBean> messageBeanArrayList = new ArrayList<>();
            for (int i = 0; i < recodes.size(); i++) {
                if (recodes.get(i) != null && !TextUtils.isEmpty(recodes.get(i).getContent())) {
                    String content = recodes.get(i).getContent();
                    NoticeMessageBean chatMessage = new NoticeMessageBean();
                    try {
                        JSONObject jsonObject=  new JSONObject(content);
                        chatMessage.formatData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException === ", e.getMessage());
                        String chatMessageContent = StringEscapeUtils.unescapeJava(content);
                        try {
                            chatMessage = gson.fromJson(chatMessageContent, NoticeMessageBean.class);
                        } catch (JsonSyntaxException ex) {
                            continue;
                        }
                    }

                    messageBeanArrayList.add(chatMessage);
                }
            }
            messageBeanArrayList = normalize(messageBeanArrayList);
            // 对集合中的数据进行排序
            Collections.sort(messageBeanArrayList, new Comparator<NoticeMessageBean>() {
                @Override
                public int compare(NoticeMessageBean m1, NoticeMessageBean m2) {
                    // 根据日期进行排序
                    if (m1.getDateline() - m2.getDateline() > 0) {
                        return -1;
                    } else if (m1.getDateline() - m2.getDateline() < 0) {
                        return 1;
                    } else {
                        return 0;
                    }
                }
            });
            myNoticeMessageAdapter.setNewData(messageBeanArrayList);
            if (recodes.size() < 10) {
                myNoticeMessageAdapter.loadMoreEnd(true);
            }
        } else {
            myNoticeMessageAdapter.setEmptyView(Global.createErrorView());
            myNoticeMessageAdapter.loadMoreEnd(true);
        }

    }

    /**
     * 消息规范化，目前原样返回
     *
     * @param messageBeanArrayList 原数据
     * @return 返回数据
     */
    public final List<NoticeMessageBean> normalize(List<NoticeMessageBean> messageBeanArrayList) {
        return messageBeanArrayList;
    }

    @Override
    public void initListener() {
        // Without an adapter, a list view or a type, there is nothing to attach listeners to,
        // because initData skipped setup.
        if (myNoticeMessageAdapter == null || rv_chat == null || TextUtils.isEmpty(type)) {
            return;
        }
        //加载更多动作
        myNoticeMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mPresenter == null) {
                    return;
                }
                // page is advanced before the request and is rolled back in loadMoreFail if loading fails.
                page++;
                mPresenter.loadChatRecords(sessionID, page);
            }
        }, rv_chat);

        myNoticeMessageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeMessageBean item = myNoticeMessageAdapter.getItem(position);
                if (item == null) return;
                // show_type 100 opens a one-to-one chat with relatedid as touid. It is checked
                // before the type test, so it works in every scene.
                if (item.getShow_type() == 100) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("touid", item.getRelatedid() + "");
                    startActivity(intent);
                    return;
                }
                // Outside the admin scene every other tap is a URL jump. A missing author becomes
                // a single space, so a non-empty title is always passed.
                if (!type.equals("admin")) {
                    //非系统消息直接按链接跳转
                    BannerClickHelperKt.handleUrlJump(mContext, item.getNotice_url(), (!TextUtils.isEmpty(item.getAuthor()) ? item.getAuthor() : " "));
                    return;
                }
                //这里是系统消息的操作
                String initial_password = item.getInitial_password();
                // A system message carrying an initial password copies it to the clipboard on tap
                // and then still goes on to the report and the jump below.
                if (!TextUtils.isEmpty(initial_password)) {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText(null, initial_password);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showShort(StringUtils.getString(R.string.successfully_copied));
                }

                // 埋点上报
                String title = item.getTitle();
                // Titles longer than 10 characters are cut to their first 9 for the report. A
                // 12-character title sends 9 characters, and a 10-character title is sent whole.
                GroWingIoChattingUtil.reportMassageModule(4601, "02", (!TextUtils.isEmpty(title) && title.length() > 10 ? title.substring(0,9) : title), item.getNote(),"");

                // A non-empty notice_url always wins over show_type. Only messages without a URL
                // reach the show_type dispatch.
                if (!TextUtils.isEmpty(item.getNotice_url())) {

                    // redirect_type 1 and any unknown value both do a URL jump with "活动" as the
                    // fallback title. Only 1 also sets the source code to 4 first.
                    if (item.getRedirect_type() == 1) {
                        //跳转app
                        GroWingIoConstants.setYiyuanFromCode(4);
                        BannerClickHelperKt.handleUrlJump(mContext, item.getNotice_url(), (!TextUtils.isEmpty(item.getAuthor()) ? item.getAuthor() : "活动"));
                    } else if (item.getRedirect_type() == 2) {
                        //跳转外链
                        HtmlActivity.Companion.go(mContext, item.getNotice_url(), item.getAuthor());
                    } else {
                        BannerClickHelperKt.handleUrlJump(mContext, item.getNotice_url(), (!TextUtils.isEmpty(item.getAuthor()) ? item.getAuthor() : "活动"));
                    }
                } else {
                    if (item.getShow_type() == 1) {
                        //系统通知
                    } else if (item.getShow_type() == 2) {
                        //跳转房间
                        ProviderUtil.getFlutterProvider().jumpChatRoom(item.getRelatedid(), item.getRoomType());
                    } else if ((item.getShow_type() == 13) || (item.getShow_type() == 12)) {
                        //系统通知
                    } else if (item.getShow_type() == 40) {
                        // The presenter callback lands in showNoticeRoom, which jumps. The item's
                        // own room_id is used only when there is no presenter.
                        if (mPresenter != null) {
                            mPresenter.loadNoticeRoom();
                        } else {
                            // Re-reads the same position that item came from, so item1 holds the
                            // same bean as item.
                            NoticeMessageBean item1 = myNoticeMessageAdapter.getItem(position);
                            ProviderUtil.getFlutterProvider().jumpChatRoom(String.valueOf(item1.getRoom_id()),item1.getRoomType());
                        }
                    } else if (item.getShow_type() == 3) {
                        //编辑资料
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage");
                        return;
                    } else if (item.getShow_type() == 4) {
                        //装扮中心
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupMyPage");
                        return;
                    } else if (item.getShow_type() == 5) {
                        //跳转到发奖收益
                        GroWingIoConstants.setYiyuanFromCode(4);
                        ARouter.getInstance()
                                .build("/app/million_red_envelopes")
                                .navigation();
                        return;
                    } else if (item.getShow_type() == 6) {
                        //实名认证
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("authpage");
                        return;
                    } else if (item.getShow_type() == 7) {
                        return;
                    } else if (item.getShow_type() == 8){
                        // Unlike show_type 40, there is no fallback here: with no presenter, the
                        // tap does nothing.
                        if (mPresenter != null){
                            // 跳转聊天室
                            mPresenter.loadNoticeRoom();
                        }
                        return;
                    }else if (item.getShow_type() == 9){
                        //跳转尊贵会员页面
                        String vipid = item.getRelatedid();
                        Map params = new HashMap<String, Object>();
                        params.put("vipId", vipid);
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("vipPage",params);
                    }else if (item.getShow_type() == 10){
                        //优惠券列表
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("cardVoucherPage");
                    }else if (item.getShow_type() == 11){
                        //我的贵族页面
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("meAristocracyPage");
                    }else if (item.getShow_type() == 14){
                        //用户主页
                        Map params = new HashMap<String, Object>();
                        params.put("uid", item.getUid() + "");
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage",params);
                    }else if (item.getShow_type() == 16){
                        // Flutter 跳尊贵详情页
                        String reqMemberInfoData = LoginUtils.getNobilityId().toString();
                        Log.e("vipId",reqMemberInfoData);

                        Map params = new HashMap<String, Object>();
                        params.put("vipId", reqMemberInfoData);
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("newVipPage",params);
                    }else if (item.getShow_type() == 41){
                        //游戏记录
                    }else if (item.getShow_type() == 15){
                        //跳转Flutter 盲盒会员首充的页面
                        Map params = new HashMap<String, Object>();
                        // Both values are sent as strings, because the params map carries them to
                        // the Flutter page as is.
                        params.put("limitTimes", "1");
                        params.put("from_type", "room");
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("dressupBlankRewordPage",params);
                        return;
                    }else if (item.getShow_type() == 61){
                        if(mPresenter != null){
                            // The result callback is empty, so any visible effect of this check
                            // has to come from the presenter itself.
                            mPresenter.checkVipExperience(result -> {});
                        }
                    }else if ( item.getShow_type() == 18){
                    }else if (item.getShow_type() == 62){
                        // cp首页
                        ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage");
                    }
                }

            }
        });
    }

    @Override
    public void loadMoreEnd() {
        myNoticeMessageAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail(ApiException e) {
        // Rolls back the increment made in onLoadMoreRequested, never going below 1. If page 3
        // fails, page returns to 2, so the next scroll asks for page 3 again.
        if (page > 1) page--;
        myNoticeMessageAdapter.loadMoreFail();
    }

    @Override
    public NoticeMessagePresenter createPresenter() {
        return new NoticeMessagePresenter(this);
    }

    @Override
    public void loadMoreSuccess(List<NoticeMessageBean> body) {
        // Appends the batch as given, with no parsing or sorting, unlike loadChatRecords.
        myNoticeMessageAdapter.addData(body);
        myNoticeMessageAdapter.loadMoreComplete();
        if (type.equals("notice")) {
            // When the intent carries user_time = 1 in the notice scene, the first new item with a
            // non-empty title is removed from the just-added batch.
            if (getIntent().getIntExtra("user_time", 0) == 1) {
                for (int i = 0; i < body.size(); i++) {
                    if (!body.get(i).getTitle().equals("")) {
                        // Turns the batch index into an adapter index. With 20 items before and a
                        // batch of 10, the adapter holds 30, so batch index 2 removes adapter
                        // index 22.
                        myNoticeMessageAdapter.remove(myNoticeMessageAdapter.getData().size() - body.size() + i);
                        break;
                    }
                }
            }

        }

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData, so this destroyed activity stops receiving
        // events.
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, so messages from touid that arrive while the
        // screen is hidden are marked read when it returns.
        if (!TextUtils.isEmpty(touid))
            ChatMessageRepository.INSTANCE.updateAllMsgReadstate(touid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSuccess(ChatMessage message) {
        // Only admin messages for this session reload the list. page is reset to 1 and the result
        // goes through loadChatRecords, which appends.
        if (message.getMsg_type().equals("admin")) {
            if (!TextUtils.isEmpty(message.getSession_id())) {
                if (message.getSession_id().equals(sessionID)) {
                    page = 1;
                    mPresenter.loadChatRecords(sessionID, page);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recieveSuccess(ChatMessage message) {
        if (message != null) {
            if (!TextUtils.isEmpty(message.getSession_id())) {
                if (message.getSession_id().equals(sessionID)) {
                    String content = message.getContent();
                    NoticeMessageBean chatMessage = new NoticeMessageBean();
                    try {
                        JSONObject jsonObject=  new JSONObject(content);
                        chatMessage.formatData(jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException === ", e.getMessage());
                        String chatMessageContent = StringEscapeUtils.unescapeJava(content);
                        try {
                            chatMessage = gson.fromJson(chatMessageContent, NoticeMessageBean.class);
                        } catch (JsonSyntaxException ex) {
                            // A message that fails both parses is dropped, and nothing is added.
                            return;
                        }
                    }
                    // Inserted at index 0 to keep the newest-first order the sorts produce.
                    myNoticeMessageAdapter.addData(0, chatMessage);
                }
            }
        }
    }

    @Override
    public void refreshFail(ApiException error) {
        // Clears the list first so the error view is the only thing shown.
        myNoticeMessageAdapter.setNewData(null);
        myNoticeMessageAdapter.setEmptyView(Global.createErrorView());
    }

    @Override
    public void refreshNoData() {
        // Clears the list so the empty placeholder appears in place of old messages.
        myNoticeMessageAdapter.setNewData(null);
        myNoticeMessageAdapter.setEmptyView(Global.createEmptyView(Constants.emptyListMessage, com.chat.base.R.mipmap.icon_empty_play));
    }

    @Override
    public void refreshSuccess(List<NoticeMessageBean> body) {
        // Replaces all current items with the refreshed list, as received.
        myNoticeMessageAdapter.setNewData(body);
    }
}

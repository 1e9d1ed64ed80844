/*
 * Shows a paged list of family or guild notice messages for one chat session and handles taps on
 * their buttons, including accepting or refusing family invites. The presenter returns raw
 * ChatMessage rows; loadList parses each row's JSON content into a NoticeMessageBean, sorts newest
 * first, and either appends or replaces the adapter data. Invite buttons store the tapped bean,
 * its position and an agree flag, then ask the presenter for the family's current status;
 * showFamilyMessage uses that stored state to pick the dialog flow, or otherwise just refreshes
 * the matching row. Status changes are written both to the on-screen bean and back into the
 * locally stored message JSON.
 */
package com.chat.im.ui.message;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.base.im.SkinBaseMvpActivity;
import com.chat.base.bean.family.FamilyInviteState;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.FamilyMessageInfo;
import com.chat.base.bean.message.NoticeMessageBean;
import com.chat.base.chatsocket.event.ClearMsgEvent;
import com.chat.base.constant.Api;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.growingutil.GroWingIoConstants;
import com.chat.base.ktx.BannerClickHelperKt;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LogSafe;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.NoDoubleClickUtil;
import com.chat.base.util.ToastUtils;
import com.chat.base.web.HtmlActivity;
import com.chat.im.R;
import com.chat.im.adapter.FamilyOrLiveMessageAdapter;
import com.chat.im.contract.FamilyMessageContract;
import com.chat.im.databinding.ActivityFamilyMessageBinding;
import com.chat.im.presenter.FamilyMessagePresenter;
import com.chat.im.utils.dialog.UnionFamilyJoinAlertDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class FamilyMessageListActivity extends SkinBaseMvpActivity<ActivityFamilyMessageBinding,FamilyMessagePresenter> implements FamilyMessageContract.FamilyMessageView {

    private RecyclerView recyclerView;

    private FamilyOrLiveMessageAdapter adapter;

    /**
     * Page index passed to queryChatRecords; it is reset to 1 whenever a matching new message
     * arrives.
     */
    private int page = 1;


    private String sessionId;

    private String toUid;
    private boolean fromPush;
    /**
     * Chooses the title and the click behaviour; null is handled the same as "union".
     */
    private String messageType = "";
    private Gson gson;


    /**
     * Bean from the last agree or refuse tap, kept until showFamilyMessage receives the family
     * info with the same invite id; set back to null after it is used.
     */
    private NoticeMessageBean pendingBean;
    /**
     * Adapter position of pendingBean; set to -1 after use, and showFamilyMessage only acts on a
     * pending tap while it is 0 or more.
     */
    private int clickPosition;
    /**
     * True when the pending tap came from agreeBtn, false for refuseBtn; it picks handleJoinState
     * or handleInviteState.
     */
    private boolean agreeClicked = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_family_message;
    }

    @Override
    public void initData() {
        recyclerView = getmBinding().recyclerView;
        mTitleBar.getTitleTextView().setTypeface(Typeface.DEFAULT_BOLD);
        mTitleBar.getLeftImage().setImageDrawable(getDrawable(com.chat.base.R.drawable.ic_back_black));
        gson = new Gson();
        // Any exception while reading the extras is only printed, so the fields keep whatever was
        // assigned before it was thrown.
        try {
            toUid = getIntent().getStringExtra("touid");
            sessionId = getIntent().getStringExtra("sessionID");
            messageType = getIntent().getStringExtra("type");
            fromPush = getIntent().getBooleanExtra("fromPush", false);
            // Opening from a push posts a ClearMsgEvent for this message type before the list
            // loads.
            if (fromPush) {
                EventBus.getDefault().post(new ClearMsgEvent(messageType));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any type other than null, "union" or "live" leaves the title unchanged.
        if (messageType == null || messageType.equals("union")) {
            mTitleBar.setTitle(getString(R.string.message_family_news));
        }else if (messageType != null && messageType.equals("live")) {
            mTitleBar.setTitle(getString(R.string.live_guild_news));
        }
        mTitleBar.setTitleColor(Color.WHITE);
        GroWingIoChattingUtil.reportMassageModule(4600, "09","","","");
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setScrollbarFadingEnabled(false);
        // The adapter starts empty and is filled later by loadList; initListener dereferences it,
        // so initData must run first.
        adapter = new FamilyOrLiveMessageAdapter(new ArrayList<>(),messageType);
        recyclerView.setAdapter(adapter);
        mPresenter.queryChatRecords(sessionId,page);
        // The subscriber is registered after the first query, so receiveSuccess only reacts to
        // messages that arrive from this point on.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initListener() {
        // A single child-click listener handles all four button ids by comparing view.getId().
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeMessageBean bean = FamilyMessageListActivity.this.adapter.getItem(position);
                String beanJson = GsonUtils.toJson(bean);
                LogSafe.logIfEnabled("FamilyMessageActivity", () -> "onItemChildClick:" + beanJson);
                if (view.getId() == R.id.tv_button){
                    if (NoDoubleClickUtil.isDoubleClick()) return;
                    if (bean == null) return;

                    int showType;
                    // Only the family type (null or "union") takes an action here; the show_type
                    // decides which page opens, and types outside 1 to 5 open nothing.
                    if (messageType == null || messageType.equals("union")) {
                        //家族
                        GroWingIoChattingUtil.reportMassageModule(4601, "09",bean.getTitle(),bean.getNote(),"");
                        showType = bean.getShow_type();
                        if (showType == 1|| showType == 2){
                            HtmlActivity.Companion.go(FamilyMessageListActivity.this, Api.getPageUrl("FAMILY_HOME_PAGE"));
                        } else if (showType == 3){
                            // Show type 3 asks for the family info without setting pendingBean, so
                            // the reply goes to updateListItem unless a pending tap has the same
                            // invite id; an id of "0" is skipped.
                            if (!TextUtils.isEmpty(bean.getInvite_id()) && !bean.getInvite_id().equals("0") && mPresenter != null){
                                mPresenter.loadFamilyInfo(bean.getInvite_id());
                            }
                        }else if (showType == 4){
                            ProviderUtil.getFlutterProvider().jumpFlutterPage("myFamilySetNoticePage");
                        }else if (showType == 5){
                            HtmlActivity.Companion.go(mContext, Api.getPageUrl("FAMILY_MANAGER_LIST"), getString(com.chat.base.R.string.admin_list));
                        }

                        // The notice URL is checked separately from the show_type branch, so a
                        // bean can open both a show_type page and its notice URL.
                        if (!TextUtils.isEmpty(bean.getNotice_url())) {
                            // Redirect type 1 also records a source code before the jump, type 2
                            // opens the URL in HtmlActivity with the author as title, and every
                            // other value falls back to handleUrlJump; an empty author is replaced
                            // with a fixed title.
                            if (bean.getRedirect_type() == 1) {
                                GroWingIoConstants.setYiyuanFromCode(4);
                                BannerClickHelperKt.handleUrlJump(mContext,bean.getNotice_url(), TextUtils.isEmpty(bean.getAuthor())?"活动":bean.getAuthor());

                            }else if(bean.getRedirect_type() == 2){
                                HtmlActivity.Companion.go(mContext,bean.getNotice_url(),bean.getAuthor());
                            }else{
                                BannerClickHelperKt.handleUrlJump(mContext, bean.getNotice_url(), TextUtils.isEmpty(bean.getAuthor())?"活动":bean.getAuthor());

                            }
                        }
                    }else if (messageType.equals("live")) {
                        //公会
                        showType = bean.getShow_type();
                    }
                }else if (view.getId() == R.id.tv_user_info){
                    if (NoDoubleClickUtil.isDoubleClick()) return;
                    NoticeMessageBean noticeMessageBean = FamilyMessageListActivity.this.adapter.getItem(position);
                    if (noticeMessageBean == null) return;
                    String touid = noticeMessageBean.getInvite_id();
                    Map<String, Object> params = new HashMap<>();
                    params.put("uid", touid);
                    // 添加是否是自己的与自定义参数
                    params.put("isChat", !Objects.equals(touid, LoginUtils.getUid()));
                    params.put("isSkill", false);
                    ProviderUtil.getFlutterProvider().jumpFlutterPage("userhomepage", params);
                }else if (view.getId() == R.id.agreeBtn){
                    String inviteId = bean.getInvite_id();
                    if (TextUtils.isEmpty(inviteId)) return;
                    if (mPresenter == null) return;
                    // The reply to loadFamilyInfo arrives later in showFamilyMessage, which reads
                    // these three fields to know which row and which flow it belongs to.
                    pendingBean = bean;
                    clickPosition = position;
                    agreeClicked = true;
                    mPresenter.loadFamilyInfo(bean.getInvite_id());
                }else if (view.getId() == R.id.refuseBtn){
                    String inviteId = bean.getInvite_id();
                    if (TextUtils.isEmpty(inviteId)) return;
                    if (mPresenter == null) return;
                    pendingBean = bean;
                    clickPosition = position;
                    agreeClicked = false;
                    mPresenter.loadFamilyInfo(bean.getInvite_id());
                }

            }
        });
    }

    @Override
    public FamilyMessagePresenter createPresenter() {
        return new FamilyMessagePresenter(this);
    }

    @Override
    public Boolean isSkin() {
        return true;
    }

    @Override
    public void showFamilyList(List adapterList) {
        loadList(adapterList, true);
    }

    @Override
    public void showFamilyMembers(List adapterList) {
        loadList(adapterList, false);
    }

    private void loadList(List adapterList, boolean isLoadMore) {
        // The load-more state is finished first, so the adapter leaves its loading state even when
        // the page is empty.
        adapter.loadMoreComplete();

        if (adapterList != null && adapterList.size() > 0) {
            List<NoticeMessageBean> noticeMessageBeans = new ArrayList<>();
            for (int i = 0; i < adapterList.size(); i++) {
                // Null rows, rows with empty content and rows whose content is not valid JSON are
                // skipped, so the bean list may be shorter than the raw list.
                if (adapterList.get(i) == null||TextUtils.isEmpty(((ChatMessage) adapterList.get(i)).getContent())) continue;
                String content = ((ChatMessage) adapterList.get(i)).getContent();
                NoticeMessageBean bean = new NoticeMessageBean();
                try {
                    JSONObject data = new JSONObject(content);
                    bean.formatData(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException === ", e.getMessage());
                    continue;
                }
                noticeMessageBeans.add(bean);
            }

            // Sorts by dateline in descending order: datelines 200 and 100 give the order 200,
            // 100, and equal datelines keep their relative order.
            Collections.sort(noticeMessageBeans, new Comparator<NoticeMessageBean>() {
                @Override
                public int compare(NoticeMessageBean t1, NoticeMessageBean t2) {
                    return t1.getDateline() - t2.getDateline() > 0 ? -1 : (t1.getDateline() - t2.getDateline() < 0 ? 1 : 0);
                }
            });
            if (isLoadMore) {
                adapter.addData(noticeMessageBeans);
            } else {
                adapter.setNewData(noticeMessageBeans);
                // Only a full reload checks for unanswered invites; appended pages are not
                // checked.
                queryUnprocessedInvites(noticeMessageBeans);
            }
            // The end test counts raw rows, not parsed beans: 12 raw rows with 3 unparsable ones
            // add 9 beans but still allow another page, while 9 raw rows end loading.
            if (adapterList.size() < 10) {
                adapter.loadMoreEnd(true);
            }
        }else {
            adapter.loadMoreEnd(true);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen comes back to the front, all stored messages for toUid are marked
        // read.
        ChatMessageRepository.INSTANCE.updateAllMsgReadstate(toUid);

    }

    /**
     * Runs on the main thread, so it can reload the list directly; only "union" messages for this
     * session trigger a reload from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSuccess(ChatMessage message) {
        if (message.getMsg_type().equals("union") && !TextUtils.isEmpty(message.getSession_id()) && message.getSession_id().equals(sessionId)){
            page = 1;
            mPresenter.queryChatRecords(sessionId,page);
        }
    }

    /**
     * For each "union" bean with show_type 3, an invite id, INVITED status and no local processed
     * status, asks the presenter for the family's current state. The replies reach
     * showFamilyMessage without a pending tap and go to updateListItem, which marks rows expired
     * or processed.
     */
    private void queryUnprocessedInvites(List<NoticeMessageBean> messages) {
        if (messages == null || messages.isEmpty() || mPresenter == null) return;
        for (NoticeMessageBean bean : messages) {
            if (bean == null || !"union".equals(bean.type)) continue;
            int showType = bean.getShow_type();
            String status = bean.getUnion_status();
            String inviteId = bean.getInvite_id();
            if (showType != 3 || TextUtils.isEmpty(inviteId)) continue;
            if (FamilyInviteState.INVITED.getStateIndex().equals(status) && TextUtils.isEmpty(bean.getLocal_processed_status())) {
                mPresenter.loadFamilyInfo(inviteId);
            }
        }
    }

    /**
     * Called from the dialog callbacks: sets the new status on the bean, maps accepted states to
     * local status "1" and refused states to "2" (null for any other), refreshes the row, then
     * saves the change.
     */
    private void updateInviteStatus(NoticeMessageBean bean, int position, String status) {
        if (bean == null || TextUtils.isEmpty(bean.getInvite_id())) return;
        bean.setUnion_status(status);
        String localStatus = null;
        if (FamilyInviteState.INVITE_ACCEPTED.getStateIndex().equals(status) || FamilyInviteState.APPLY_ACCEPTED.getStateIndex().equals(status)) {
            localStatus = "1";
        } else if (FamilyInviteState.INVITE_REFUSED.getStateIndex().equals(status) || FamilyInviteState.APPLY_REFUSED.getStateIndex().equals(status)) {
            localStatus = "2";
        }
        bean.setLocal_processed_status(localStatus);
        adapter.notifyItemChanged(position);
        updateLocalMessage(bean, status, localStatus);
    }

    /**
     * Looks only at page 1 of the stored messages for this session and rewrites the first one
     * whose content has the same invite_id. A message whose JSON fails to parse is skipped and the
     * search continues.
     */
    private void updateLocalMessage(NoticeMessageBean bean, String status, String localStatus) {
        List<ChatMessage> localMessages = ChatMessageRepository.INSTANCE.getListPage(sessionId, 1);
        if (localMessages == null || localMessages.isEmpty()) return;
        for (ChatMessage message : localMessages) {
            if (message == null || TextUtils.isEmpty(message.getContent())) continue;
            try {
                JSONObject contentJson = new JSONObject(message.getContent());
                String inviteId = contentJson.optString("invite_id");
                if (TextUtils.isEmpty(inviteId) || !inviteId.equals(bean.getInvite_id())) continue;
                contentJson.put("status", status);
                // A null or empty local status leaves any existing local_processed_status in the
                // stored JSON unchanged.
                if (!TextUtils.isEmpty(localStatus)) {
                    contentJson.put("local_processed_status", localStatus);
                }
                // A numeric user_identities is stored as the string of its int value, so 2.0
                // becomes "2"; other non-string values are stored as their string form.
                if (contentJson.has("user_identities")) {
                    Object identity = contentJson.opt("user_identities");
                    if (identity != null && !(identity instanceof String)) {
                        if (identity instanceof Number) {
                            contentJson.put("user_identities", String.valueOf(((Number)identity).intValue()));
                        } else {
                            contentJson.put("user_identities", String.valueOf(identity));
                        }
                    }
                }
                String newContent = contentJson.toString();
                ChatMessageRepository.INSTANCE.updateMessageContent(sessionId, newContent, message.getMessage_id());
                // Stops after the first matching message, so later duplicates with the same invite
                // id are not updated.
                break;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showFamilyError(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showFamilyMessage(FamilyMessageInfo familyMessageInfo) {
        // A reply without info or without a status is ignored, and any pending tap stays stored.
        if (familyMessageInfo == null || familyMessageInfo.getInfo() == null
                || TextUtils.isEmpty(familyMessageInfo.getInfo().getStatus())) {
            return;
        }
        FamilyInviteState state = FamilyInviteState.fromStateIndex(familyMessageInfo.getInfo().getStatus());
        // A reply is treated as the answer to the pending tap only when its invite id matches; any
        // other reply falls through to updateListItem.
        if (pendingBean != null && clickPosition >= 0
                && TextUtils.equals(familyMessageInfo.getInfo().getInvite_id(), pendingBean.getInvite_id())) {
            if (agreeClicked) {
                handleJoinState(pendingBean, clickPosition, state);
            }else {
                handleInviteState(pendingBean, clickPosition, state);
            }
            // Clearing the pending state stops a later reply with the same invite id from opening
            // the dialog again.
            pendingBean = null;
            clickPosition = -1;
            agreeClicked = false;
            return;
        }
        updateListItem(familyMessageInfo, state);
    }

    /**
     * Updates only the first adapter item with the matching invite id; states other than EXPIRED,
     * JOINED and REFUSED leave it unchanged.
     */
    private void updateListItem(FamilyMessageInfo familyMessageInfo, FamilyInviteState state) {
        String inviteId = familyMessageInfo.getInfo().getInvite_id();
        if (TextUtils.isEmpty(inviteId)) return;
        List<NoticeMessageBean> items = adapter.getData();
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            NoticeMessageBean item = items.get(i);
            if (item == null || !inviteId.equals(item.getInvite_id())) continue;
            if (state == FamilyInviteState.EXPIRED) {
                markExpired(item, i);
            } else if (state == FamilyInviteState.JOINED || state == FamilyInviteState.REFUSED) {
                markProcessed(item, i, state);
            }
            break;
        }
    }

    /**
     * A null local status is passed, so the stored local_processed_status is kept as it was.
     */
    private void markExpired(NoticeMessageBean bean, int position) {
        bean.setUnion_status(FamilyInviteState.EXPIRED.getStateIndex());
        adapter.notifyItemChanged(position);
        updateLocalMessage(bean, FamilyInviteState.EXPIRED.getStateIndex(), null);
    }

    /**
     * JOINED maps to local status "1" and REFUSED to "2", the same values updateInviteStatus uses.
     */
    private void markProcessed(NoticeMessageBean bean, int position, FamilyInviteState state) {
        String status = state.getStateIndex();
        bean.setUnion_status(status);
        String localStatus = null;
        if (state == FamilyInviteState.JOINED) {
            localStatus = "1";
        } else if (state == FamilyInviteState.REFUSED) {
            localStatus = "2";
        }
        bean.setLocal_processed_status(localStatus);
        adapter.notifyItemChanged(position);
        updateLocalMessage(bean, status, localStatus);
    }

    /**
     * Refuse flow: an expired or already handled invite only updates the row and shows a toast;
     * otherwise a dialog opens with its boolean argument true, and only its refuse callback
     * changes the row, to REFUSED.
     */
    private void handleInviteState(NoticeMessageBean bean, int position, FamilyInviteState state){
        if (state == FamilyInviteState.EXPIRED) {
            markExpired(bean, position);
            ToastUtils.showShort("该消息已过期");
            return;
        }
        if (state == FamilyInviteState.JOINED || state == FamilyInviteState.REFUSED) {
            markProcessed(bean, position, state);
            ToastUtils.showShort("该消息已处理");
            return;
        }
        // The dialog callbacks run later, so they capture bean and position rather than the
        // pending fields, which are cleared right after this method returns.
        UnionFamilyJoinAlertDialog dialog = new UnionFamilyJoinAlertDialog(bean.getInvite_id(),bean.getUnion_status(), this, true, 3);
        dialog.setCallback(new UnionFamilyJoinAlertDialog.InviteCallback() {
            @Override
            public void onAccept(String inviteId) {
            }

            @Override
            public void onRefuse(String inviteId) {
                updateInviteStatus(bean, position, FamilyInviteState.REFUSED.getStateIndex());
            }
        });
        dialog.show(getSupportFragmentManager());

    }

    /**
     * Agree flow: the same expired and already-handled checks as handleInviteState, then a dialog
     * with its boolean argument false, where only the accept callback changes the row, to JOINED.
     */
    private void handleJoinState(NoticeMessageBean bean, int position, FamilyInviteState state){
        if (state == FamilyInviteState.EXPIRED) {
            markExpired(bean, position);
            ToastUtils.showShort("该消息已过期");
            return;
        }
        if (state == FamilyInviteState.JOINED || state == FamilyInviteState.REFUSED) {
            markProcessed(bean, position, state);
            ToastUtils.showShort("该消息已处理");
            return;
        }
        UnionFamilyJoinAlertDialog dialog = new UnionFamilyJoinAlertDialog(bean.getInvite_id(),bean.getUnion_status(), this, false, 3);
        dialog.setCallback(new UnionFamilyJoinAlertDialog.InviteCallback() {
            @Override
            public void onAccept(String inviteId) {
                updateInviteStatus(bean, position, FamilyInviteState.JOINED.getStateIndex());
            }

            @Override
            public void onRefuse(String inviteId) {
            }
        });
        dialog.show(getSupportFragmentManager());
    }
}

package com.chat.im.ui.message;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chat.base.base.im.SkinBaseMvpActivity;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.my.UserInfoBean;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.ToastUtils;
import com.chat.im.R;
import com.chat.im.adapter.VisitNotifyAdapter;
import com.chat.im.contract.VisitNotifyContract;
import com.chat.im.databinding.ActivityVisitNotifyBinding;
import com.chat.im.presenter.VisitNotifyPresenter;
import com.chat.im.ui.ChatActivity;
import com.chat.im.utils.ImUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Browse (visitor) notifications: who looked at the user's profile in the last seven days, read
 * from the locally stored "visit" session of touid. A row opens a chat with the visitor; the tip
 * on the first row leads to the message-reminder settings where these notices can be turned off.
 */
public class VisitNotifyActivity extends SkinBaseMvpActivity<ActivityVisitNotifyBinding, VisitNotifyPresenter> implements VisitNotifyContract.VisitNotifyView {

    public RecyclerView recyclerView;
    public VisitNotifyAdapter adapter;
    /**
     * The uid of the visit notice sender; its session table holds the notices.
     */
    public String toUid;

    @Override
    public int getLayoutId() {
        return R.layout.activity_visit_notify;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        toUid = getIntent().getStringExtra("touid");
        recyclerView = getmBinding().visitView;
        mTitleBar.setTitle(getString(R.string.message_browse_notifications));
        mTitleBar.setTitleColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new VisitNotifyAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty_view, recyclerView, false);
        adapter.isUseEmpty(true);
        adapter.setEmptyView(emptyView);

        mPresenter.loadChatHistory(ImUtils.getSession(toUid));
        mPresenter.loadUserInfo();
    }

    @Override
    public void initListener() {
        adapter.setOnItemChatListener(new VisitNotifyAdapter.OnItemChatListener() {
            @Override
            public void onTipClick() {
                ProviderUtil.getFlutterProvider().jumpFlutterPage("messageRemind");
            }

            @Override
            public void onChatClick(String pw_uid) {
                openChat(pw_uid);
            }
        });
    }

    @Override
    public VisitNotifyPresenter createPresenter() {
        return new VisitNotifyPresenter(this);
    }

    @Override
    public Boolean isSkin() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Opening the screen reads every notice of the session.
        ChatMessageRepository.INSTANCE.updateAllMsgReadstate(toUid);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showVisitEmpty() {
        adapter.setNewData(new ArrayList<>());
    }

    @Override
    public void showVisitError(String error) {
        ToastUtils.showShort(error);
    }

    @Override
    public void showVisitors(List visitors) {
        adapter.setNewData(visitors);
    }

    /**
     * The user's info came back: the tip about turning browse notices off is shown on the first
     * row.
     */
    @Override
    public void showVisitor(UserInfoBean visitor) {
        adapter.showTip = true;
        adapter.tipType = 1;
        adapter.notifyDataSetChanged();
    }

    /**
     * A new notice of this session goes on top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recieveSuccess(ChatMessage chatMessage) {
        if (chatMessage == null || TextUtils.isEmpty(chatMessage.getSession_id())) {
            return;
        }
        if (chatMessage.getSession_id().equals(ImUtils.getSession(toUid))) {
            adapter.addData(0, chatMessage);
        }
    }

    public final void openChat(String touid) {
        if (TextUtils.isEmpty(touid)) {
            return;
        }
        if (TextUtils.equals(LoginUtils.getUid(), touid)) {
            msgToast(getString(R.string.cannot_initiate_chat_oneself));
        } else {
            Intent intent = new Intent(mContext, ChatActivity.class);
            intent.putExtra("touid", touid);
            startActivity(intent);
        }
    }
}

/*
 * Runs a one-to-one chat screen with the user whose id arrives in the "touid" intent extra.
 * initData builds the message list, emoticon keyboard and voice button, then asks the presenter
 * for the peer's status and the first history page, which come back through the view callbacks
 * (showPwUser, showMessageList, showMembers and the dice methods). Outgoing text, GIF and gift
 * messages are appended to both the adapter and the parallel `list`, then either sent through the
 * shared WebSocketManage singleton or stored with send status -1 when the peer has closed chat or
 * the limit status is "2". Incoming messages, read acks and sequence-id receipts arrive as
 * EventBus events and are matched against the session key "<own uid>-<targetUid>". Read state is
 * pushed at onResume, onStop and onDestroy, and per message through the mViewableChatItems
 * subject.
 */
package com.chat.im.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.brvah.adapter.base.BaseQuickAdapter;
import com.chat.base.base.im.BaseMvpActivity;
import com.chat.base.bean.message.AckMessageRead;
import com.chat.base.bean.message.ChatMessage;
import com.chat.base.bean.message.ChatMsgBuilder;
import com.chat.base.bean.message.ChatNewUserGift;
import com.chat.base.bean.message.ChatTopRemark;
import com.chat.base.bean.message.ChatUser;
import com.chat.base.bean.message.DiceBean;
import com.chat.base.bean.message.PwUserInfo;
import com.chat.base.bean.message.TrueWordsAskInfoBean;
import com.chat.base.chatsocket.SocketMsgHandlerListener;
import com.chat.base.chatsocket.WebSocketManage;
import com.chat.base.chatsocket.event.FinishChattingEvent;
import com.chat.base.chatsocket.wsmanager.bean.ReceiptMsg;
import com.chat.base.growingutil.GroWingIoChattingUtil;
import com.chat.base.net.repository.ChatBeanLastRepository;
import com.chat.base.net.repository.ChatMessageRepository;
import com.chat.base.net.repository.ChatTopRemarkRepository;
import com.chat.base.net.repository.ChatUserRepository;
import com.chat.base.net.utils.SharedPreferencesUtils;
import com.chat.base.provider.ProviderUtil;
import com.chat.base.util.CacheUtils;
import com.chat.base.util.LoginUtils;
import com.chat.base.util.SPUtils;
import com.chat.base.util.SoftKeyBoardUtils;
import com.chat.base.util.ToastUtils;
import com.chat.base.util.statusbar.StatusBarCompat;
import com.chat.base.witget.ChattingRoomEmoticonsKeyBoard;
import com.chat.base.witget.SimpleCommonUtils;
import com.chat.base.witget.keyboard.ChatEmoticonKeyBoard;
import com.chat.base.witget.keyboard.EmoticonItem;
import com.chat.im.R;
import com.chat.im.adapter.ChatMsgAdapter;
import com.chat.im.contract.ChattingRoomWindowContract;
import com.chat.im.databinding.ActivityChattingRoomWindowBinding;
import com.chat.im.listener.ChatItemClickListener;
import com.chat.im.listener.onDiceGreatRiskRuleListener;
import com.chat.im.presenter.ChattingRoomWindowPresenter;
import com.chat.im.presenter.GlobalOrderPresenter;
import com.chat.im.utils.ImUtils;
import com.chat.im.utils.dialog.DiceRiskRuleDialog;
import com.chat.im.view.ChatTopNewUserView;
import com.chat.im.voice.RecordTouchListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Acts as its own presenter view, keyboard panel listener, item click listener, pull-to-refresh
 * listener and socket handler listener, so all of those callbacks land on this instance.
 */
public class ChattingRoomActivity extends BaseMvpActivity<ActivityChattingRoomWindowBinding, ChattingRoomWindowPresenter> implements ChattingRoomWindowContract.ChattingRoomWindowView, FuncLayout.OnFuncKeyBoardListener,
        ChatItemClickListener, SwipeRefreshLayout.OnRefreshListener, SocketMsgHandlerListener {

    private ChattingRoomEmoticonsKeyBoard messageKeyBoard;
    private ChatMsgAdapter adapter;
    private SwipeRefreshLayout mSwiperefreshlayout;
    /**
     * Read once in initData; combined with LoginUtils.getUid() as "<uid>-<targetUid>" to form the
     * session key used by the cache, repositories and event filters. A missing extra leaves it
     * null, so the key ends in "null".
     */
    private String targetUid;
    private RecyclerView mRecyclerView;
    /**
     * History page counter; the first load uses 1 and each pull-to-refresh increments it before
     * requesting, so the second page asked for is 2. Nothing here resets it.
     */
    private int page = 1;

    private WebSocketManage webSocketManage;
    private EmoticonsEditText mEditTextContent;

    private ImageView mCloseView;
    private TextView mOtherSide;
    private View mBackView;
    private TextView mTvTitle;
    private RecordTouchListener mRecordListener;
    private Button mBtnVoice;
    /**
     * Kept in step with the adapter's data: each local or incoming message is added to both, and
     * older pages are prepended at index 0 in both. scrollToBottom takes its target position from
     * this size, and the same instance is handed to RecordTouchListener.
     */
    private List<ChatMessage> list = new ArrayList<>();

    /**
     * Set from page size: a page of 7 messages gives true, a page of 10 gives false; an empty
     * first load also gives true.
     */
    private boolean isTheEnd = false;
    /**
     * Wrapped with toSerialized so onNext may be called from any thread. A PublishSubject delivers
     * only items emitted after a subscriber attaches, which is why receiverSuccess checks
     * mDisposable before pushing to it.
     */
    private final Subject<ChatMessage> mViewableChatItems = PublishSubject.<ChatMessage>create().toSerialized();
    private Disposable mDisposable;
    /**
     * Replaced in initView by the chat_room string and passed as the page name to every tracking
     * call.
     */
    private String title = "";

    @Override
    public ChattingRoomWindowPresenter createPresenter() {
        return new ChattingRoomWindowPresenter(this);
    }

    @Override
    public Boolean isEventBus() {
        return true;
    }

    @Override
    public Boolean isHeader() {
        return false;
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_chatting_room_window;
    }

    //初始化View
    private void initView() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        mCloseView = getmBinding().ivClose;
        mOtherSide = getmBinding().tvOtherSide;
        mTvTitle = getmBinding().tvTitle;
        messageKeyBoard = getmBinding().emoticonsKeyBoard;
        mRecyclerView = getmBinding().recyclerView;
        mSwiperefreshlayout = getmBinding().swipeRefreshLayout;
        greetingBar = getmBinding().greetingBar;
        mBackView = getmBinding().backView;
        title = getString(R.string.chat_room);
    }

    @Override
    public void initData() {
        initView();
        // Read before the socket, adapter and keyboard setup because each of them is keyed by this
        // id.
        targetUid = getIntent().getStringExtra("touid");

        // The handler slot on the singleton is overwritten here and cleared with null in
        // onDestroy.
        webSocketManage = WebSocketManage.getInstance();
        webSocketManage.setMsgHandlerListener(this);
        // 设置埋点当前聊天界面
        SharedPreferencesUtils.getInstance(this).put("chat_scene", "聊天室内");

        //进入页面埋点
        GroWingIoChattingUtil.reportChatPageDefault("4700", targetUid, title);

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        // Starts empty with a placeholder PwUserInfo carrying only the target id; bindChatUser and
        // showPwUser later replace it with nickname and avatar.
        adapter = new ChatMsgAdapter(mContext, new ArrayList<ChatMessage>(), new PwUserInfo(targetUid, "", ""), this);
        mRecyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(mRecyclerView);
// 绑定录音按钮触摸事件
        mBtnVoice = messageKeyBoard.getBtnVoice();

// 绑定输入框
        mEditTextContent = messageKeyBoard.getEtChat();

// 设置聊天用户ID给messageKeyBoard
        messageKeyBoard.setToUid(targetUid);

        mEditTextContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //输入文本栏  聊天页面聚焦埋点
                    GroWingIoChattingUtil.reportChatPageDefault("4705", targetUid, title);
                }
            }
        });

        // Receives the same list instance, adapter and edit text this activity uses, so both code
        // paths operate on one message list; showPwUser and setChatLimitStatus push later user and
        // status updates into it.
        mRecordListener = new RecordTouchListener(mContext, list)
                .setAdapter(adapter)
                .setRecyclerView(mRecyclerView)
                .setChannelId(targetUid)
                .setEditText(mEditTextContent) // 输入框绑定
                .setButton(mBtnVoice);         // 绑定按钮

        mBtnVoice.setOnTouchListener(mRecordListener);

// 表情键盘初始化
        SimpleCommonUtils.initEmoticonsEditText(mEditTextContent);
        messageKeyBoard.keyBoardView.initEmoticonsEditText(mEditTextContent);
        // GIF sends follow the same gating as text: real-name check, local display, then either
        // socket send or a stored failed message.
        messageKeyBoard.keyBoardView.setOnGifEmoticonClickListener(new ChatEmoticonKeyBoard.OnGifEmoticonClickListener() {
            @Override
            public void onGifEmoticonClick(EmoticonItem item) {
                if (checkRealNameAuth()) {
                    return;
                }
                // The returned path serves only as a success check; if the asset cannot be copied,
                // the method stops before any message is built. The message itself carries the
                // asset name.
                String gifPath = copyEmoticonToCache(item.getAssetsName());
                if (TextUtils.isEmpty(gifPath)) {
                    ToastUtils.showShort("GIF 文件加载失败");
                    return;
                }
                ChatMessage chatMessage = ChatMsgBuilder.Companion.builderImageMsgExt(targetUid, item.getAssetsName());
                // Shown locally before the blocked/allowed decision, so the user sees the GIF
                // either way.
                adapter.addData(chatMessage);
                list.add(chatMessage);
                scrollToBottomDelayed(200);

                // Blocked when the peer info carries a non-empty chat_close text (shown as the
                // toast) or chatLimitStatus is "2" (generic banned text). Blocked messages get
                // status -1 and go to the local store instead of the socket.
                if ((userInfo != null && !TextUtils.isEmpty(userInfo.chat_close)) || (!TextUtils.isEmpty(chatLimitStatus) && chatLimitStatus.equals("2"))) {
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.chat_close)) {
                        ToastUtils.showShort(userInfo.chat_close);
                    } else {
                        ToastUtils.showShort(StringUtils.getString(R.string.the_other_party_banned));
                    }
                    chatMessage.setSend_status(-1);
                    ChatMessageRepository.INSTANCE.insert(chatMessage);
                } else {
                    //发送GIF表情埋点
                    GroWingIoChattingUtil.reportChatPageDefault("4714", targetUid, title);
                    webSocketManage.sendMessage(chatMessage);
                }
            }
        });

        messageKeyBoard.addOnFuncKeyBoardListener(this);

// 下拉刷新控件
        mSwiperefreshlayout.setOnRefreshListener(this);
        mSwiperefreshlayout.setColorSchemeColors(Color.parseColor("#FF80BB"));

// 请求数据
        mPresenter.loadChatUserStatus(mContext, targetUid);
        mPresenter.loadMessagePage(targetUid, false, page);
        if (!TextUtils.isEmpty(targetUid)) {

        } else {

        }
    }

    /**
     * 将assets中的GIF表情复制到缓存目录
     *
     * @param assetsName assets中的文件路径
     * @return 缓存文件的绝对路径，失败时为null
     */
    private String copyEmoticonToCache(String assetsName) {
        if (TextUtils.isEmpty(assetsName)) {
            return null;
        }
        try {
            File cacheDir = new File(getCacheDir(), "emoticon_gif");
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            String fileName = assetsName.substring(assetsName.lastIndexOf("/") + 1);
            File cacheFile = new File(cacheDir, fileName);
            if (cacheFile.exists()) {
                return cacheFile.getAbsolutePath();
            }
            // try-with-resources closes both streams even when the copy throws.
            try (InputStream inputStream = getAssets().open(assetsName);
                 FileOutputStream outputStream = new FileOutputStream(cacheFile)) {
            byte[] buffer = new byte[1024];
            // Copies in 1024-byte chunks until read reports end of stream (-1); a read of 0 also
            // stops the loop.
            while (true) {
                int read = inputStream.read(buffer);
                if (read <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            } catch (IOException e) {
                // Deletes the partly written file so the exists() shortcut above does not hand out
                // a truncated GIF on the next call; the exception is rethrown to the outer catch,
                // which returns null.
                cacheFile.delete();
                throw e;
            }
            return cacheFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setContentView() {
        // Window flags are applied before the base class sets the content.
        setTransparentWindow();
        super.setContentView();
    }

    /**
     * Clears the translucent status flag and enables FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS so the
     * window paints its own status bar color (made transparent in setStatusBar), and dims whatever
     * lies behind the window.
     */
    private void setTransparentWindow() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    @Override
    public void setStatusBar() {

        StatusBarCompat.setStatusBarColor(this, Color.TRANSPARENT);

    }

    @Override
    public void initListener() {
        // Avoids a second read-marking subscription if initListener runs while one is still live;
        // receiverSuccess recreates it if it has been disposed.
        if (mDisposable == null || mDisposable.isDisposed()) {
            mDisposable = ImUtils.observeAndMarkRead(mContext, mViewableChatItems, targetUid);
        }
        mCloseView.setOnClickListener(v -> onCloseClick(v));
        messageKeyBoard.getBtnSend().setOnClickListener(v -> onSendClick(v));
        // Any touch on the list collapses the keyboard panel; onListTouch returns false so the
        // RecyclerView still scrolls.
        mRecyclerView.setOnTouchListener((v, event) -> onListTouch(v, event));

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Once scrolling settles, the messages now on screen are marked read.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImUtils.markVisibleMessagesRead(recyclerView, adapter, targetUid);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the content moved toward older messages; with the soft
                // keyboard open this collapses the input panel so more of the list shows.
                if (dy < 0 && SoftKeyBoardUtils.isSoftKeyBoardShown(ChattingRoomActivity.this)) {
                    messageKeyBoard.reset();

                }
            }
        });
        mBackView.setOnClickListener(v -> onBackClick(v));

        if (adapter != null)
            adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> handleItemChildClick(baseQuickAdapter, view, position));

        // The first greeting bar callback does nothing; the second hides the bar.
        if (greetingBar != null) {
            greetingBar.setCallbacks(() -> {
            }, () -> hideGreetingBar());
        }
    }

    @Override
    public void OnFuncClose() {

    }

    @Override
    public void OnFuncPop(int height) {
        Log.e("键盘", "高度== " + height);
        scrollToBottomDelayed(200);
    }

    /**
     * 键盘列表滑动的触摸事件
     *
     * @param v
     * @param event
     * @return
     */
    private boolean onListTouch(View v, MotionEvent event) {
        messageKeyBoard.reset();
        return false;
    }

    /**
     * 返回按钮的点击事件
     *
     * @param v
     */
    private void onBackClick(View v) {
        finish();
    }

    /**
     * 关闭按钮的点击事件
     *
     * @param v
     */
    private void onCloseClick(View v) {
        finish();
    }

    /**
     * 聊天发送按钮的点击事件
     *
     * @param v
     */
    private void onSendClick(View v) {
        // Whitespace-only input is ignored; for other input the untrimmed text is what gets sent.
        if (TextUtils.isEmpty(mEditTextContent.getText().toString().trim())) return;
        if (checkRealNameAuth()) {
            return;
        }
        final ChatMessage chatMessage = ChatMsgBuilder.Companion.builderTextMsg(targetUid,
                mEditTextContent.getText().toString());


        adapter.addData(chatMessage);
        list.add(chatMessage);
        scrollToBottomDelayed(200);

        // The box is cleared before the blocked check, so blocked text is also removed from the
        // input and survives only as a failed message.
        mEditTextContent.setText("");
        if ((userInfo != null && !TextUtils.isEmpty(userInfo.chat_close)) || (!TextUtils.isEmpty(chatLimitStatus) && chatLimitStatus.equals("2"))) {
            if (userInfo != null && !TextUtils.isEmpty(userInfo.chat_close)) {
                ToastUtils.showShort(userInfo.chat_close);
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.the_other_party_banned));
            }

            // Status -1 marks the message failed; storing it keeps it in the local history after
            // leaving the screen.
            chatMessage.setSend_status(-1);
            ChatMessageRepository.INSTANCE.insert(chatMessage);

        } else {

            GroWingIoChattingUtil.reportChatPageDefault("4707", targetUid, title);

            webSocketManage.sendMessage(chatMessage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Set from showPwUser when chat_status is 2; together with realname_status it drives
     * checkRealNameAuth.
     */
    private boolean isRestrictedFun = false;
    /**
     * Once a stored remark has become the title, nickname updates from bindChatUser and showPwUser
     * no longer overwrite it.
     */
    private boolean hasShowTopRemark = false;
    private DiceRiskRuleDialog diceRiskRuleDialog;
    /**
     * Built in showPwUser from show_detail as a text message with location 0 and user_type 3201.
     */
    private ChatMessage detailMsg;
    private ChatTopNewUserView greetingBar;
    /**
     * Last result of showPwUser; may be null, so the send paths check it before reading
     * chat_close.
     */
    private PwUserInfo userInfo;

    /**
     * Clears the cached gift bubble for this session, then runs two independent database reads on
     * the io scheduler and applies their results on the main thread.
     */
    @Override
    public void onStart() {
        super.onStart();
        // 移除聊天气泡
        CacheUtils.Companion.getInstance().removeGiftSession(LoginUtils.getUid() + "-" + targetUid);
        // 加载内部的聊天用户
        Observable.create(new ObservableOnSubscribe<ChatUser>() {
                    @Override
                    public void subscribe(ObservableEmitter<ChatUser> emitter) throws Exception {
                        loadChatUser(emitter);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatUser>() {
                    @Override
                    public void accept(ChatUser chatUser) throws Exception {
                        bindChatUser(chatUser);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        // 加载顶部备注信息
        Observable.create(new ObservableOnSubscribe<ChatTopRemark>() {
                    @Override
                    public void subscribe(ObservableEmitter<ChatTopRemark> emitter) throws Exception {
                        loadTopRemark(emitter);
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ChatTopRemark>() {
                    @Override
                    public void accept(ChatTopRemark chatTopRemark) throws Exception {
                        showTopRemark(chatTopRemark);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });

    }

    @Override
    public void onStop() {
        super.onStop();
        // Pushes the session's read state when the screen leaves the foreground.
        ChatBeanLastRepository.INSTANCE.updateReadState(LoginUtils.getUid() + "-" + targetUid);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * 展示备注信息
     *
     * @param topRemark
     */
    private void showTopRemark(ChatTopRemark topRemark) {
        // Only a non-empty remark sets the flag and title; a blank one leaves the current title.
        if (topRemark != null && !TextUtils.isEmpty(topRemark.getRemark())) {
            hasShowTopRemark = true;
            mTvTitle.setText(topRemark.getRemark());
        }
    }

    /**
     * 加载备注信息
     *
     * @param emitter
     */
    private void loadTopRemark(ObservableEmitter<ChatTopRemark> emitter) {
        //去读数据库
        ChatTopRemark topRemark = ChatTopRemarkRepository.Companion.getTopRemarkInfo(LoginUtils.getUid() + "-" + targetUid);
        if (topRemark != null)
            emitter.onNext(topRemark);
        else hasShowTopRemark = false;
        emitter.onComplete();
    }

    /**
     * 使用数据库中的聊天用户
     *
     * @param chatUser
     */
    private void bindChatUser(ChatUser chatUser) {
        // Skips both title and adapter user info once a remark is showing; otherwise the stored
        // nickname, avatar and avatar frame are used for the peer's bubbles.
        if (chatUser != null && !hasShowTopRemark) {
            mTvTitle.setText(chatUser.getPw_nickname());

            PwUserInfo info = new PwUserInfo(chatUser.getPw_uid(), chatUser.getPw_nickname(), chatUser.getPw_avatar());
            info.avatar_frame = chatUser.getAvatar_frame();
            adapter.setUserInfo(info);
        }
    }

    /**
     * 加载聊天用户
     *
     * @param emitter
     */
    private void loadChatUser(ObservableEmitter<ChatUser> emitter) {
        //去读数据库
        ChatUser chatUser = ChatUserRepository.INSTANCE.getChatUser(targetUid);
        if (chatUser != null)
            emitter.onNext(chatUser);
        emitter.onComplete();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to the foreground, so messages that arrived while the screen was
        // hidden are marked read for both the session and its messages.
        ChatBeanLastRepository.INSTANCE.updateReadState(LoginUtils.getUid() + "-" + targetUid);
        ChatMessageRepository.INSTANCE.updateAllMsgReadstate(targetUid);
    }


    /**
     * 自由向下滚动列表到底部
     */
    private void scrollToBottom() {
        try {
            //向下滚动视图
            mRecyclerView.smoothScrollToPosition(list.size() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onRefresh() {
        // Increments the page before the request, so each pull asks for the next older page; the
        // result comes back through showMessageList.
        if (mPresenter != null) {
            page++;
            mPresenter.loadMessagePage(targetUid, true, page);
        }
    }

    @Override
    public void showMessageList(List<ChatMessage> result) {
        // Prepends an older page. For a page of 10, items fill positions 0 to 9 ahead of existing
        // ones and the list scrolls to position 9, the newest of the loaded page. The messages are
        // reported as received and marked read first.
        if (result != null && result.size() > 0) {
            //调用上报已收到消息
            ImUtils.reportReceivedMessages(mContext, result, targetUid);
            ImUtils.markMessagesRead(mContext, result, targetUid);
            mSwiperefreshlayout.setEnabled(true);
            adapter.addData(0, result);
            mRecyclerView.smoothScrollToPosition(result.size() - 1);
            list.addAll(0, result);
            mSwiperefreshlayout.setRefreshing(false);
            isTheEnd = result.size() < 10 ? true : false;
        } else {
            // An empty page disables pull-to-refresh, so no further older pages are requested.
            onNoMoreMessages();
            mSwiperefreshlayout.setEnabled(false);

        }
    }

    private void onNoMoreMessages() {
    }

    // 受限用户未完成实名认证时提示并拦截发送
    private boolean checkRealNameAuth() {
        // Returns true to block sending only when both hold: the peer's chat_status made this chat
        // restricted and the stored realname_status is not exactly "1" (a missing value also
        // counts as unverified).
        if (isRestrictedFun && !"1".equals(SPUtils.getDefaultInstance().getString("realname_status"))) {
            ToastUtils.showShort(mContext.getResources().getString(R.string.real_name_authentication_error));
            return true;
        }
        return false;
    }

    @Override
    public void showPwUser(PwUserInfo result) {
        // Stored before the null check, so a null result clears previously loaded info.
        this.userInfo = result;
        if (result != null) {
            if (mRecordListener != null) {
                mRecordListener.setUser(result);
            }
            if (!hasShowTopRemark) {
                mTvTitle.setText(result.pw_nick);
            }
            // The adapter's peer info is replaced only when both nickname and avatar are
            // non-empty; otherwise the earlier info stays.
            if (!TextUtils.isEmpty(result.pw_nick) && !TextUtils.isEmpty(result.avatar)) {
                adapter.setUserInfo(new PwUserInfo(targetUid, result.pw_nick, result.avatar));
            }
            // Recomputed on every call, so a later status of anything other than 2 lifts the
            // restriction.
            isRestrictedFun = (result.chat_status == 2);
            if (result != null && result.getShow_detail() != null) {
                detailMsg = ChatMsgBuilder.Companion.builderTextMsg(targetUid,
                        result.getShow_detail().toString());
                detailMsg.setLocation(0);
                detailMsg.setUser_type(3201);
                if (isTheEnd) {
                    onNoMoreMessages();
                }
            }

            if (greetingBar != null) {
                // The bar shows only when show_greeting_bar is exactly 1; any other value hides
                // it.
                if (this.userInfo.show_greeting_bar == 1) {
                    greetingBar.setVisibility(View.VISIBLE);
                } else {
                    greetingBar.setVisibility(View.GONE);
                }
            }
        }

    }

    @Override
    public void showNotice(String type, String msg) {
        // Only type "-2" acts: its message is toasted and the screen closes. Other types and empty
        // types are ignored.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("-2")) {
                ToastUtils.showShort(msg);
                finish();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiverSuccess(ChatMessage message) {
        // Only messages whose session id equals "<uid>-<targetUid>" are handled here; any other
        // message, and a null one, instead makes the other-side indicator visible.
        if (message != null && !TextUtils.isEmpty(message.getSession_id()) && message.getSession_id().equals(LoginUtils.getUid() + "-" + targetUid)) {
            // The two control types "chatbox_szdmx_overdue" and "cp_invitation_operation" only
            // update existing items and are not added to the list; "chatbox_szdmx_over" is both
            // added and applied.
            if (!message.getMsg_type().equals("chatbox_szdmx_overdue")&&!message.getMsg_type().equals("cp_invitation_operation")) {
                adapter.addData(message);
                list.add(message);
                scrollToBottomDelayed(200);
            }
            // Each control type carries the target item's sequence_id in JSON content: "over" sets
            // dice state "3", "overdue" sets "4", and the cp operation applies the message's ext.
            // Unparseable content is logged and skipped.
            if (message.getMsg_type().equals("chatbox_szdmx_over")) {
                if (!TextUtils.isEmpty(message.getContent())) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getContent());
                        adapter.updateDiceState(targetUid, jsonObject.optLong("sequence_id"), "3");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (message.getMsg_type().equals("chatbox_szdmx_overdue")) {
                if (!TextUtils.isEmpty(message.getContent())) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getContent());
                        adapter.updateDiceState(targetUid, jsonObject.optLong("sequence_id"), "4");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else if (message.getMsg_type().equals("cp_invitation_operation")) {
                if (!TextUtils.isEmpty(message.getContent())) {
                    try {
                        JSONObject jsonObject = new JSONObject(message.getContent());
                        adapter.updateCpState(targetUid, jsonObject.optLong("sequence_id"), message.getExt());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Forwards the message for read marking while a subscription is live; otherwise a new
            // one is created, and since the subject only delivers later items, this message itself
            // is not forwarded.
            if (mDisposable != null && !mDisposable.isDisposed()) {
                mViewableChatItems.onNext(message);
            } else {
                mDisposable = ImUtils.observeAndMarkRead(mContext, mViewableChatItems, targetUid);
            }

        } else {
            mOtherSide.setVisibility(View.VISIBLE);
        }
    }

    //监听已读的回执协议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkMessageAck(AckMessageRead ack) {
        // Acks whose toUid equals the current peer pass their confirmed sequence ids to the
        // adapter; acks for other chats are ignored.
        if (ack != null) {
            String toUid = ack.getToUid();
            if (!TextUtils.isEmpty(toUid) && toUid.equals(targetUid)) {
                adapter.markSent(ack.getOkSequenceIds());
            }
        }
    }

    //监听消息Id的回执协议
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkReceiptMsg(ReceiptMsg receiptMsg) {
        // Receipts for this session map a local message id to its server sequence id; markSent,
        // updateDiceState and updateCpState all locate items by sequence id.
        if (receiptMsg != null) {
            String key = receiptMsg.getKey();
            String key2 = LoginUtils.getUid() + "-" + targetUid;
            if (key.equals(key2)) {
                adapter.updateSequenceId(receiptMsg.getMessageId(), receiptMsg.getSequenceId());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishEvent(FinishChattingEvent event) {
        // Closes the screen only when the event reports finished.
        if (event != null) {
            if (event.isFinished()) {
                finish();
            }
        }
    }

    /**
     * 处理子项点击事件
     *
     * @param adapter
     * @param view
     * @param position
     */
    private void handleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        ChatMessage item = this.adapter.getItem(position);

        if (item == null) {
            return;
        }
        String content = item.getContent();

        if (TextUtils.isEmpty(content)) {
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject == null) {
            return;
        }
        final String orderId = jsonObject.optString("order_id");
        int noticeType = jsonObject.optInt("notice_type");
        int viewId = view.getId();
        // Left button: type 9 accepts the order invitation, type 10 agrees to a refund with "1".
        if (viewId == R.id.left_tv) {
            //左侧按钮
            if (noticeType == 9) {
                if (mPresenter != null) {
                    //点击左按钮（接受邀请）（邀请新订单）
                    GroWingIoChattingUtil.reportChatPageDefault("4722", targetUid, title);
                }
                mPresenter.acceptOrder(orderId, item, new Action() {
                    @Override
                    public void run() {//接受成功设置状态
                        // A successful accept sets action "1" on the item; a successful refusal
                        // sets "-1".
                        item.setAction("1");
                        ChattingRoomActivity.this.adapter.notifyDataSetChanged();
                    }
                });
            } else if (noticeType == 10) {
                //退款同意
                if (mPresenter != null) {
                    mPresenter.agreeRefund(orderId, "1");
                }
            }
        } else if (viewId == R.id.right_tv) {
            //右侧侧按钮
            if (noticeType == 9) {
                showRejectPopup(view, orderId, item, position);


            } else if (noticeType == 10) {
                if (mPresenter != null) {
                    mPresenter.agreeRefund(orderId, "2");
                }
            }
        } else if (viewId == R.id.content_tv) {
            if (noticeType == 6) {
                ProviderUtil.getAppProvider().jumpAccusation("2", targetUid, ImUtils.buildSessionId(targetUid));
            } else if (noticeType == 5) {
                new GlobalOrderPresenter().appealOrder(orderId, () -> refreshMessageItem(item));

            }
        }

    }


    private void markItemCancelled(int position) {
        // Marks the item at the given adapter position refused ("-1") and redraws the whole list.
        adapter.getItem(position).setAction("-1");
        adapter.notifyDataSetChanged();
    }

    private void refreshMessageItem(ChatMessage chatMessage) {
        adapter.notifyItem(chatMessage);
    }

    /**
     * Shows a 70x34 dp popup under the tapped button; tapping it refuses the order, and only the
     * refusal's success callback sets action "-1". The popup is dismissed right after the request
     * is issued, without waiting for its result.
     */
    private void showRejectPopup(View anchor, String orderId, ChatMessage message, int position) {
        View popupView = LayoutInflater.from(this)
                .inflate(R.layout.reject_pop_view, null, false);
        PopupWindow pop = new PopupWindow(popupView, SizeUtils.dp2px(70), SizeUtils.dp2px(34), true);
        pop.showAsDropDown(anchor);
        popupView.setOnClickListener(v -> {
            if (mPresenter != null) {
                //点击右按钮（拒绝邀请）（邀请新订单）
                GroWingIoChattingUtil.reportChatPageDefault("4723", targetUid, title);
            }
            mPresenter.refuseOrder(orderId, message, () -> {
                message.setAction("-1");
                adapter.notifyDataSetChanged();
            });
            pop.dismiss();
        });
    }

    private void hideGreetingBar() {
        greetingBar.setVisibility(android.view.View.GONE);
    }

    private void scrollToBottomDelayed(long delay) {
        // runOnUiThread runs the scroll at once when already on the main thread and posts it
        // otherwise.
        runOnUiThread(() -> scrollToBottom());

    }

    @Override
    public void showMembers(List<ChatMessage> result) {
        // Replaces rather than prepends: the list is emptied, the result is appended to both
        // adapter and list, and the view scrolls to the newest item. Fewer than 10 results, or
        // none, marks the history as ended; none also disables pull-to-refresh.
        list.clear();
        if (result != null && result.size() > 0) {
            ImUtils.reportReceivedMessages(mContext, result, targetUid);

            adapter.addData(result);
            adapter.notifyDataSetChanged();
            list.addAll(result);
            adapter.notifyItemInserted(list.size() - 1);
            scrollToBottomDelayed(200);
            mSwiperefreshlayout.setRefreshing(false);
            mSwiperefreshlayout.setEnabled(true);
            isTheEnd = result.size() < 10 ? true : false;

        } else {
            isTheEnd = true;
            mSwiperefreshlayout.setEnabled(false);

        }

    }

    @Override
    public void showDiceResult(DiceBean result, boolean isSender, ChatMessage mChatMessage, String game_id) {
        // One dialog instance is created lazily and reused for later dice results.
        if (diceRiskRuleDialog == null) {
            diceRiskRuleDialog = new DiceRiskRuleDialog(mContext);
        }
        // A non-empty send_user_id overrides the caller's isSender by comparing it with the
        // logged-in uid.
        if (!TextUtils.isEmpty(result.getSend_user_id())) {
            isSender = result.getSend_user_id().equals(LoginUtils.getUid());
        }
        diceRiskRuleDialog.setSender(isSender);      // 大冒险发送方

        diceRiskRuleDialog.setDiceMessage(mChatMessage, game_id);
        diceRiskRuleDialog.setRules(result.getRule());
        // The receiver's buttons follow the game's status; the sender always gets state 0.
        if (!isSender) {
            diceRiskRuleDialog.updateButtons(result.getGame_status());
        } else {
            diceRiskRuleDialog.updateButtons(0);
        }
        diceRiskRuleDialog.show();
        diceRiskRuleDialog.setOnDiceRiskRuleListener(new onDiceGreatRiskRuleListener() {
            @Override
            public void onRuleConfirm() {

            }

            @Override
            public void onChange() {

            }

            @Override
            public void onAcceptDice(String messageId, long sequenceId) {
                // Accepts using the game id captured from this call together with the sequence id
                // from the dialog.
                mPresenter.acceptDice(game_id, sequenceId);
            }

        });
    }


    @Override
    public void showDiceRule(String type, boolean isSender, ChatMessage mChatMessage) {
        // Only forwards; the fetched rule is expected back through showDiceResult.
        if (mPresenter != null)
            mPresenter.loadDiceRule(type, isSender, mChatMessage);
    }

    @Override
    public void dispatcherMsgSendState(String messageId, int state) {
        if (!TextUtils.isEmpty(messageId)) {
            // Any state other than 1 collapses to -1, e.g. 0 or 2 both become -1. The adapter and
            // the presenter's stored item for this session receive the same value.
            adapter.updateSendStatus(messageId, state == 1 ? 1 : -1);
            if (mPresenter != null) {
                mPresenter.notifyItemState(LoginUtils.getUid() + "-" + targetUid, messageId, state == 1 ? 1 : -1);
            }
        }
    }

    @Override
    public void acceptChatDiceInvite(String messageId, long sequenceId) {
        if (mPresenter != null) {
            mPresenter.acceptDice(messageId, sequenceId);
        }
    }

    @Override
    public void chatTrueWordsAnswer(String messageId, TrueWordsAskInfoBean askInfo) {
        if (mPresenter != null) {
            mPresenter.answerTrueWords(messageId, askInfo);
        }
    }

    @Override
    public void showNewUserGift(ChatNewUserGift giftBean) {

        // Hides the greeting bar even when no gift arrives.
        if (greetingBar != null) {
            greetingBar.setVisibility(android.view.View.GONE);
        }


        // The gift message is displayed and sent over the socket without the chat_close or
        // limit-status check the text and GIF paths apply.
        if (giftBean != null) {
            ChatMessage message = ChatMsgBuilder.Companion.buildNewUserGift(targetUid, giftBean);
            adapter.addData(message);
            list.add(message);
            scrollToBottomDelayed(200);

            if (webSocketManage != null) {
                webSocketManage.sendMessage(message);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the singleton's handler slot, marks all of the peer's messages read, and
        // disposes the read-marking subscription.
        webSocketManage.setMsgHandlerListener(null);
        ChatMessageRepository.INSTANCE.updateAllMsgReadstate(targetUid);
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * "2" blocks text and GIF sends in the local checks; the empty default allows them.
     */
    private String chatLimitStatus = "";

    /**
     * Also forwards the status to the record listener when it exists, so voice messages see the
     * same limit; a call before initData creates that listener stores the value here only.
     */
    public void setChatLimitStatus(String status) {
        chatLimitStatus = status;
        // 同步给录音控件
        if (mRecordListener != null) {
            mRecordListener.setChatType(status);
        }

    }

}

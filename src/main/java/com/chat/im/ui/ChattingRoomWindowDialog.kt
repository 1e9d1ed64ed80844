/*
 * Shows a full-screen chat popup for one conversation with the user toUid, and keeps the message
 * list, input bar and read state in step with the socket and local storage. onCreate builds
 * everything in a fixed order: ViewModel store, EventBus registration, view binding, adapter and
 * keyboard setup, ViewModel requests and observers, then click and scroll listeners. Incoming
 * messages, send receipts and read acks arrive through EventBus and the socket listener and are
 * matched against the session key LoginUtils.getUid() + "-" + toUid. The adapter and allMessage
 * are kept in step on every change, because scrolling and voice recording use allMessage indexes.
 * Dismiss and detach undo the socket listener, the read-marking subscription, the ViewModel store
 * and the EventBus registration.
 */
package com.chat.im.ui

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseQuickAdapter
import com.chat.base.bean.message.AckMessageRead
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.ChatNewUserGift
import com.chat.base.bean.message.ChatTopRemark
import com.chat.base.bean.message.ChatUser
import com.chat.base.bean.message.DiceBean
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import com.chat.base.chatsocket.SocketMsgHandlerListener
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.chatsocket.event.FinishChattingEvent
import com.chat.base.chatsocket.wsmanager.bean.ReceiptMsg
import com.chat.base.growingutil.GroWingIoChattingUtil
import com.chat.base.ktx.AppScope
import com.chat.base.net.repository.ChatBeanLastRepository
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.repository.ChatTopRemarkRepository
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CacheUtils
import com.chat.base.util.GradientColorTextView
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ScreenUtils
import com.chat.base.util.SoftKeyBoardUtils
import com.chat.base.util.ToastUtils
import com.chat.base.witget.ChattingRoomEmoticonsKeyBoard
import com.chat.base.witget.SimpleCommonUtils
import com.chat.base.witget.keyboard.ChatEmoticonKeyBoard
import com.chat.base.witget.keyboard.EmoticonItem
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.databinding.ActivityChattingRoomWindowBinding
import com.chat.im.listener.ChatItemClickListener
import com.chat.im.listener.onDiceGreatRiskRuleListener
import com.chat.im.presenter.GlobalOrderPresenter
import com.chat.im.utils.ImUtils
import com.chat.im.utils.dialog.DiceRiskRuleDialog
import com.chat.im.view.ChatTopNewUserView
import com.chat.im.voice.RecordTouchListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.impl.FullScreenPopupView
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import sj.keyboard.widget.EmoticonsEditText
import sj.keyboard.widget.FuncLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList

/**
 * 聊天窗口 Window 弹窗
 */
class ChattingRoomWindowDialog(
    mContext: Context,
    val toUid: String
) : FullScreenPopupView(mContext), ViewModelStoreOwner, SocketMsgHandlerListener,
    ChatItemClickListener, FuncLayout.OnFuncKeyBoardListener,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * Created in initData, always with this dialog as its item click listener; many later calls
     * use !!, so they must not run before initData.
     */
    var adapter: ChatMsgAdapter? = null
    var btnVoice: Button? = null
    var ekBar: ChattingRoomEmoticonsKeyBoard? = null
    var etChat: EmoticonsEditText? = null
    /**
     * Set when a loaded page has fewer than 10 messages (or none), meaning the start of the
     * conversation has been reached.
     */
    private var isFirstChat = false
    /**
     * Set once a non-empty top remark is found, so later nickname updates from the user record or
     * loadSuccess leave the remark in the title.
     */
    private var isHasRemark = false
    private lateinit var mViewModelStore: ViewModelStore
    private var msgDisposable: Disposable? = null
    var newMsgAlertTv: TextView? = null
    var newUserView: ChatTopNewUserView? = null
    var nicknameTv: GradientColorTextView? = null
    /**
     * True when the peer's chat_status is 2; pwRealNameAuthentication then blocks sending unless
     * this user's stored realname_status is "1".
     */
    var pwRealNameAuthenticationStatus = false
    private var pwUserInfo: PwUserInfo? = null
    var recyclerView: RecyclerView? = null
    var refreshLayout: SwipeRefreshLayout? = null
    var returnIv: ImageView? = null
    var ruleDialog: DiceRiskRuleDialog? = null
    /**
     * Built in loadSuccess from show_detail as a text message with location 0 and user_type 3201.
     */
    private var userMessage: ChatMessage? = null
    var view: View? = null
    private var voiceViewTouch: RecordTouchListener? = null
    var webSocketManage: WebSocketManage? = null
    /**
     * Mirrors the adapter's data: every add to the adapter is matched here, so allMessage.size - 1
     * is the last row's position; the same list is handed to RecordTouchListener.
     */
    var allMessage = ArrayList<ChatMessage>()
    /**
     * Starts at 1 and onRefresh increments it before requesting, so the first pull-to-refresh asks
     * for page 2.
     */
    var page = 1
    /**
     * Serialized so emissions from EventBus callbacks and other threads are delivered one at a
     * time to the read-marking subscription held in msgDisposable.
     */
    private var publisher: Subject<ChatMessage> = PublishSubject.create<ChatMessage>().toSerialized()
    /**
     * Set by setChatCloseState; the value "2" stops text and GIF messages from being sent.
     */
    private var sendStatus = ""
    private var scene: String = StringUtils.getString(R.string.chat_room)

    /**
     * Lazy because ViewModelProvider(this) reads viewModelStore, which is a lateinit set in
     * onCreate; touching viewModel before onCreate throws.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(ChatRoomWindowVM::class.java) }

    /**
     * Inflated against fullPopupContainer for layout params but not attached; addInnerContent
     * attaches the root.
     */
    private val mBinding by lazy { ActivityChattingRoomWindowBinding.inflate(LayoutInflater.from(mContext), fullPopupContainer, false) }

    private val loadingDialog by lazy { XPopup.Builder(context).dismissOnTouchOutside(false).asLoading() }

    /**
     * Copies a GIF asset into cacheDir/emoticon_gif under its base name and returns the absolute
     * path, or null on an empty path or an IOException.
     */
    private fun copyAssetToLocal(assetsPath: String?): String? {
        if (TextUtils.isEmpty(assetsPath)) return null
        return try {
            val cacheDir = File(context.cacheDir, "emoticon_gif")
            if (!cacheDir.exists()) cacheDir.mkdirs()
            // Keeps only the text after the last slash, e.g. "gif/smile.gif" becomes "smile.gif";
            // a path with no slash keeps the whole name.
            val fileName = assetsPath!!.substring(assetsPath.lastIndexOf("/") + 1)
            val destFile = File(cacheDir, fileName)
            // A file already present is reused without being copied again, so assets sharing a
            // base name in different folders map to the same cached file.
            if (destFile.exists()) return destFile.absolutePath
            context.assets.open(assetsPath).use { input ->
                FileOutputStream(destFile).use { output ->
                    val buffer = ByteArray(1024)
                    var len: Int
                    // read returns -1 at end of stream, so the loop writes only the bytes read in
                    // each chunk of up to 1024.
                    while (input.read(buffer).also { len = it } > 0) output.write(buffer, 0, len)
                }
            }
            destFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            null
        }
    }

    private fun initData() {
        // Registering this dialog as the socket's handler lets dispatcherMsgSendState receive send
        // results; onDismiss clears it again.
        webSocketManage = WebSocketManage.getInstance()
        webSocketManage?.setMsgHandlerListener(this)
        SPUtils.getDefaultInstance().putString("chat_scene", "聊天室内")
        GroWingIoChattingUtil.reportChatPageDefault("4700", toUid, scene)

        val mLinearLayoutManager = LinearLayoutManager(context).apply { orientation = LinearLayoutManager.VERTICAL }
        recyclerView!!.layoutManager = mLinearLayoutManager
        // The adapter starts with a user info that holds only toUid; onShow and loadSuccess
        // replace it through setUserInfo.
        adapter = ChatMsgAdapter(context, ArrayList(), PwUserInfo(toUid, "", ""), this)
        recyclerView!!.adapter = adapter
        adapter!!.bindToRecyclerView(recyclerView)
        btnVoice = ekBar!!.btnVoice
        etChat = ekBar!!.etChat
        ekBar!!.setToUid(toUid)
        etChat?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) GroWingIoChattingUtil.reportChatPageDefault("4705", toUid, scene)
        }

        // The recorder shares allMessage, the adapter and the list so voice messages it builds
        // join the same list as typed ones.
        voiceViewTouch = RecordTouchListener(context, allMessage).setAdapter(adapter)
            .setRecyclerView(recyclerView).setChannelId(toUid)
            .setEditText(etChat).setButton(btnVoice)

        btnVoice?.setOnTouchListener(voiceViewTouch)

        SimpleCommonUtils.initEmoticonsEditText(etChat)
        ekBar!!.keyBoardView.initEmoticonsEditText(etChat)

        ekBar!!.keyBoardView.setOnGifEmoticonClickListener(object : ChatEmoticonKeyBoard.OnGifEmoticonClickListener {
            override fun onGifEmoticonClick(item: EmoticonItem) {
                // Blocked by the real-name rule, the GIF is neither shown nor stored.
                if (pwRealNameAuthentication()) return
                val localPath = copyAssetToLocal(item.assetsName)
                if (TextUtils.isEmpty(localPath)) { ToastUtils.showShort("GIF 文件加载失败"); return }
                val message = ChatMsgBuilder.builderImageMsgExt(toUid, item.assetsName)
                // The message is shown before the send decision, so a message that cannot be sent
                // still stays in the list, marked as failed.
                adapter!!.addData(message); allMessage.add(message); scrollToBottom(200)
                // Sending needs both an empty chat_close (or no user info yet) and a sendStatus
                // other than "2"; any other case falls through to the toast and failure path.
                if (pwUserInfo == null || TextUtils.isEmpty(pwUserInfo!!.chat_close)) {
                    if (TextUtils.isEmpty(sendStatus) || sendStatus != "2") {
                        GroWingIoChattingUtil.reportChatPageDefault("4714", toUid, scene)
                        webSocketManage!!.sendMessage(message); return
                    }
                }
                if (pwUserInfo != null && !TextUtils.isEmpty(pwUserInfo!!.chat_close)) ToastUtils.showShort(pwUserInfo!!.chat_close)
                else ToastUtils.showShort(StringUtils.getString(R.string.the_other_party_banned))
                // send_status -1 marks the message failed, and it is saved locally so it persists
                // in the history.
                message.send_status = -1; ChatMessageRepository.insert(message)
            }
        })
        ekBar!!.addOnFuncKeyBoardListener(this)
        refreshLayout!!.setOnRefreshListener(this)
        refreshLayout!!.setColorSchemeColors(Color.parseColor("#FF80BB"))

        // Both requests need viewModel, so they run only after onCreate has created the ViewModel
        // store.
        viewModel.checkUserOneChatStatus(toUid)
        viewModel.requestChatList(toUid, false, page)
        TextUtils.isEmpty(toUid)
        initObserver()
    }

    private fun initObserver() {
        // Observers use this dialog as the lifecycle owner, so they follow the popup's lifecycle.
        viewModel.showLoading.observe(this) { if (it) loadingDialog.show() else loadingDialog.dismiss() }
        viewModel.requestDiceRuleSuccess.observe(this) { requestDiceRuleSuccess(it.model, it.isSend, it.item, it.relationId) }
        // The Boolean in the pair picks the handler: true prepends an older page, false replaces
        // the list with the first page.
        viewModel.requestChatListMoreSuc.observe(this) { if (it.first) requestChatListMoreSucess(it.second) else requestChatListSucess(it.second) }
        viewModel.loadUserInfoFail.observe(this) { loadFail(it.first, it.second) }
        viewModel.loadSuccess.observe(this) { loadSuccess(it) }
    }

    /**
     * Must run before initData and initListener, which dereference the views assigned here with
     * !!.
     */
    private fun initView() {
        returnIv = mBinding.returnIv; newMsgAlertTv = mBinding.newMsgAlertTv
        nicknameTv = mBinding.nicknameTv; ekBar = mBinding.ekBar
        recyclerView = mBinding.recyclerView; refreshLayout = mBinding.refreshLayout
        newUserView = mBinding.newUserView; view = mBinding.outsideView
        val statusBarHeight = ScreenUtils.getStatusBarHeight(context)
        // Bottom padding by the status bar height keeps the input bar clear; a height of 0 or less
        // leaves padding unchanged.
        if (statusBarHeight > 0) mBinding.rootLayout.setPadding(0, 0, 0, statusBarHeight)
        // Mirrors the back arrow horizontally when the app language is "ar".
        if (SharedPreferencesUtils.getInstance(context).language == "ar") returnIv?.scaleX = -1f
    }

    /**
     * Returns true to block sending, showing a toast, only when the peer requires real-name status
     * and the stored realname_status is not "1"; otherwise returns false.
     */
    private fun pwRealNameAuthentication(): Boolean {
        if (pwRealNameAuthenticationStatus) {
            if (SPUtils.getDefaultInstance().getString("realname_status") != "1") {
                ToastUtils.showShort(context.resources.getString(R.string.real_name_authentication_error)); return true
            }
        }
        return false
    }

    /**
     * Runs on the main dispatcher after the given delay so the adapter has laid out newly added
     * rows; it targets allMessage.size - 1, which relies on allMessage matching the adapter.
     */
    private fun scrollToBottom(delay: Long) {
        AppScope.getScope().launch(Dispatchers.Main) {
            kotlinx.coroutines.delay(delay)
            // Any exception from the scroll is printed and ignored.
            try { recyclerView!!.smoothScrollToPosition(allMessage.size - 1)
            } catch (e: Exception) { e.printStackTrace() }
        }
    }

    private fun setHeadUserInfo() {}

    /**
     * Shows a small 70 by 34 dp focusable popup under the clicked button; tapping it refuses the
     * order and dismisses the popup.
     */
    private fun showRejectPop(view: View, orderId: String, message: ChatMessage, position: Int) {
        val conentView = LayoutInflater.from(context).inflate(R.layout.reject_pop_view, null, false)
        val popupWindow = PopupWindow(conentView, SizeUtils.dp2px(70f), SizeUtils.dp2px(34f), true)
        popupWindow.showAsDropDown(view)
        conentView.setOnClickListener {
            // The action is written to the order message the popup was opened for.
            viewModel.refuseOrder(orderId, message) { message.action = "-1"; adapter!!.notifyDataSetChanged() }
            popupWindow.dismiss()
        }
    }

    override fun OnFuncClose() {}
    /**
     * Scrolls to the newest message whenever the keyboard or function panel opens, so the last row
     * stays visible above it.
     */
    override fun OnFuncPop(height: Int) { LogUtils.d("键盘", "高度== $height"); scrollToBottom(200) }
    /**
     * Called by the popup base class to attach the content; mBinding is inflated lazily on this
     * first use.
     */
    override fun addInnerContent() { fullPopupContainer.addView(mBinding.root) }
    override fun showDiceRule(relation_id: String, isLeft: Boolean, item: ChatMessage) { viewModel.requestShowDiceRule(relation_id, isLeft, item) }
    override fun acceptChatDiceInvite(relation_id: String, sequence_id: Long) { viewModel.acceptDiceInvite(relation_id, sequence_id) }
    override fun chatTrueWordsAnswer(relation_id: String, answer: TrueWordsAskInfoBean) { viewModel.answerTrueWords(relation_id, answer) }

    /**
     * Any FinishChattingEvent with isFinished set closes this chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) fun finishEvent(event: FinishChattingEvent?) { if (event != null && event.isFinished) dismiss() }
    /**
     * A receipt is applied only when its key equals this session key, e.g. "100-200" for user 100
     * chatting with 200; the adapter then stores the server sequence id on the matching message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkReceiptMsg(receiptMsg: ReceiptMsg?) { if (receiptMsg != null && receiptMsg.key == LoginUtils.getUid() + "-" + toUid) adapter!!.updateSequenceId(receiptMsg.messageId, receiptMsg.sequence_id) }
    /**
     * Read acks for other peers are ignored; for this peer the listed sequence ids are marked in
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkMessageAck(ackMsg: AckMessageRead?) { if (ackMsg != null && !TextUtils.isEmpty(ackMsg.toUid) && ackMsg.toUid == toUid) adapter!!.markSent(ackMsg.okSequenceIds) }

    /**
     * Reading this before onCreate throws, since mViewModelStore is lateinit.
     */
    override val viewModelStore: ViewModelStore
        get() = mViewModelStore

    /**
     * The store must exist before super.onCreate and before initData, which uses viewModel;
     * initView must precede initData, which must precede initListener.
     */
    override fun onCreate() { mViewModelStore = ViewModelStore(); super.onCreate(); EventBus.getDefault().register(this); initView(); initData(); initListener() }
    /**
     * Clears the gift session for this chat, loads the peer and any top remark from local storage
     * off the main thread, then marks the session and its messages read.
     */
    override fun onShow() {
        CacheUtils.getInstance().removeGiftSession(LoginUtils.getUid() + "-" + toUid)
        // Emits the stored chat user only if one exists; with none it completes without a value
        // and the title is left unchanged.
        Observable.create<ChatUser> { emitter: ObservableEmitter<ChatUser> ->
            val chatUser = ChatUserRepository.getChatUser(toUid)
            if (chatUser != null) emitter.onNext(chatUser)
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data: ChatUser? -> if (data != null && !isHasRemark) { nicknameTv!!.setText(data.pw_nickname); adapter!!.setUserInfo(PwUserInfo(data.pw_uid, data.pw_nickname, data.pw_avatar)) } }, Consumer { throwable: Throwable -> throwable.printStackTrace() })
        // A found remark with non-empty text replaces the title and sets isHasRemark; a missing
        // record resets isHasRemark to false.
        Observable.create<ChatTopRemark> { emitter: ObservableEmitter<ChatTopRemark> ->
            val topRemarkInfo = ChatTopRemarkRepository.getTopRemarkInfo(LoginUtils.getUid() + "-" + toUid)
            if (topRemarkInfo != null) {
                emitter.onNext(topRemarkInfo)
            } else {
                isHasRemark = false
            }
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { data: ChatTopRemark? -> if (data != null && !TextUtils.isEmpty(data.remark)) { isHasRemark = true; nicknameTv!!.setText(data.remark) } }, Consumer { throwable: Throwable -> throwable.printStackTrace() })
        ChatBeanLastRepository.updateReadState(LoginUtils.getUid() + "-" + toUid)
        ChatMessageRepository.updateAllMsgReadstate(toUid)
        super.onShow()
    }

    /**
     * Marks the session read again on detach, then frees the ViewModels and stops EventBus
     * delivery; the isInitialized check guards a detach before onCreate ran.
     */
    override fun onDetachedFromWindow() {
        ChatBeanLastRepository.updateReadState(LoginUtils.getUid() + "-" + toUid)
        super.onDetachedFromWindow()
        if (this::mViewModelStore.isInitialized) mViewModelStore.clear()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Stops socket callbacks and the read-marking subscription; webSocketManage is set in
     * initData, so this requires onCreate to have run.
     */
    override fun onDismiss() {
        super.onDismiss()
        webSocketManage!!.setMsgHandlerListener(null)
        ChatMessageRepository.updateAllMsgReadstate(toUid)
        msgDisposable?.dispose()
    }

    /**
     * Pull-to-refresh loads the next older page; the result arrives through requestChatListMoreSuc
     * with the flag true.
     */
    override fun onRefresh() { page++; viewModel.requestChatList(toUid, true, page) }
    /**
     * Maps the socket state to two values: 1 stays 1 (sent) and any other value, e.g. 0, becomes
     * -1 (failed), in both the adapter and stored status; an empty messageId is ignored.
     */
    override fun dispatcherMsgSendState(messageId: String, state: Int) {
        if (!TextUtils.isEmpty(messageId)) { adapter!!.updateSendStatus(messageId, if (state == 1) 1 else -1)
            viewModel.updateStatus(LoginUtils.getUid() + "-" + toUid, messageId, if (state == 1) 1 else -1) }
    }

    /**
     * Handles every ChatMessage posted on EventBus; only messages whose session_id equals this
     * session key are applied, others reveal the new-message alert.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiverSuccess(bean: ChatMessage?) {
        if (bean != null && !TextUtils.isEmpty(bean.session_id) && bean.session_id == LoginUtils.getUid()+"-"+toUid) {
            // Overdue dice and CP invitation operation messages only update existing items, so
            // they are not added as rows.
            if (bean.msg_type != "chatbox_szdmx_overdue" && bean.msg_type != "cp_invitation_operation") {
                adapter!!.addData(bean); allMessage.add(bean); scrollToBottom(200)
            }
            // A finished dice message is added and also sets the matching dice, found by the
            // sequence_id in its JSON content, to state "3"; overdue sets "4".
            if (bean.msg_type == "chatbox_szdmx_over") {
                if (!TextUtils.isEmpty(bean.content)) try { adapter!!.updateDiceState(toUid, JSONObject(bean.content).optLong("sequence_id"), "3") } catch (e: JSONException) { e.printStackTrace() }
            } else if (bean.msg_type == "chatbox_szdmx_overdue") {
                if (!TextUtils.isEmpty(bean.content)) try { adapter!!.updateDiceState(toUid, JSONObject(bean.content).optLong("sequence_id"), "4") } catch (e: JSONException) { e.printStackTrace() }
            } else if (bean.msg_type == "cp_invitation_operation") {
                // For CP invitation operations the new state is taken from the message's ext
                // field.
                if (!TextUtils.isEmpty(bean.content)) try { adapter!!.updateCpState(toUid, JSONObject(bean.content).optLong("sequence_id"), bean.ext) } catch (e: Exception) { e.printStackTrace() }
            }
            // With no live subscription a new one is created; otherwise the bean is forwarded to
            // the existing one for read marking.
            if (msgDisposable == null || msgDisposable!!.isDisposed) msgDisposable = ImUtils.observeAndMarkRead(context, publisher, toUid)
            else publisher.onNext(bean)
        } else newMsgAlertTv!!.visibility = View.VISIBLE
    }

    /**
     * Only code "-2" closes the chat, after showing the server message; other failure codes are
     * ignored here.
     */
    fun loadFail(code: String, msg: String?) {
        if (!TextUtils.isEmpty(code) && code == "-2") {
            ToastUtils.showShort(msg)
            dismiss()
        }
    }

    /**
     * Applies the peer profile from the server: stores it for send checks and recording, sets the
     * title unless a remark is shown, updates the real-name rule and the greeting bar visibility.
     */
    fun loadSuccess(chatBean: PwUserInfo) {
        pwUserInfo = chatBean
        voiceViewTouch?.setUser(pwUserInfo)
        if (!isHasRemark) nicknameTv!!.setText(chatBean.pw_nick)
        adapter?.setUserInfo(chatBean)
        pwRealNameAuthenticationStatus = chatBean.chat_status == 2
        if (chatBean.getShow_detail() != null) {
            userMessage = ChatMsgBuilder.builderTextMsg(toUid, chatBean.getShow_detail().toString())
            userMessage!!.location = 0
            userMessage!!.user_type = 3201
            if (isFirstChat) setHeadUserInfo()
        }
        if (newUserView != null) {
            if (pwUserInfo!!.show_greeting_bar == 1) newUserView!!.visibility = View.VISIBLE
            else newUserView!!.visibility = View.GONE
        }
        nicknameTv?.alpha = 1f
        // A missing vip chain falls back to level 0.
        nicknameTv?.setVipLevel(pwUserInfo?.show_detail?.vip_info?.vip_id ?: 0)
    }

    /**
     * Prepends an older page. For 20 shown messages and 15 loaded, rows 0 to 14 are new and the
     * list scrolls to row 14, next to the previously oldest message. An empty page disables
     * pull-to-refresh since nothing older remains.
     */
    fun requestChatListMoreSucess(mList: List<ChatMessage>) {
        if (mList.size > 0) {
            ImUtils.processLoadedMessages(context, mList, toUid)
            ImUtils.processHistoryMessages(context, mList, toUid)
            refreshLayout!!.isEnabled = true
            // The same list is prepended to both the adapter and allMessage so their indexes stay
            // equal.
            adapter!!.addData(0, mList)
            recyclerView!!.smoothScrollToPosition(mList.size - 1)
            allMessage.addAll(0, mList)
            refreshLayout!!.isRefreshing = false
            isFirstChat = false
            // A page under 10 messages, e.g. 7, is taken to be the last, so isFirstChat is set.
            if (mList.size < 10) isFirstChat = true
            return
        }
        setHeadUserInfo()
        refreshLayout!!.isEnabled = false
    }

    /**
     * Replaces the conversation with the first page: allMessage is cleared first, the page is
     * added, and the view scrolls to the newest message.
     */
    fun requestChatListSucess(mList: List<ChatMessage>) {
        allMessage.clear()
        if (mList.size > 0) {
            ImUtils.processLoadedMessages(context, mList, toUid)
            adapter!!.addData(mList)
            adapter!!.notifyDataSetChanged()
            allMessage.addAll(mList)
            adapter!!.notifyItemInserted(allMessage.size - 1)
            scrollToBottom(200)
            refreshLayout!!.isRefreshing = false
            refreshLayout!!.isEnabled = true
            isFirstChat = false
            if (mList.size < 10) isFirstChat = true
            return
        }
        // An empty first page marks a new conversation and disables pull-to-refresh.
        isFirstChat = true
        refreshLayout!!.isEnabled = false
    }

    /**
     * Reuses a single rule dialog, configures it for this dice message and shows it; its listener
     * is replaced on every call.
     */
    fun requestDiceRuleSuccess(bean: DiceBean, isSend: Boolean, item: ChatMessage?, diceRelationId: String?) {
        if (ruleDialog == null) ruleDialog = DiceRiskRuleDialog(context)
        var send = isSend
        // the sender id from the server decides which side this user is on
        if (!TextUtils.isEmpty(bean.send_user_id)) send = bean.send_user_id == LoginUtils.getUid()
        ruleDialog!!.setSender(send)
        ruleDialog!!.setDiceMessage(item, diceRelationId)
        ruleDialog!!.setRules(bean.rule)
        // The receiving side gets buttons for the server's game_status; the sender always gets
        // state 0.
        if (!send) ruleDialog!!.updateButtons(bean.game_status) else ruleDialog!!.updateButtons(0)
        ruleDialog!!.show()
        ruleDialog!!.setOnDiceRiskRuleListener(object : onDiceGreatRiskRuleListener {
            override fun onRuleConfirm() {}
            override fun onChange() {}
            override fun onAcceptDice(relationId: String, sequenceId: Long) {
                // Accepts using the relation id this dialog was opened with, not the one passed
                // back by the listener.
                viewModel.acceptDiceInvite(diceRelationId, sequenceId)
            }
        })
    }

    /**
     * status must not be null; the value is stored for the send checks and also passed to the
     * voice recorder.
     */
    fun setChatCloseState(status: String?) { sendStatus = status!!; voiceViewTouch?.setChatType(status) }
    fun updateStatus(messageId: String) {}

    /**
     * Hides the greeting bar and, when a gift is given, adds a gift message and sends it through
     * the socket without the chat_close or sendStatus checks.
     */
    fun sendGiftToNewUserSuccess(giftBean: ChatNewUserGift?) {
        newUserView?.visibility = View.GONE
        if (giftBean != null) {
            val message = ChatMsgBuilder.buildNewUserGift(toUid, giftBean)
            adapter!!.addData(message); allMessage.add(message)
            scrollToBottom(200); webSocketManage?.sendMessage(message)
        }
    }

    fun initListener() {
        // Creates the read-marking subscription when there is none or the last one was disposed,
        // leaving a live one in place.
        if (msgDisposable != null) { if (msgDisposable!!.isDisposed) msgDisposable = ImUtils.observeAndMarkRead(context, publisher, toUid) }
        else msgDisposable = ImUtils.observeAndMarkRead(context, publisher, toUid)

        returnIv?.setOnClickListener { dismiss() }
        ekBar!!.btnSend.setOnClickListener {
            val content = etChat!!.text.toString()
            // Trimming drops leading and trailing spaces and control characters, so
            // whitespace-only input sends nothing; the sent text is the untrimmed input.
            val subContent = content.trim { it <= ' ' }
            if (TextUtils.isEmpty(subContent) || pwRealNameAuthentication()) return@setOnClickListener
            val message = ChatMsgBuilder.builderTextMsg(toUid, etChat!!.text.toString())
            adapter!!.addData(message); allMessage.add(message); scrollToBottom(200); etChat!!.setText("")
            // With chat_close set the empty branch skips sending and falls to the toast and
            // failure path below.
            if (pwUserInfo != null && !TextUtils.isEmpty(pwUserInfo!!.chat_close)) {}
            else if (TextUtils.isEmpty(sendStatus) || sendStatus != "2") {
                GroWingIoChattingUtil.reportChatPageDefault("4707", toUid, scene); webSocketManage!!.sendMessage(message); return@setOnClickListener
            }
            if (pwUserInfo != null && !TextUtils.isEmpty(pwUserInfo!!.chat_close)) ToastUtils.showShort(pwUserInfo!!.chat_close)
            else ToastUtils.showShort(StringUtils.getString(R.string.the_other_party_banned))
            message.send_status = -1; ChatMessageRepository.insert(message)
        }

        // Any touch on the list closes the keyboard and panel; returning false lets the list still
        // scroll.
        recyclerView!!.setOnTouchListener { _, _ -> ekBar!!.reset(); false }
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) { super.onScrollStateChanged(recyclerView, newState)
                // Marks the visible messages read only once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) ImUtils.markVisibleMessagesRead(recyclerView, adapter, toUid)
            }
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) { super.onScrolled(recyclerView, dx, dy)
                // Scrolling up (dy below 0) while the soft keyboard is open closes it.
                if (dy < 0 && SoftKeyBoardUtils.isSoftKeyBoardShown(activity)) ekBar!!.reset()
            }
        })
        // Tapping the area outside the chat content closes the dialog.
        view!!.setOnClickListener { dismiss() }
        adapter?.setOnItemChildClickListener { adapter, view, position -> handleItemChildClick(adapter, view, position) }
        newUserView?.setCallbacks({ }, { newUserView!!.visibility = View.GONE })
    }


    /**
     * Routes taps on order notice buttons using the order_id and notice_type in the item's JSON
     * content; empty or invalid JSON, or a notice_type matching no branch (0 when absent), does
     * nothing.
     */
    private fun handleItemChildClick(adapter: BaseQuickAdapter<*, *>, v: View, pos: Int) {
        val item = this.adapter!!.getItem(pos) ?: return
        val contentJson = item.content
        if (TextUtils.isEmpty(contentJson)) return
        val contentJsonObj: JSONObject? = try {
            JSONObject(contentJson)
        } catch (e: JSONException) {
            e.printStackTrace(); null
        }
        contentJsonObj ?: return
        val orderId = contentJsonObj.optString("order_id")
        val noticeType = contentJsonObj.optInt("notice_type")
        when (v.id) {
            R.id.left_tv -> when (noticeType) {
                // On success the item's action becomes "1" and the list redraws to show it.
                9 -> viewModel.acceptOrder(orderId, item) { item.action = "1"; this.adapter!!.notifyDataSetChanged() }
                // Refund answers pass "1" from the left button and "2" from the right.
                10 -> viewModel.agreeRefund(orderId, "1")
            }
            R.id.right_tv -> when (noticeType) {
                9 -> showRejectPop(v, orderId, item, pos)
                10 -> viewModel.agreeRefund(orderId, "2")
            }
            R.id.content_tv -> when (noticeType) {
                // Appeal refreshes only the clicked item when done; type 6 opens a report for this
                // peer and session.
                5 -> GlobalOrderPresenter().appealOrder(orderId) { this.adapter!!.notifyItem(item) }
                6 -> ProviderUtil.getAppProvider().jumpAccusation("2", toUid, ImUtils.getSession(toUid))
            }
        }
    }
}

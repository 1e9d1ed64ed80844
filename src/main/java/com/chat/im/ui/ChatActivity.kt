/*
 * Runs a one-to-one chat screen with the peer whose uid comes from the launching intent. Messages
 * are shown through ChatMsgAdapter, and messageList is a mirror of the adapter data that the
 * scroll helpers use for positions. History is loaded through the presenter, either at once or
 * after a chat-status check, depending on GlobalVal.syncDoneFlag. Live messages, acks, receipts
 * and mute events arrive through EventBus subscribers. Outgoing messages are added to the list
 * first and then go to the WebSocketManage singleton, unless the peer's chat_close or partyStatus
 * blocks them. Read state is pushed through a serialized subject into an ImUtils observer, which
 * initListener keeps alive and onDestroy disposes.
 */
package com.chat.im.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.audiorecorder.ChatVoicePlayer
import com.chat.base.base.im.BaseMvpActivity
import com.chat.base.bean.app.VapVideoInfo
import com.chat.base.bean.chatsocket.ChatGiftBean
import com.chat.base.bean.event.OneChatMuteEntity
import com.chat.base.bean.event.OneChatScrollEvent
import com.chat.base.bean.event.OpenGiftDialogEvent
import com.chat.base.bean.event.setShareRoomEventCallBack
import com.chat.base.bean.im.ChatUserPhotoEntity
import com.chat.base.bean.message.AckMessageRead
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.ChatNewUserGift
import com.chat.base.bean.message.DiceAcceptBean
import com.chat.base.bean.message.DiceBean
import com.chat.base.bean.message.DiceInfoBean
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import com.chat.base.bean.my.InvitationSuccessBean
import com.chat.base.chatsocket.SocketMsgHandlerListener
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.chatsocket.event.OrderChatEvent
import com.chat.base.chatsocket.wsmanager.bean.ReceiptMsg
import com.chat.base.constant.Constants
import com.chat.base.gift.ChatGiftDialog
import com.chat.base.gift.ChatGiftSuccessPop
import com.chat.base.gift.IMGiftVapManager
import com.chat.base.growingutil.GroWingIoChattingUtil
import com.chat.base.growingutil.GroWingIoConstants
import com.chat.base.jurisdiction.ActionListener
import com.chat.base.jurisdiction.JurisdictionUtils
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalVal
import com.chat.base.ktx.toJsonString
import com.chat.base.listener.ChatBottomViewClickListener
import com.chat.base.listener.NoDoubleClickListener
import com.chat.base.logreport.AmazonS3Uploader
import com.chat.base.logreport.LogReport
import com.chat.base.net.repository.ChatBeanLastRepository
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.repository.ChatTopRemarkRepository
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.net.repository.RepositoryInjectorUtil
import com.chat.base.permission.PermissionUtils
import com.chat.base.picture.PictureListener
import com.chat.base.picture.PictureModel
import com.chat.base.picture.PictureSManager
import com.chat.base.picture.PictureUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CacheUtils
import com.chat.base.util.CommonUtil
import com.chat.base.util.DrawableUtils
import com.chat.base.util.GradientColorTextView
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.NoDoubleClickUtil
import com.chat.base.util.SPUtils
import com.chat.base.util.SoftKeyBoardUtils
import com.chat.base.widget.ChatBottomReplyView
import com.chat.base.witget.ChatGiftHelper
import com.chat.base.witget.CpTagImageView
import com.chat.base.witget.SimpleUserEmoticonsKeyBoard
import com.chat.base.witget.keyboard.ChatEmoticonKeyBoard
import com.chat.base.witget.keyboard.EmoticonItem
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.adapter.ChatOrderServiceAdapter
import com.chat.im.contract.ChatContract
import com.chat.im.databinding.ActivityChattingBinding
import com.chat.im.listener.ChatItemClickListener
import com.chat.im.listener.onDiceGreatRiskRuleListener
import com.chat.im.presenter.ChatPresenter
import com.chat.im.presenter.GlobalOrderPresenter
import com.chat.im.ui.message.ChatSettingActivity
import com.chat.im.utils.ImUtils
import com.chat.im.utils.dialog.DiceRiskRuleDialog
import com.chat.im.view.ChatTopNewUserView
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.lxj.xpopup.enums.PopupAnimation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import sj.keyboard.widget.FuncLayout

/**
 * The screen is both the MVP view for ChatPresenter and the listener for the keyboard panel,
 * socket, pull-to-refresh, bottom bar, item actions and picture picker, so most of its entry
 * points are called from those components rather than from within this class.
 */
class ChatActivity : BaseMvpActivity<ActivityChattingBinding, ChatContract.ChatPresenter>(), ChatContract.ChatView,
    FuncLayout.OnFuncKeyBoardListener, SocketMsgHandlerListener, SwipeRefreshLayout.OnRefreshListener,
    ChatBottomViewClickListener, ChatItemClickListener, PictureListener {

    /**
     * Process-wide state shared by every instance of the screen. It outlives a single activity, so
     * a new chat screen starts with whatever the last one left here.
     */
    companion object {
        /**
         * Read by isRealNameRequired and handleSendRequest to gate sending. showUserInfo sets it
         * to false each time user info arrives.
         */
        @JvmField
        var realNameRequired = false
        /**
         * Set to toUid in initData. onDestroy does not clear it, so after the screen closes it
         * still holds the last peer uid.
         */
        private var currentUid = ""

        fun getCurrentUid(): String {
            return currentUid
        }

        /**
         * Shows the network error toast as a side effect whenever it returns false, so callers
         * only need to branch on the result.
         */
        fun isNetworkConnected(): Boolean {
            val connected = NetworkUtils.isConnected()
            if (!connected) {
                com.chat.base.util.ToastUtils.showToast(Constants.networkErrorMessage)
            }
            return connected
        }

        // Accessors for the helpers of this screen in this package (updateChatUser, logRemark,
        // ChatPickerUploadCallback), which can't reach its private members.
        internal fun getUid(activity: ChatActivity): String = activity.toUid
        internal fun getRepositoryOf(activity: ChatActivity) = activity.repository
        internal fun getTitleLocked(activity: ChatActivity): Boolean = activity.titleLocked
        internal fun setTitleLocked(activity: ChatActivity, locked: Boolean) {
            activity.titleLocked = locked
        }
        internal fun getNameTextViewOf(activity: ChatActivity): TextView = activity.nameView
        internal fun getChatAdapter(activity: ChatActivity): ChatMsgAdapter? = activity.chatAdapter
        /**
         * Goes through sendMessage only. The caller must add the message to the list itself, as
         * the in-screen send paths do with addMessage.
         */
        internal fun sendMessageLocal(activity: ChatActivity, message: ChatMessage) {
            activity.sendMessage(message)
        }
    }

    /**
     * Filled in onStart from the stored unread count for the "<myUid>-<toUid>" session. It falls
     * back to 0 when the repository returns null.
     */
    private var unreadNum = 0
    private var giftHelper: ChatGiftHelper? = null
    /**
     * Taken from the IS_FIND_BOSS extra. The first sendMessage call consumes it and resets it to
     * false, so the find-boss reports run at most once per intent.
     */
    private var findBoss = false
    var diceRuleDialog: DiceRiskRuleDialog? = null
    var orderServiceAdapter: ChatOrderServiceAdapter? = null
    /**
     * Set to true when a page brings fewer than 10 messages or none. showUserInfo checks it to
     * call onNoMoreMessages.
     */
    private var noMoreMessages: Boolean = false
    private var webSocket: WebSocketManage? = null
    /**
     * Holds the latest page given to updateMessageList. The unread tip only reacts to a click
     * while this is non-empty, and the click clears it.
     */
    private var lastMessages: List<ChatMessage>? = null
    private var muteDisposable: Disposable? = null
    /**
     * From the showGiftDialog extra. showUserInfo posts OpenGiftDialogEvent once and then clears
     * it, so later user-info refreshes don't reopen the dialog.
     */
    private var showGiftOnStart = false
    lateinit var etChat: EditText
    var userInfo: PwUserInfo? = null
    /**
     * When true, showUserInfo leaves nameView's text alone. Helpers change it through the
     * companion accessors.
     */
    private var titleLocked = false
    private var chatAdapter: ChatMsgAdapter? = null
    /**
     * Subscription of the read-marking observer on messageSubject. It is disposed in onDestroy and
     * onNewIntent, and re-created by initListener or receiveSuccess when it is found disposed.
     */
    private var imDisposable: Disposable? = null

    /**
     * Both extras are read lazily on first use. After onNewIntent replaces the intent, any value
     * already read stays the same.
     */
    private val source by lazy { intent.getStringExtra("source") }
    private val defaultGiftShowIndex by lazy { intent.getIntExtra("defaultGiftShowIndex", 0) }
    private val msgRecycler: RecyclerView by lazy {
        getmBinding().lvChat
    }
    val keyboardView: SimpleUserEmoticonsKeyBoard by lazy {
        getmBinding().ekBar
    }
    val attentionView: TextView by lazy {
        getmBinding().headTopBinding.attionTv
    }
    val userInfoLayout: RelativeLayout by lazy {
        getmBinding().rlInfo
    }
    val onLineTip: TextView by lazy {
        getmBinding().headTopBinding.layoutChatRoomTip
    }
    val onlineParent: LinearLayout by lazy {
        getmBinding().headTopBinding.chatRoomLayout
    }
    private val refreshLayout: SwipeRefreshLayout by lazy {
        getmBinding().refreshChat
    }
    val nameView: TextView by lazy {
        getmBinding().headTopBinding.tvName
    }
    val backView: View by lazy {
        getmBinding().headTopBinding.avatarView
    }
    val cpTagView: CpTagImageView by lazy {
        getmBinding().headTopBinding.cpIcon
    }
    val rightChatIcon: ImageView by lazy {
        getmBinding().headTopBinding.ivRightChat
    }
    /**
     * Created during construction on the main thread, so the delayed scrolls run on the UI thread.
     * The posted runnables are not removed on destroy.
     */
    private val handler = Handler()
    /**
     * Must mirror the adapter items one for one and in the same order. Every path that adds to the
     * adapter also adds here, at the same index.
     */
    private var messageList = mutableListOf<ChatMessage>()
    val skillFrame: FrameLayout by lazy {
        getmBinding().shapeSkillLayout
    }
    val infoLayout: FrameLayout by lazy {
        getmBinding().orderServiceLayout
    }
    val skillLayout: FragmentContainerView by lazy {
        getmBinding().chatSkillLayout
    }
    val servicePager: ViewPager by lazy {
        getmBinding().serviceViewPager
    }
    val pointLayout: LinearLayout by lazy {
        getmBinding().pointLayout
    }
    val unreadTip: TextView by lazy {
        getmBinding().unreadAlertTv
    }
    val loadingLayout: FrameLayout by lazy {
        getmBinding().layoutOnechatContent
    }
    val replyView: ChatBottomReplyView by lazy {
        getmBinding().replyViewMsgList
    }
    var chatNote: String = ""
    var partyStatus: String = ""
    private val newUserView: ChatTopNewUserView by lazy {
        getmBinding().newUserView
    }
    private val repository by lazy { RepositoryInjectorUtil.getMiaoPadRepository() }
    /**
     * Only a default. initData replaces it with the "chat_scene" preference before any report uses
     * it.
     */
    private var chatScene: String = StringUtils.getString(R.string.message_column)
    private var toUid: String = ""
    /**
     * toSerialized makes onNext safe to call from more than one thread, since the subject is fed
     * from EventBus and observed by ImUtils.
     */
    private val messageSubject = PublishSubject.create<ChatMessage>().toSerialized()
    private var classId: String = ""
    /**
     * Chooses which adapter shape counts as the first exchange in sendMessage's find-boss branch.
     */
    var isFirstSend = true
    /**
     * Starts at 1. onRefresh increments it before asking for older messages, so the first
     * pull-to-refresh requests page 2, the next one page 3, and so on.
     */
    private var pageNum = 1

    override fun chatTrueWordsAnswer(relation_id: String?, answer: TrueWordsAskInfoBean?) {
        mPresenter?.answerTrueWords(relation_id, answer)
    }

    /**
     * Accepts only messages whose session_id equals "<myUid>-<toUid>". For example, with my uid
     * 100 and toUid 200 only "100-200" passes, so messages for other chats are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(JSONException::class)
    fun receiveSuccess(bean: ChatMessage) {
        if (!TextUtils.isEmpty(bean.session_id)) {
            if (bean.session_id == "${LoginUtils.getUid()}-${toUid}") {
                // A second user_type 5001 message is dropped entirely when the list already starts
                // with one. The early return also skips the read-status update and the dice/CP
                // handling below.
                if (bean.user_type == 5001) {
                    val firstMsgBean =
                        chatAdapter?.getItem(0) as ChatMessage?
                    if (firstMsgBean != null && 5001 == firstMsgBean.user_type) {
                        return
                    }
                }
                resetUnreadState()
                // Messages of these two types never become bubbles. They only change the state of
                // an earlier item in the branches further down.
                if (bean.msg_type != "chatbox_szdmx_overdue" && bean.msg_type != "cp_invitation_operation") {
                    chatAdapter?.addData(bean)
                    messageList.add(bean)
                    // messageList must stay in step with the adapter data, one for one and in the
                    // same order. Positions in the scroll helpers come from
                    // messageList.size.
                    scrollToLast(200)
                    // Gift messages are also handed to giftHelper and announced with a centered
                    // popup. It has no shadow, cannot be dismissed by back or outside touch,
                    // animates for 1000 ms and closes itself after 3000 ms.
                    if (bean.msg_type == "gift") {
                        giftHelper?.add(bean)
                        val builder = XPopup.Builder(mContext)
                            .hasShadowBg(false)
                            .isDestroyOnDismiss(true)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .animationDuration(1000)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                        val giftBean: ChatGiftBean? = GlobalFun.jsonToBean(
                            bean.content,
                            ChatGiftBean::class.java
                        )
                        // When the content does not parse into a ChatGiftBean, the popup gets an
                        // empty icon path instead of failing.
                        val giftPath = giftBean?.iconPath ?: ""
                        builder.asCustom(ChatGiftSuccessPop(mContext, giftPath))
                            .show()
                            .delayDismiss(3000)
                    }
                }
                // Runs for every message of this session that got past the 5001 check, including
                // the two types that were not added to the list.
                ChatMessageRepository.updateMessageReadStatus(bean)
                // Dice and CP updates find the earlier item by the sequence_id in the content
                // JSON. optLong gives 0 when the key is missing, and malformed content makes the
                // JSONObject constructor throw before the read observer is touched.
                if (bean.msg_type == "chatbox_szdmx_over") {// 骰子游戏结束
                    if (!TextUtils.isEmpty(bean.content)) {
                        val sequenceId =
                            JSONObject(bean.content).optLong("sequence_id")
                        chatAdapter?.updateDiceState(toUid, sequenceId, "3")
                    }
                } else if (bean.msg_type == "chatbox_szdmx_overdue") {
                    if (!TextUtils.isEmpty(bean.content)) {
                        val sequenceId =
                            JSONObject(bean.content).optLong("sequence_id")
                        chatAdapter?.updateDiceState(toUid, sequenceId, "4")
                    }
                } else if (bean.msg_type == "cp_invitation_operation") {// CP邀请信息处理
                    if (!TextUtils.isEmpty(bean.content)) {
                        val sequenceId =
                            JSONObject(bean.content).optLong("sequence_id")
                        chatAdapter?.updateCpState(toUid, sequenceId, bean.ext)
                    }
                } else if (bean.msg_type == "json_text") {
                    if (!TextUtils.isEmpty(bean.content)) {
                        val sequenceId =
                            JSONObject(bean.content).optLong("sequence_id")
                        chatAdapter?.updateCpState(toUid, sequenceId, bean.ext)
                    }
                }
                // While the read observer is live, the message is pushed to it and the method
                // ends. When it has been disposed, a new observer is subscribed instead, and only
                // later messages reach it.
                if (imDisposable != null && !imDisposable!!.isDisposed) {
                    messageSubject.onNext(bean)
                    return
                }
                imDisposable = ImUtils.observeAndMarkRead(mContext, messageSubject, toUid)
            }
        }
    }

    override fun createPresenter(): ChatPresenter {
        return ChatPresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chatting
    }

    /**
     * Sends a message that the caller has already added to the list. It reports find-boss events,
     * then either hands the message to the socket or stores it locally as failed.
     */
    fun sendMessage(msg: ChatMessage) {
        if (findBoss) {
            mPresenter?.findNewBossChat(toUid)
            val data = chatAdapter?.data
            // With isFirstSend true, a list of exactly two items whose second has location 2
            // counts as the first exchange. With isFirstSend false, the same holds for a single
            // item with location 2. Only then is findBossFirstChat called.
            if (data != null && data.isNotEmpty()) {
                var first = false
                if (!isFirstSend) {
                    if (data.size == 1 && (data[0] as ChatMessage?)?.location == 2) {
                        first = true
                    }
                } else if (data.size == 2) {
                    val messageBean = data[1] as ChatMessage?
                    if (messageBean != null && messageBean.location == 2) {
                        first = true
                    }
                }
                if (first) mPresenter?.findBossFirstChat(toUid)
            }
            findBoss = false
        }
        // TextUtils.isEmpty treats null as empty, so a missing userInfo or chat_close does not
        // block sending. Only a non-empty chat_close or partyStatus "2" does.
        if (TextUtils.isEmpty(userInfo?.chat_close) && (TextUtils.isEmpty(partyStatus) || partyStatus != "2")) {
            WebSocketManage.getInstance().sendMessage(msg)
        } else {
            if (!TextUtils.isEmpty(userInfo?.chat_close)) {
                ToastUtils.showShort(userInfo?.chat_close)
            } else {
                ToastUtils.showShort(StringUtils.getString(R.string.the_other_party_banned))
            }
            // Blocked messages are stored with send_status -1, so they persist as failed instead
            // of being dropped.
            msg.send_status = -1
            ChatMessageRepository.insert(msg)
        }
    }

    /**
     * Keeps adapter and messageList in step but does not scroll. Callers that want the new item
     * visible call scrollToLast afterwards.
     */
    fun addMessage(bean: ChatMessage) {
        chatAdapter?.addData(bean)
        messageList.add(bean)
    }

    /**
     * Runs on first creation and again from onNewIntent. It resets the list to an empty adapter
     * and starts the history load, so everything shown depends on the current intent's extras.
     */
    override fun initData() {
        chatScene = SPUtils.getDefaultInstance().getStringOrDefault("chat_scene", "聊天室内")
        // The extras are read inside a try. If reading fails, toUid keeps its previous value and
        // the empty check below decides whether the screen stays open.
        try {
            toUid = intent.getStringExtra("touid") ?: ""
            findBoss = intent.getBooleanExtra("IS_FIND_BOSS", false)
            classId = intent.getStringExtra("class_id") ?: ""
            showGiftOnStart = intent.getBooleanExtra("showGiftDialog", false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        currentUid = toUid
        backView.setOnClickListener {
            onBackPressed()
        }
        // The literal string "null" is rejected as well as an empty uid. Later code such as
        // toUid.toInt in showUserInfo relies on this check having passed.
        if (TextUtils.isEmpty(toUid) || toUid == "null") {
            msgToast(StringUtils.getString(R.string.party_id_cannot_empty))
            finish()
            return
        }
        // 聊天室 详情页
        GroWingIoChattingUtil.reportChatPageDefault("4700", toUid, chatScene)

        // On first creation userInfo is still null here, so the helper starts without nick and
        // avatar. showUserInfo supplies them later through setToUserInfo.
        giftHelper = ChatGiftHelper(mActivity, userInfo?.pw_nick, userInfo?.avatar)
        rightChatIcon.setOnClickListener {
            if (NoDoubleClickListener.isDoubleClick(it)) {
                return@setOnClickListener
            }
            val intent = Intent()
            intent.setClass(this, ChatSettingActivity::class.java)
            intent.putExtra("touid", toUid)
            startActivity(intent)
        }
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        msgRecycler.layoutManager = layoutManager
        // Gives the adapter a placeholder with only the uid, because it requires a non-null
        // PwUserInfo. showUserInfo replaces it once the presenter returns real data.
        if (userInfo == null) {
            userInfo = PwUserInfo(toUid, "", "")
        }
        LogUtils.e("pwUserInfo:${userInfo.toJsonString()}")
        // Clearing messageList together with creating a fresh, empty adapter keeps the mirror rule
        // intact when initData runs again from onNewIntent.
        messageList.clear()
        chatAdapter = ChatMsgAdapter(mContext, ArrayList(), userInfo!!, this)
        msgRecycler.adapter = chatAdapter
        chatAdapter?.bindToRecyclerView(msgRecycler)
        initChatInput()
        // GlobalVal.syncDoneFlag chooses between loading the messages directly and checking the
        // chat status first. onDestroy sets it back to false.
        if (GlobalVal.syncDoneFlag) {
            loadInitialMessages()
        } else {
            mPresenter.checkUserOneChatStatus(toUid, true, source)
        }

        // Pull-to-refresh loads older pages. The refresh state is also how showMessagesLocal tells
        // an older page from the first one.
        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setColorSchemeColors(Color.parseColor("#FCD319"))
        orderServiceAdapter = ChatOrderServiceAdapter(mContext)
        servicePager.adapter = orderServiceAdapter
        servicePager.pageMargin = SizeUtils.dp2px(12f)
        servicePager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int,
            ) {

            }

            // Redraws the page indicator dots. The selected dot becomes 8x4 dp and the others 4x4
            // dp, and every dot after the first gets a 10 px left margin. For example, with three
            // dots and position 1, dot 1 is the wide one and dots 0 and 2 stay round.
            override fun onPageSelected(position: Int) {
                if (pointLayout.childCount > 0) {
                    for (i in 0 until pointLayout.childCount) {
                        val point = pointLayout[i]
                        if (i == position) {
                            point.setBackgroundResource(R.drawable.shape_guide_selector_yes)
                            val pointLayoutParams =
                                LinearLayout.LayoutParams(
                                    SizeUtils.dp2px(8f),
                                    SizeUtils.dp2px(4f)
                                )
                            if (i != 0) {
                                pointLayoutParams.leftMargin = 10
                            }
                            point.layoutParams = pointLayoutParams
                        } else {
                            point.setBackgroundResource(R.drawable.shape_guide_selector_no)
                            val pointLayoutParams =
                                LinearLayout.LayoutParams(
                                    SizeUtils.dp2px(4f),
                                    SizeUtils.dp2px(4f)
                                )
                            if (i != 0) {
                                pointLayoutParams.leftMargin = 10
                            }
                            point.layoutParams = pointLayoutParams
                        }
                    }
                    pointLayout.invalidate()
                }
            }
        })
        // Only taps on state_tv are handled, and only when login_status is present and is not "1".
        // Tracking is set up for an order placed from inside the chat.
        orderServiceAdapter?.setOnCheckOrderClickListener { service, view ->
            if (view.id != R.id.item_content && view.id == R.id.state_tv) {
                if (!TextUtils.isEmpty(userInfo?.login_status) && userInfo?.login_status != "1") {
                    GroWingIoConstants.setApiConfirmOrderFromModule(10)
                    GroWingIoConstants.setSkillFromCode(7)
                    val extensionMap = mutableMapOf(
                        "uid" to toUid,
                        "class_id" to service.class_id,
                        "room_id" to (userInfo?.room_id ?: ""),
                        "vip_id" to (userInfo?.vip_uid ?: ""),
                    )
                    GroWingIoChattingUtil.reportOrderInChat(
                        4901,
                        toUid,
                        service.service_name,
                        ""
                    )
                    var sku_price: Float = 0f
                    // Chooses the price type in order. A new-user service gives type 2, then the
                    // peer's yi_yuan status together with the service condition gives type 3, and
                    // otherwise type 1 uses the regular price. A missing or non-numeric price
                    // throws, and the catch absorbs it.
                    try {
                        sku_price = if (service.new_user_status == 1) {
                            GroWingIoConstants.setPriceType(2)
                            service.new_user_price?.toFloat() ?: 0f
                        } else if (userInfo?.yi_yuan_status == 1 && service.yiyuan_condition == 1) {
                            GroWingIoConstants.setPriceType(3)
                            service.yiyuan_price?.toFloat() ?: 0f
                            //原价用户
                        } else {
                            GroWingIoConstants.setPriceType(1)
                            service.price!!.toFloat()
                        }
                        userInfo?.show_detail?.getSex()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        // Uses the same "<myUid>-<toUid>" session key as the rest of the screen's repository
        // calls.
        ChatMessageRepository.insertUserHeaderInfo("${LoginUtils.getUid()}-${toUid}")
        mPresenter.getUserPhoto(toUid)

        LogReport.reportActionParams("im_greeting", mutableMapOf("action" to "H4800"))

        // 房间 语音邀请
        setShareRoomEventCallBack { shareRoomEvent ->
            if (shareRoomEvent.toUid == toUid) {
                addMessage(ChatMsgBuilder.builderShareRoomMsg(toUid, shareRoomEvent.json))
                scrollToLast(200)
            }
        }
    }

    /**
     * messageList is read when the runnable runs, not when it is posted. A delayed scroll
     * therefore also reaches messages added during the delay, for example a reply that arrives
     * within the 200 ms.
     */
    fun scrollToLast(millis: Long) {
        if (millis > 0) {
            handler.postDelayed({
                msgRecycler.scrollToPosition(messageList.size - 1)
            }, millis)
        } else {
            msgRecycler.scrollToPosition(messageList.size - 1)
        }
    }

    /**
     * Smooth variant used by scrollToLatestIfNeeded. It is always posted, and the position is read
     * when it runs.
     */
    fun scrollToLastLater(millis: Long) {
        handler.postDelayed({
            msgRecycler.smoothScrollToPosition(messageList.size - 1)
        }, millis)
    }

    /**
     * The guard checks the adapter's item count, but the target position still comes from
     * messageList.
     */
    fun scrollToLatestIfNeeded() {
        // 仅当列表中有消息时滚动
        if (chatAdapter != null && (chatAdapter?.itemCount ?: 0) > 0) {
            scrollToLastLater(200)
        }
    }

    /**
     * A positive limit clears the input panel, mutes the keyboard and shows the full limit right
     * away, before the countdown's first tick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneChatContactInteract(event: OneChatMuteEntity) {
        if (event.one_chat_mute_limit_second > 0) {
            keyboardView.reset()
            keyboardView.setMute(true)
            keyboardView.setMuteText(StringUtils.getString(com.chat.base.R.string.forbidden_speech) + "(" + event.one_chat_mute_limit_second + "s)")
            startMuteCountdown(event.one_chat_mute_limit_second)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun oneChatScrollEvent(event: OneChatScrollEvent) {
        scrollToLatestIfNeeded()
    }

    /**
     * Makes sure exactly one live read observer exists. It subscribes a new one when there is none
     * or the current one has been disposed, and leaves a live one alone.
     */
    override fun initListener() {
        if (imDisposable != null) {
            if (imDisposable!!.isDisposed) {
                imDisposable = ImUtils.observeAndMarkRead(mContext, messageSubject, toUid)
            }
        } else {
            imDisposable =
                ImUtils.observeAndMarkRead(mContext, messageSubject, toUid)
        }

        // 监听RecyclerView滚动事件，判断处于聊天窗口可见的聊天消息进行已读处理
        msgRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Marking happens only when scrolling settles, so messages that flash past during a
            // fling are not marked read.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 收集所有处于可视范围内的消息并标记为已读
                    ImUtils.markVisibleMessagesRead(recyclerView, chatAdapter, toUid)
                }
            }

            // A negative dy means the list moved toward older messages. That closes the soft
            // keyboard panel so more history is visible.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dy < 0) {
                    if (SoftKeyBoardUtils.isSoftKeyBoardShown(this@ChatActivity)) {
                        keyboardView.reset()
                    }
                }
            }
        })

        // Actions on system notices are chosen by the tapped view id together with the notice_type
        // in the message content JSON. Content that is present but not valid JSON makes JSONObject
        // throw inside this listener.
        chatAdapter?.setOnItemChildClickListener { adapter, view, position ->
            val msg_bean: ChatMessage =
                chatAdapter!!.data[position] as ChatMessage? ?: return@setOnItemChildClickListener
            val content = msg_bean.content
            //状态显示和处理
            if (!TextUtils.isEmpty(content)) {
                if (view.id == R.id.content_tv) {
                    val `object` = JSONObject(content)
                    val notice_type = `object`.optInt("notice_type")
                    val order_id = `object`.optString("order_id")
                    // notice_type 5 on the content text starts an appeal and reloads the messages
                    // when it succeeds. Type 6 opens the report flow for this peer's session.
                    if (notice_type == 5) {
                        GroWingIoChattingUtil.reportOrderInChat(
                            4915,
                            toUid,
                            classId,
                            order_id
                        )
                        GlobalOrderPresenter().appealOrder(order_id) {
                            loadInitialMessages()
                        }
                    } else if (notice_type == 6) {
                        ProviderUtil.getAppProvider().jumpAccusation("2", toUid, ImUtils.getSession(toUid))
                    }
                } else if (view.id == R.id.room_tv) {
                    val `object` = JSONObject(content)
                    val order_id = `object`.optString("order_id")
                    GlobalOrderPresenter().loadDispatchRoom(order_id)
                } else if (view.id == R.id.left_tv) {
                    val `object` = JSONObject(content)
                    val notice_type = `object`.optInt("notice_type")
                    val order_id =
                        `object`.optString("order_id") ?: ""
                    // On the left button, type 9 accepts the order and type 10 sets state "1".
                    // Either way the bubble is marked accepted only in the success callback.
                    if (notice_type == 9) {
                        GroWingIoChattingUtil.reportChatPageDefault(
                            "4722",
                            toUid,
                            chatScene
                        )
                        mPresenter?.acceptOrder(order_id, msg_bean) {
                            markAcceptedAction(msg_bean)
                        }
                    } else if (notice_type == 10) {
                        mPresenter.updateOrderState(
                            order_id,
                            "1",
                            msg_bean
                        ) {
                            markAcceptedAction(msg_bean)
                        }
                    }
                } else if (view.id == R.id.right_tv) {
                    //拒单处理
                    val `object` = JSONObject(content)
                    val notice_type = `object`.optInt("notice_type")
                    val order_id =
                        `object`.optString("order_id") ?: ""

                    // On the right button, type 9 first asks for confirmation through the reject
                    // popup, while type 10 sets state "2" at once. Both mark the bubble rejected
                    // only after success.
                    if (notice_type == 9) {
                        showRejectPop(view, order_id, msg_bean, position)
                    } else if (notice_type == 10) {
                        mPresenter.updateOrderState(
                            order_id,
                            "2",
                            msg_bean
                        ) {
                            markRejectedAction(msg_bean)
                        }
                    }
                }
            }
        }
        // Returning false leaves the touch to the RecyclerView, so the list still scrolls after
        // the input panel has been reset.
        msgRecycler.setOnTouchListener { v, event ->
            keyboardView.reset()
            false
        }

        // isChat is false when the peer uid equals the logged-in uid, that is, when viewing your
        // own page.
        userInfoLayout.setOnClickListener {
            ProviderUtil.getFlutterProvider().jumpFlutterPage(
                "userhomepage",
                mutableMapOf(
                    "uid" to toUid,
                    "isChat" to (toUid != LoginUtils.getUid()),
                    "isSkill" to false,
                )
            )
        }

        // follow_status "1" calls updateFollowState with false and "3" with true. Any other status
        // leaves the tap without effect.
        attentionView.setOnClickListener {
            if (NoDoubleClickUtil.isDoubleClick()) {
                return@setOnClickListener
            }
            if (userInfo?.follow_status == "1") {
                mPresenter?.updateFollowState(toUid, false)
            } else if (userInfo?.follow_status == "3") {
                mPresenter?.updateFollowState(toUid, true)
            }
        }
        // Older pages are inserted at index 0, so scrolling to position 0 jumps to the first
        // message of the page that triggered the tip.
        unreadTip.setOnClickListener {
            if (lastMessages?.isEmpty() == false) {
                msgRecycler.scrollToPosition(0)
                unreadTip.visibility = View.GONE
                lastMessages = null
            }
        }
        if (newUserView != null) {
            newUserView.setCallbacks({
            }, {
                newUserView.visibility = View.GONE
            })
        }
    }

    /**
     * Camera result. Only the first model's compressPath is used, and an empty list shows the
     * no-image toast.
     */
    override fun requestSuccess(list: List<PictureModel>) {
        if (list.isNotEmpty()) {
            val path = list[0].compressPath
            if (!TextUtils.isEmpty(path)) {
                pickerAfter(File(path))
            }
        } else {
            com.chat.base.util.ToastUtils.showToast(StringUtils.getString(R.string.photo_taking_failed_no_images_found))
        }
    }

    override fun requestCancel() {}

    /**
     * Reloads the order-related user info and feeds it back through showUserInfo.
     */
    fun refreshUserInfo(pwUserInfo: PwUserInfo?) {
        mPresenter.loadOneChatOrderInfo(toUid, pwUserInfo) {
            showUserInfo(it)
        }
    }

    //加载用户图片数据
    override fun showUserPhotos(userPhotos: ChatUserPhotoEntity) {
        chatAdapter?.setPhotos(userPhotos.image)
    }

    override fun onGiftClick() {
        if (CommonUtil.isDebugBuild()) {
            showGiftDialog()
        } else {
            showGiftDialog()
        }
    }

    /**
     * The dialog is shown in view mode without drag, shadow or moving up with the keyboard, for
     * the peer named in userInfo. Empty strings are used when userInfo lacks a uid or nick.
     */
    fun showGiftDialog(showIndex: Int = defaultGiftShowIndex) {
        val chatGiftDialog = XPopup.Builder(this)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .hasShadowBg(false)
            .isViewMode(true)
            .asCustom(
                ChatGiftDialog(
                    this,
                    userInfo?.pw_uid ?: "",
                    userInfo?.pw_nick ?: "",
                    dismissBlock = {
                    },
                    afterShow = {
                    }
                )
            )
        chatGiftDialog.show()
    }

    /**
     * The same two gates as sending, chat_close first and then partyStatus "2", run before the
     * presenter is asked to start a truth question.
     */
    override fun onVideoClick() {
        if (!TextUtils.isEmpty(userInfo?.chat_close)) {
            ToastUtils.showShort(userInfo?.chat_close)
            return
        }
        if (!TextUtils.isEmpty(partyStatus) && partyStatus == "2") {
            ToastUtils.showShort(getString(R.string.the_other_party_banned))
            return
        }
        if (mPresenter != null && !TextUtils.isEmpty(toUid)) {
            mPresenter.createTrueWords(toUid)
        }
    }

    /**
     * Asks for the permission set identified by 105. The dialog title comes from the app label,
     * and once permission is granted chat_close is checked again.
     */
    fun call() {
        JurisdictionUtils.requestPermission(
            105,
            object : ActionListener {
                override fun isCancelExitTip(): Boolean {
                    return false
                }

                override fun getTitle(): String {
                    return applicationInfo.loadLabel(packageManager).toString()
                }

                override fun onAction() {
                    if (!TextUtils.isEmpty(userInfo?.chat_close)) {
                        ToastUtils.showShort(userInfo?.chat_close)
                        return
                    }
                }
            }
        )
    }

    override fun onDiceClick() {
        if (!TextUtils.isEmpty(userInfo?.chat_close)) {
            ToastUtils.showShort(userInfo?.chat_close)
            return
        }
        if (!TextUtils.isEmpty(partyStatus) && partyStatus == "2") {
            ToastUtils.showShort(getString(R.string.the_other_party_banned))
            return
        }
        mPresenter?.loadDiceRule(true)
    }

    override fun onCameraClick() {
        if (!isRealNameRequired()) {
            pickImage(true)
        }
    }

    override fun onAlbumClick() {
        if (!isRealNameRequired()) {
            pickImage(false)
        }
    }

    /**
     * The checks run in a fixed order. A closed chat or banned party shows its toast first. Then
     * partyStatus "1" or a non-zero phone_harass shows that calls are not accepted, and the
     * real-name check sits between those two.
     */
    override fun onVoiceCallClick() {
        if (!TextUtils.isEmpty(userInfo?.chat_close) || (!TextUtils.isEmpty(
                partyStatus
            ) && partyStatus == "2")
        ) {
            if (!TextUtils.isEmpty(userInfo?.chat_close)) {
                ToastUtils.showShort(userInfo?.chat_close)
            } else {
                ToastUtils.showShort(getString(R.string.the_other_party_banned))
            }
            return
        }
        if (!TextUtils.isEmpty(partyStatus) && partyStatus == "1") {
            com.chat.base.util.ToastUtils.showToast(getString(R.string.other_party_not_accepting_voice_calls))
            return
        }
        if (isRealNameRequired()) {
            return
        }
        if (!TextUtils.isEmpty(userInfo?.phone_harass) && userInfo?.phone_harass != "0") {
            com.chat.base.util.ToastUtils.showToast(getString(R.string.other_party_not_accepting_voice_calls))
            return
        }
        call()
    }

    /**
     * Blocks only when the flag is set and the stored realname_status is not "1". It shows the
     * toast itself, so callers just return on true.
     */
    fun isRealNameRequired(): Boolean {
        if (realNameRequired && SPUtils.getDefaultInstance()
                .getString("realname_status") != "1"
        ) {
            ToastUtils.showShort(R.string.real_name_authentication_error)
            return true
        }
        return false
    }

    override fun acceptChatDiceInvite(relation_id: String?, sequence_id: Long) {
        mPresenter?.acceptDiceInvite(relation_id, sequence_id)
    }

    override fun showDiceInfo(bean: DiceInfoBean?) {
    }

    override fun showDiceAccept(bean: DiceAcceptBean?) {
    }

    override fun showTrueWordsAnswer(answer: TrueWordsAskInfoBean?) {
    }

    /**
     * Posted by showUserInfo when the screen was opened with showGiftDialog. It always opens the
     * dialog with index 2.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showGiftDialogOpenGame(event: OpenGiftDialogEvent) {
        showGiftDialog(2)
    }

    /**
     * Refreshes the peer's stored info, queues the success animation, and only when it finishes
     * opens the transition screen with a fade-in. etChat must already have been set by
     * initChatInput.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun inviteSuccess(successBean: InvitationSuccessBean) {
        ChatUserRepository.requestUserInfo(toUid)
        val vapVideoInfo = VapVideoInfo()
        vapVideoInfo.alias = successBean.g_alias
        vapVideoInfo.isLooper = false
        vapVideoInfo.video_json = successBean.video_json
        vapVideoInfo.video_md5 = successBean.video_md5
        vapVideoInfo.video_path = successBean.video_path
        IMGiftVapManager.getInstance()
            .enqueueGift(vapVideoInfo, object : IMGiftVapManager.OnPlayAnimEndListener {
                override fun onPlayAnimEnd() {
                    val intent = Intent()
                    val context = etChat.context
                    if (context != null) {
                        intent.setClass(context, CpSuccessTransitionActivity::class.java)
                    }
                    intent.putExtra("success_bean", successBean)
                    intent.putExtra("to_uid", toUid)
                    startActivity(intent)
                    overridePendingTransition(
                        com.chat.base.R.anim.load_alpha_in,
                        0
                    )
                }
            })
    }

    fun hideFollowButton() {
        attentionView.visibility = View.GONE
    }

    /**
     * Code "-2" closes the screen after the toast. Other codes only scroll and toast.
     */
    override fun showAnswerError(code: String?, msgText: String?) {
        scrollToLatestIfNeeded()
        msgToast(msgText)
        if (code == "-2") {
            finish()
        }
    }

    override fun showNotice(msgText: String?) {
        ToastUtils.showShort(msgText)
    }

    override fun showErrorMessage(msgText: String?) {
        ToastUtils.showShort(msgText)
    }

    override fun showMessageTip(msgText: String?) {
        ToastUtils.showShort(msgText)
    }

    override fun showDiceAcceptError(msgText: String?) {
        ToastUtils.showShort(msgText)
    }

    override fun showWarning(msgText: String?) {
        ToastUtils.showShort(msgText)
    }

    override fun showMessage(msg: String?) {
        ToastUtils.showShort(msg)
    }

    override fun showEmptyState() {
    }

    override fun refreshView() {
    }

    /**
     * The presenter reads the local pages off the main thread. A pull-to-refresh (onRefresh) load
     * puts the older page in front; any other load appends it.
     */
    override fun showMessagesLocal(mList: List<ChatMessage>, isMore: Boolean, page: Int, at: Int) {
        // The refresh state is read on the UI thread when the runnable runs, and that is what
        // decides between prepending and appending.
        runOnUiThread {
            if (refreshLayout.isRefreshing) showOlderMessages(mList) else showChatList(mList)
        }
    }

    /**
     * Puts the dice message back into state "3", the same state used when a game ends.
     */
    override fun showDiceAcceptFailed(sequenceId: Long, msgText: String?) {
        ToastUtils.showShort(msgText)
        chatAdapter?.updateDiceState(toUid, sequenceId, "3")
    }

    /**
     * One dialog instance is reused across calls. Sender, message, rules, buttons and listener are
     * all set again each time, so nothing from the previous call carries over.
     */
    override fun showDice(
        bean: DiceBean?,
        isSend: Boolean,
        message: ChatMessage?,
        diceRelationId: String?,
    ) {
        if (diceRuleDialog == null) {
            diceRuleDialog = DiceRiskRuleDialog(mContext)
        }
        // When the bean names a sender, comparing it with the logged-in uid decides the role.
        // Otherwise the caller's isSend flag does.
        if (!TextUtils.isEmpty(bean?.send_user_id)) {
            diceRuleDialog?.setSender(bean?.send_user_id == LoginUtils.getUid())
        } else {
            diceRuleDialog?.setSender(isSend)
        }
        diceRuleDialog?.setDiceMessage(message, diceRelationId)
        diceRuleDialog?.setRules(bean?.rule)
        // A sender's buttons follow the bean's game_status, and a receiver always gets state 0.
        if (isSend) {
            if (bean != null) {
                diceRuleDialog?.updateButtons(bean.game_status)
            }
        } else {
            diceRuleDialog?.updateButtons(0)
        }
        diceRuleDialog?.show()
        diceRuleDialog?.setOnDiceRiskRuleListener(object : onDiceGreatRiskRuleListener {
            override fun onRuleConfirm() {
                if (!TextUtils.isEmpty(toUid)) {
                    mPresenter?.inviteDice(toUid)
                }
            }

            override fun onChange() {
                mPresenter?.loadDiceRule(true)
            }

            override fun onAcceptDice(relationId: String, sequenceId: Long) {
                // 使用弹窗打开时传入的关系id
                mPresenter?.acceptDiceInvite(diceRelationId, sequenceId)
            }
        })
    }

    /**
     * Any state other than 1 is stored as -1. The adapter bubble and the persisted message get the
     * same value.
     */
    override fun dispatcherMsgSendState(messageId: String?, state: Int) {
        if (!TextUtils.isEmpty(messageId)) {
            chatAdapter?.updateSendStatus(
                messageId,
                if (state == 1) 1 else -1
            )
            mPresenter?.updateMessageState("${LoginUtils.getUid()}-${toUid}", messageId!!, if (state == 1) 1 else -1)
        }
    }

    /**
     * Acks carry sequence ids. Only acks addressed to this peer mark bubbles as sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkMessageAck(ackMsg: AckMessageRead) {
        if (!TextUtils.isEmpty(ackMsg.toUid) && ackMsg.toUid == toUid) {
            chatAdapter?.markSent(ackMsg.okSequenceIds)
        }
    }

    /**
     * Links a local message id to the server's sequence_id. Later updates such as acks and dice
     * states find the bubble by that sequence id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun checkReceiptMsg(receiptMsg: ReceiptMsg) {
        if (receiptMsg.key == "${LoginUtils.getUid()}-${toUid}") {
            chatAdapter?.updateSequenceId(receiptMsg.messageId, receiptMsg.sequence_id)
        }
    }

    /**
     * The increment happens before the request, even if the previous page was already short.
     * showOlderMessages disables refresh once an empty page comes back.
     */
    override fun onRefresh() {
        pageNum++
        mPresenter.loadChatMessages(toUid, true, pageNum)
    }

    /**
     * Remembers the page for the unread tip and lets ImUtils decide, from the list position and
     * whether this is the first load, if the tip is shown.
     */
    fun updateMessageList(mList: List<ChatMessage>, isFirst: Boolean) {
        lastMessages = mList
        if (ImUtils.shouldShowUnreadTip(msgRecycler, mList, isFirst)) {
            unreadTip.visibility = View.VISIBLE
        } else {
            unreadTip.visibility = View.GONE
        }
    }

    /**
     * Prepends an older page. Header views are removed first so the page lands at adapter index 0,
     * and messageList gets the same insert at 0.
     */
    override fun showOlderMessages(list: List<*>) {
        val mList = list.map { it as ChatMessage }
        if (mList.isNotEmpty()) {
            //判断是否有之前加的数据
            if (null != chatAdapter?.headerLayout) {
                chatAdapter?.removeAllHeaderView()
            }
            updateMessageList(mList, false)
            ImUtils.handleReadState(mContext, mList, toUid)
            refreshLayout.isRefreshing = false
            chatAdapter?.addData(0, mList)
            // Scrolling to mList.size - 1 keeps the newest message of the older page in view, just
            // above what was on top before. For a 20-message page that is position 19.
            msgRecycler.scrollToPosition(mList.size - 1)
            messageList.addAll(0, mList)
            noMoreMessages = false
            // Fewer than 10 messages means this was the last page. For example, 7 results set
            // noMoreMessages and hide the tip.
            if (mList.size < 10) {
                noMoreMessages = true
                unreadTip.visibility = View.GONE
            }
        } else {
            onNoMoreMessages()
            refreshLayout.isEnabled = false
            unreadTip.visibility = View.GONE
        }
    }

    fun onNoMoreMessages() {
    }

    /**
     * Appends the first page, marks it read, scrolls to the newest item immediately and turns
     * pull-to-refresh back on.
     */
    override fun showChatList(mList: List<ChatMessage>) {
        if (mList.isNotEmpty()) {
            updateMessageList(mList, true)
            ImUtils.handleReadState(mContext, mList, toUid)
            ImUtils.markMessagesRead(mContext, mList, toUid)
            var data: List<ChatMessage> = mList
            val firstMsgBean =
                chatAdapter?.getItem(0) as ChatMessage?
            if (5001 == mList[0].user_type && chatAdapter != null && firstMsgBean != null && 5001 == firstMsgBean.user_type) {
                data = mList.toMutableList().apply { removeAt(0) }
            }
            chatAdapter?.addData(data)
            chatAdapter?.notifyDataSetChanged()
            messageList.addAll(data)
            chatAdapter?.notifyItemInserted(messageList.size - 1)
            scrollToLast(0)
            refreshLayout.isEnabled = true
            noMoreMessages = false
            if (mList.size < 10) {
                noMoreMessages = true
                unreadTip.visibility = View.GONE
            }
        } else {
            noMoreMessages = true
        }
    }

    override fun onServiceClick() {
        mPresenter.loadOneChatUserInfo(toUid, classId)
    }

    override fun showUserState(state: Int, uid: String?) {
        runOnUiThread {
            setFollowState(state.toString())
        }
    }

    /**
     * Shows the loading layout and loads the peer's info. The message page is requested only when
     * the status check asked for it.
     */
    override fun onChatStatusChecked(isRequestChatList: Boolean) {
        loadingLayout.visibility = View.VISIBLE
        mPresenter.loadOneChatOtherInfo(toUid)
        if (isRequestChatList) {
            mPresenter.loadChatMessages(toUid, false, pageNum)
        }
    }

    /**
     * Hides the greeting banner and adds the gift message locally. It is then sent straight
     * through the socket, so sendMessage's chat_close and partyStatus checks are not applied.
     */
    override fun showNewUserGift(gift: ChatNewUserGift) {
        if (newUserView != null) {
            newUserView.visibility = View.GONE
        }
        val message = ChatMsgBuilder.buildNewUserGift(toUid, gift)
        chatAdapter?.addData(message)
        messageList.add(message)
        scrollToLast(200)
        webSocket?.sendMessage(message)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateOrderProcess(orderEvent: OrderChatEvent) {
        // After sync only the user info is refreshed; before sync the chat status is checked
        // again.
        if (orderEvent.isOrdered) {
            if (GlobalVal.syncDoneFlag) {
                refreshUserInfo(userInfo)
                return
            }
            mPresenter.checkUserOneChatStatus(toUid, false)
        }
    }

    /**
     * Hides the whole online/follow area when following is forbidden. showUserInfo calls it after
     * it has set that area's tip.
     */
    fun hideFollowIfForbidden(info: PwUserInfo) {
        if (info.auth_follow_forbidden == 1) {
            onlineParent.visibility = View.GONE
        }
    }

    /**
     * Applies freshly loaded peer info to every part of the screen. It can be called repeatedly,
     * from the presenter and from refreshUserInfo, and assigns userInfo even when the argument is
     * null.
     */
    override fun showUserInfo(pwUserInfo: PwUserInfo?) {
        userInfo = pwUserInfo
        giftHelper?.setToUserInfo(pwUserInfo?.pw_nick, pwUserInfo?.avatar)
        setFollowState(pwUserInfo?.follow_status)
        if (pwUserInfo != null) {
            chatAdapter?.setUserInfo(pwUserInfo)
            if (!TextUtils.isEmpty(pwUserInfo.cp_level_icon) && !TextUtils.isEmpty(pwUserInfo.cp_icon)) {
                cpTagView.setCpInfo(pwUserInfo.cp_level_icon, pwUserInfo.cp_icon)
                cpTagView.setOnClickListener {
                    ProviderUtil.getFlutterProvider().jumpFlutterPage("cpHomePage")
                }
            }
            // A positive mute limit on the peer info mutes input and restarts the countdown,
            // replacing any countdown already running.
            if (pwUserInfo.one_chat_mute_limit_second > 0) {
                keyboardView.setMute(true)
                startMuteCountdown(pwUserInfo.one_chat_mute_limit_second)
            }
        }
        // Resetting realNameRequired here means it stays false for any real-name gate that runs
        // after user info has arrived.
        realNameRequired = false
        skillFrame.visibility = View.GONE
        infoLayout.visibility = View.GONE
        skillLayout.visibility = View.GONE

        if (!TextUtils.isEmpty(pwUserInfo?.pw_nick) && !titleLocked) {
            nameView.text = pwUserInfo?.pw_nick
        }
        // initData has already ruled out an empty or "null" uid. Uids from 80001 to 80020 get the
        // official icon: 80005 gets it, 80021 gets white text instead.
        val uidValue = toUid.toInt()
        if (uidValue >= 80001 && uidValue < 80021) {
            // 官方账号显示官方图标
            val drawable: Drawable = resources.getDrawable(R.mipmap.guanfang_icon)
            drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
            nameView.setCompoundDrawables(null, null, drawable, null)
        } else {
            nameView.setTextColor(Color.WHITE)
        }
        if (nameView is GradientColorTextView) {
            (nameView as GradientColorTextView).setVipLevel(pwUserInfo?.show_detail?.vip_info?.vip_id ?: 0)
            nameView.alpha = 1f
        }
        if (noMoreMessages) {
            onNoMoreMessages()
        }
        if (TextUtils.equals(pwUserInfo?.pw_status, "1")) {
            userInfoLayout.visibility = View.GONE
        } else {
            userInfoLayout.visibility = View.GONE
        }
        onLineTip.visibility = View.VISIBLE
        val onlineIcon: Int
        // Only me_login_status "1" counts as online. Empty or any other value shows offline with
        // the offline dot, drawn at 4x4 dp with 3 dp padding.
        if (!TextUtils.isEmpty(pwUserInfo?.me_login_status) && pwUserInfo?.me_login_status == "1") {
            onLineTip.text = getString(R.string.message_person_online)
            onlineIcon = R.mipmap.im_user_online
        } else {
            onLineTip.text = getString(R.string.offline)
            onlineIcon = R.mipmap.im_user_offline
        }
        val drawable = DrawableUtils.getDrawable(mContext, onlineIcon)
        drawable.setBounds(
            0, 0, SizeUtils.dp2px(4f), SizeUtils.dp2px(4f)
        )
        onLineTip.setCompoundDrawables(drawable, null, null, null)
        onLineTip.compoundDrawablePadding = SizeUtils.dp2px(3f)
        if (newUserView != null) {
            // Reads the userInfo field, which now holds this call's argument, so the banner
            // follows the latest show_greeting_bar.
            if (userInfo?.show_greeting_bar == 1) {
                newUserView.visibility = View.VISIBLE
            } else {
                newUserView.visibility = View.GONE
            }
        }
        updateUserExtra(pwUserInfo)
        if (pwUserInfo != null) {
            hideFollowIfForbidden(pwUserInfo)
        }
        scrollToLatestIfNeeded()
        if (showGiftOnStart) {
            EventBus.getDefault().post(OpenGiftDialogEvent(true))
            showGiftOnStart = false
        }
        // A non-empty greet_gift list stores the guide record for this session key.
        if (pwUserInfo?.greet_gift != null) {
            if (pwUserInfo.greet_gift?.isNotEmpty() == true) {
                ChatMessageRepository.inserUserGuideInfo("${LoginUtils.getUid()}-${toUid}")
            }
        }
        // When quick replies exist, tapping one builds a text message and adds it, sends it and
        // scrolls, just like typing it.
        val quickBubblesReply = pwUserInfo?.quick_phrase?.quick_bubbles_reply
        if (quickBubblesReply != null) {
            replyView.setCallbackItemClick {
                val item = ChatMsgBuilder.builderTextMsg(toUid, it!!)
                addMessage(item)
                sendMessage(item)
                scrollToLatestIfNeeded()
            }
            replyView.updateVoteInfo(quickBubblesReply.toList())
        }
    }

    fun updateUserExtra(pwUserInfo: PwUserInfo?) {
    }

    /**
     * Writes the state into userInfo first, so attentionView's click handler sees the new value.
     * "1" and "3" both show the follow label, and any other value hides the button.
     */
    fun setFollowState(followState: String?) {
        userInfo?.follow_status = followState

        if (followState == "1") {
            //已关注
            attentionView.text = mContext.getString(com.chat.base.R.string.mine_follow)
            attentionView.visibility = View.VISIBLE
        } else if (followState == "3") {
            //互相关注
            attentionView.text = mContext.getString(com.chat.base.R.string.mine_follow)
            attentionView.visibility = View.VISIBLE
        } else {
            attentionView.visibility = View.GONE
        }
    }

    /**
     * Runs every time the screen becomes visible. It clears the gift session cache, reloads the
     * unread count, replays stored gift messages into giftHelper and marks the session read.
     */
    override fun onStart() {
        super.onStart()
        CacheUtils.getInstance().removeGiftSession("${LoginUtils.getUid()}-${toUid}")
        resetUnreadState()
        unreadNum = ChatBeanLastRepository.getALlUnreadNum("${LoginUtils.getUid()}-${toUid}") ?: 0
        val giftList = ChatMessageRepository.getGiftType(toUid)
        if (giftList?.isNotEmpty() == true) {
            for (i in 0 until giftList.size) {
                giftHelper?.add(giftList[i])
            }
        }
        ChatBeanLastRepository.updateReadState("${LoginUtils.getUid()}-${toUid}")
        // Both lookups run on the IO dispatcher and are awaited on the main thread. The two
        // coroutines can finish in either order, but the chat user's top_remark only fills
        // chatNote while it is empty, and a found top-remark record always overwrites it.
        val defferedUserInfo = lifecycleScope.async(Dispatchers.IO) {
            ChatUserRepository.getChatUser(toUid)
        }
        lifecycleScope.launch {
            val chatUser = defferedUserInfo.await()
            if (chatUser != null && TextUtils.isEmpty(chatNote)) {
                chatNote = chatUser.top_remark ?: ""
            }
            onStartUpdateUser(defferedUserInfo, this@ChatActivity)
        }
        val deferredRemark = lifecycleScope.async(Dispatchers.IO) {
            ChatTopRemarkRepository.getTopRemarkInfo("${LoginUtils.getUid()}-${toUid}")
        }
        lifecycleScope.launch {
            val chatTopRemark = deferredRemark.await()
            if (chatTopRemark != null) {
                chatNote = chatTopRemark.remark ?: ""
            }
            logRemark(deferredRemark, this@ChatActivity)
        }
    }

    fun resetUnreadState() {
    }

    /**
     * Anchors a small focusable 70x34 dp popup under the tapped button. Tapping it reports, starts
     * the refusal and closes the popup without waiting for the result.
     */
    private fun showRejectPop(v: View, orderId: String, message: ChatMessage, position: Int) {
        val rejectView =
            LayoutInflater.from(this).inflate(R.layout.reject_pop_view, null, false)
        val popupWindow = PopupWindow(
            rejectView, SizeUtils.dp2px(70f),
            SizeUtils.dp2px(34f), true
        )
        popupWindow.showAsDropDown(v)

        rejectView.setOnClickListener {
            GroWingIoChattingUtil.reportChatPageDefault(
                "4723",
                toUid,
                chatScene
            )
            mPresenter?.refuseOrder(orderId, message) {
                markRejectedAction(message)
            }
            popupWindow.dismiss()
        }
    }

    /**
     * Action "1" and, below, "-1" are written into the message object itself, then the adapter is
     * asked to redraw that item.
     */
    private fun markAcceptedAction(msg: ChatMessage) {
        msg.action = "1"
        chatAdapter?.notifyItem(msg)
    }

    private fun markRejectedAction(msg: ChatMessage) {
        msg.action = "-1"
        chatAdapter?.notifyItem(msg)
    }

    override fun showDiceRule(
        relation_id: String?,
        isLeft: Boolean,
        item: ChatMessage?
    ) {
        mPresenter?.loadDiceRuleById(relation_id, isLeft, item)
    }

    /**
     * Uses the current pageNum, which earlier pull-to-refresh calls may have raised above 1.
     */
    fun loadInitialMessages() {
        loadingLayout.visibility = View.VISIBLE
        mPresenter.loadOneChatOtherInfo(toUid)
        mPresenter.loadChatMessages(toUid, false, pageNum)
    }

    fun onReplyContent(content: String?) {
    }

    /**
     * Only the camera path asks for the CAMERA permission here. Album picking goes straight to the
     * picker.
     */
    fun pickImage(isCamera: Boolean) {
        if (isCamera) {
            PermissionUtils.requestPermissions(arrayOf(Manifest.permission.CAMERA), object : PermissionUtils.PermissionCallback {
                override fun onGranted() {
                    PictureUtils.startSelect(
                        this@ChatActivity, PictureUtils.getCameraSetting(
                            false
                        ), this@ChatActivity
                    )
                }

                override fun onDenied() {
                    ToastUtils.showShort(StringUtils.getString(R.string.camera_permission_not_enabled))
                }
            })
        } else {
            Log.e("聊天选择", "选择照片")
            pickFromAlbum()
        }
    }

    /**
     * Single-picture selection. Its anonymous listener handles results the same way as the
     * activity's own requestSuccess.
     */
    fun pickFromAlbum() {
        PictureUtils.startSelect(
            this,
            PictureUtils.getSinglePicSetting(false),
            object : PictureListener {
                override fun requestSuccess(list: List<PictureModel>) {
                    if (list.isNotEmpty()) {
                        val path = list[0].compressPath
                        if (!TextUtils.isEmpty(path)) {
                            pickerAfter(File(path))
                        }
                    } else {
                        com.chat.base.util.ToastUtils.showToast(StringUtils.getString(R.string.photo_taking_failed_no_images_found))
                    }
                }

                override fun requestCancel() {}
            })
    }

    /**
     * The message is built from the local file path and shown right away. The upload callback
     * receives the same message object together with this activity.
     */
    fun pickerAfter(imgFile: File) {
        val chatMessage = ChatMsgBuilder.builderImageMsgExt(toUid, imgFile.absolutePath)
        addMessage(chatMessage)
        AmazonS3Uploader(this).fetchCredentialsAndUpload("avatar", listOf(imgFile.path), ChatPickerUploadCallback(chatMessage, this))
    }

    /**
     * Undoes onCreate's registrations and marks all messages read. It resets syncDoneFlag so that
     * the next chat screen checks the chat status before loading, and clears the global share-room
     * callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        webSocket?.setMsgHandlerListener(null)
        // 退出私聊窗口，更新消息已读状态
        ChatMessageRepository.updateAllMsgReadstate(toUid)
        IMGiftVapManager.getInstance().release()
        imDisposable?.dispose()
        muteDisposable?.dispose()
        GlobalVal.syncDoneFlag = false
        setShareRoomEventCallBack(null)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * Stops playback and marks the session read whenever the screen leaves the foreground, not
     * only when it is destroyed.
     */
    override fun onPause() {
        super.onPause()
        ChatVoicePlayer.INSTANCE.stopVoice()
        ChatBeanLastRepository.updateReadState("${LoginUtils.getUid()}-${toUid}")
    }

    override fun onStop() {
        super.onStop()
        ChatVoicePlayer.INSTANCE.stopVoice()
    }

    /**
     * Forwards every result to the picture manager so that picker flows started from this screen
     * can complete.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        PictureSManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureSManager.onCreate(this)
        EventBus.getDefault().register(this)
        IMGiftVapManager.getInstance().attachToActivity(this)
        // 初始化socket 监听
        webSocket = WebSocketManage.getInstance()
        webSocket?.setMsgHandlerListener(this)
    }

    override fun isHeader(): Boolean {
        return false
    }

    /**
     * Draws under a transparent status bar with light icons and a white navigation bar.
     * fitsSystemWindows is off, so the layout handles its own insets.
     */
    override fun setStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false)
            .statusBarColor(com.chat.base.R.color.REAL_TRANSPARENT)
            .navigationBarColor(com.chat.base.R.color.white).fitsSystemWindows(false).init()
    }

    override fun OnFuncPop(height: Int) {
        scrollToLast(200)
    }

    override fun OnFuncClose() {
    }

    /**
     * Replaces any running countdown and ticks once a second from 0 to muteLimitTime - 1, showing
     * muteLimitTime - left. For 3 seconds the text reads 3, 2, 1 at 0 s, 1 s and 2 s, and the
     * keyboard is unmuted when the last tick completes.
     */
    fun startMuteCountdown(muteLimitTime: Long) {
        if (muteDisposable != null && !muteDisposable!!.isDisposed) {
            muteDisposable?.dispose()
            muteDisposable = null
        }
        muteDisposable = Observable.intervalRange(0, muteLimitTime, 0, 1, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext { left ->
                val remaining = muteLimitTime - left
                keyboardView.setMuteText(String.format(getString(R.string.forbidden_seconds), remaining.toString()))
            }
            .doOnComplete {
                keyboardView.setMute(false)
            }
            .subscribe()
    }

    /**
     * Copies an asset into cache/emoticon_gif once and then reuses the copy. The file is named
     * only after the last path segment, so two assets with the same file name share one cached
     * file.
     */
    fun getEmoticonGifPath(assetsPath: String?): String? {
        if (TextUtils.isEmpty(assetsPath)) {
            return null
        }

        try {
            val cacheDir = File(cacheDir, "emoticon_gif").apply { if (!exists()) mkdirs() }
            val fileName = assetsPath!!.substringAfterLast("/")
            val outputFile = File(cacheDir, fileName)

            if (outputFile.exists()) {
                return outputFile.absolutePath
            }

            assets.open(assetsPath).use { inputStream ->
                FileOutputStream(outputFile).use { outputStream ->
                    val buffer = ByteArray(1024)
                    var length: Int
                    // Copies in 1 KB chunks until read returns -1 at the end of the stream. The
                    // use blocks close both streams even when an IOException ends the copy.
                    while (inputStream.read(buffer).also { length = it } > 0) {
                        outputStream.write(buffer, 0, length)
                    }
                }
            }
            return outputFile.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Send path used by the keyboard view. It hides the panel, then stops silently on a null
     * message. Without network it only shows the toast from isNetworkConnected, and it checks the
     * realNameRequired flag directly instead of the stored status.
     */
    private fun handleSendRequest(msg: ChatMessage?) {
        keyboardView.reset()
        if (isNetworkConnected()) {
            // 实名认证检查
            if (realNameRequired) {
                ToastUtils.showShort(R.string.real_name_authentication_error)
                return
            }
            // 发送消息
            msg?.let {
                GroWingIoChattingUtil.reportChatPageDefault(
                    "4709",
                    toUid,
                    chatScene
                )
                addMessage(it)
                sendMessage(it)
            }
        }
    }

    /**
     * Wires the input panel and every way it can send: the keyboard view's own callback, GIF
     * emoticons and the send button. Each path adds the message to the list before sendMessage.
     */
    fun initChatInput() {
        etChat = keyboardView.etChat
        etChat.onFocusChangeListener =
            View.OnFocusChangeListener { v: View?, hasFocus: Boolean ->
                if (hasFocus) {
                    GroWingIoChattingUtil.reportChatPageDefault(
                        "4705",
                        toUid,
                        chatScene
                    )
                }
            }

        keyboardView.setToUid(toUid) { msg -> handleSendRequest(msg) }

        keyboardView.keyBoardView?.initEmoticonsEditText(keyboardView.etChat)
        // 处理GIF选中事件
        keyboardView.keyBoardView?.setOnGifEmoticonClickListener(object : ChatEmoticonKeyBoard.OnGifEmoticonClickListener {
            override fun onGifEmoticonClick(item: EmoticonItem) {
                if (isRealNameRequired()) {
                    return
                }
                // The copied GIF path only proves that the asset can be read. The message itself
                // carries the asset name.
                val absolutePath = getEmoticonGifPath(item.assetsName)
                if (TextUtils.isEmpty(absolutePath ?: "")) {
                    ToastUtils.showShort("GIF 文件加载失败")
                    return
                }
                val msg = ChatMsgBuilder.builderImageMsgExt(
                    toUid, item.assetsName
                )
                GroWingIoChattingUtil.reportChatPageDefault(
                    "4714",
                    toUid,
                    chatScene
                )
                addMessage(msg)
                sendMessage(msg)
                scrollToLast(200)
            }
        })

        keyboardView.addOnFuncKeyBoardListener(this)
        keyboardView.setChatBottomViewClickListener(this)

        keyboardView.etChat?.setOnSizeChangedListener { _, _, _, _ ->
            scrollToLast(200)
        }
        keyboardView.btnSend?.setOnClickListener {
            // Whitespace-only input is ignored. The 300 limit is checked on the untrimmed text, so
            // 301 characters including spaces clear the field and show the too-long toast.
            if (!TextUtils.isEmpty(etChat.text.toString().trim())) {
                if (etChat.text.length > 300) {
                    etChat.text.clear()
                    ToastUtils.showShort(R.string.message_too_long)
                    return@setOnClickListener
                }
                if (isRealNameRequired()) {
                    return@setOnClickListener
                }
                val chatMsgBean: ChatMessage = ChatMsgBuilder.builderTextMsg(
                    toUid,
                    etChat.text.toString()
                )
                GroWingIoChattingUtil.reportChatPageDefault(
                    "4707",
                    toUid,
                    chatScene
                )
                addMessage(chatMsgBean)
                // The text has already been read into the message, so clearing the field before
                // sending does not change what is sent.
                etChat.setText("")
                sendMessage(chatMsgBean)
            }
        }
    }

    /**
     * Reuses this instance for a new peer. The old read observer is disposed and initData rebuilds
     * the adapter. initListener then registers another scroll listener on the same RecyclerView.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        imDisposable?.dispose()
        initData()
        initListener()
    }

    /**
     * Bottom popup that hosts a fragment. It is an inner class so that it can use the activity's
     * supportFragmentManager.
     */
    inner class FlutterGiftPopupView(
        context: Context,
        private val fragment: Fragment
    ) : BottomPopupView(context) {

        // 使用 lazy 延迟初始化，仅在首次使用时创建
        private val containerView by lazy {
            // A generated id gives the fragment transaction a unique container to find. The
            // container is created once and reused.
            FragmentContainerView(context).apply {
                id = View.generateViewId()
                layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }

        /**
         * The container is added to the popup content before the transaction, so the fragment's
         * target view exists when the commit runs.
         */
        override fun addInnerContent() {
            // 添加容器到弹窗内容区域
            bottomPopupContainer.addView(containerView)

            supportFragmentManager.beginTransaction()
                .add(containerView.id, fragment)
                .commit()
        }
    }
}

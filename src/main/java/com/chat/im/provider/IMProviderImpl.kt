package com.chat.im.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.chat.app.socketobserver.GlobalMessageObserver
import com.chat.base.base.BaseApp
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.UserMessage
import com.chat.base.chatsocket.ActionHelper
import com.chat.base.chatsocket.SocketMsgHandlerListener
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.chatsocket.dispatch.MessageCenter
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.net.repository.ChatBeanLastRepository
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.picture.GlideEngine
import com.chat.base.provider.IMProvider
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.im.ui.ChatActivity
import com.chat.im.ui.ChatFoldListActivity
import com.chat.im.ui.ChatMsgActivity
import com.chat.im.ui.ChattingRoomWindowDialog
import com.chat.im.ui.fragment.HomeChatFragment
import com.chat.im.ui.message.NoticeMessageActivity
import com.chat.im.ui.message.PraiseMessageActivity
import com.chat.im.ui.vm.ChatListViewModel
import com.luck.picture.lib.engine.ImageEngine
import com.lxj.xpopup.XPopup
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * IM provider, ARouter path "/im/im_provider" (ProviderUtil.getIMProvider): opens the chat screens
 * of this module and connects the IM socket with its message observer.
 */
class IMProviderImpl : IMProvider {

    /** The app-wide socket observer; one instance, so registering twice is a no-op. */
    private val messageObserver by lazy { GlobalMessageObserver() }

    /** The half-screen chat last shown inside a room (showRoomChatDetailActivity). */
    private var roomChatDialog: ChattingRoomWindowDialog? = null

    override fun init(context: Context?) {
    }

    /** Session id of the chat with [toUid]: own uid first, e.g. "12-34". */
    private fun sessionId(toUid: String) = "${LoginUtils.getUid()}-$toUid"

    /**
     * Starts [cls] from the top activity; without one the application starts it in a new task.
     */
    private fun start(cls: Class<out Activity>, fill: Intent.() -> Unit = {}) {
        val top: Activity? = GlobalFun.topActivity
        val context: Context = top ?: BaseApp.instance
        val intent = Intent(context, cls).apply(fill)
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    override fun jumpChatActivity(toUid: String) {
        start(ChatActivity::class.java) { putExtra("touid", toUid) }
    }

    /**
     * Arguments of the Flutter route "ConversionDetail": each String, Int, Boolean and Double value
     * becomes an extra of ChatActivity under its own key; the user is "touid", or "uid" when the
     * route names it so.
     */
    override fun jumpChatActivity(argument: Map<String, Any?>) {
        start(ChatActivity::class.java) {
            argument.forEach { (key, value) ->
                when (value) {
                    is String -> putExtra(key, value)
                    is Int -> putExtra(key, value)
                    is Boolean -> putExtra(key, value)
                    is Double -> putExtra(key, value)
                }
            }
            if (getStringExtra("touid").isNullOrEmpty()) {
                argument["uid"]?.let { putExtra("touid", it.toString()) }
            }
        }
    }

    override fun jumpChatActivityWithFlags(context: Context, toUid: String?, flags: Int) {
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("touid", toUid ?: "")
        intent.flags = flags
        context.startActivity(intent)
    }

    /** 互动消息 (praised), as ChatMsgUtils opens it. */
    override fun jumpToInteractivePage(toUid: String, sessionId: String?) {
        start(PraiseMessageActivity::class.java) {
            putExtra("touid", toUid)
            putExtra("sessionID", sessionId ?: sessionId(toUid))
        }
    }

    override fun jumpToActivityPage() {
        start(ChatMsgActivity::class.java)
    }

    /** 打招呼 (folded greetings) list. */
    override fun jumpToSayHiPage() {
        start(ChatFoldListActivity::class.java)
    }

    /** 系统消息 (admin), as ChatMsgUtils opens it. */
    override fun jumpToSystemPage(toUid: String, sessionId: String?) {
        start(NoticeMessageActivity::class.java) {
            putExtra("touid", toUid)
            putExtra("sessionID", sessionId ?: sessionId(toUid))
            putExtra("type", "admin")
            putExtra("isInRoom", false)
        }
    }

    /** Session id "uid-touid"; half screen opens the in-room chat popup, else ChatActivity. */
    override fun jumpToChatBySessionId(sessionId: String, isHalfScreen: Boolean) {
        val toUid = sessionId.substringAfter("-")
        if (isHalfScreen) showRoomChatDetailActivity(toUid) else jumpChatActivity(toUid)
    }

    /** Every session of the logged-in user counts as read. */
    override fun cleanUnRead() {
        AppScope.scope.launch(Dispatchers.IO) {
            ChatBeanLastRepository.getLastBeanTest(LoginUtils.getUid()).forEach {
                ChatBeanLastRepository.updateReadState(it.sessionId)
            }
        }
    }

    /**
     * Connects the IM socket (only when logged in; see WebSocketManage.startConnect) and registers
     * the app's socket observer with MessageCenter.
     */
    override fun registerImSocketObserver() {
        MessageCenter.registerMessageObserver(messageObserver)
        WebSocketManage.getInstance().startConnect()
    }

    override fun unRegisterImSocketObserver() {
        MessageCenter.unregisterMessageObserver(messageObserver)
    }

    /** The sessions of the logged-in user, as JSON. */
    override fun getChatList(): String {
        return GlobalFun.toJson2(ChatBeanLastRepository.getLastBeanTest(LoginUtils.getUid()))
    }

    /** One page of the stored messages of the chat with [toUid], as JSON. */
    override fun getAllMessageWithId(toUid: String, showPage: Int): String? {
        return GlobalFun.toJson2(ChatMessageRepository.getListPage(sessionId(toUid), showPage))
    }

    /** No recommend-task message is handled here. */
    override fun recommendTaskParseMsg(data: ChatMessage): Boolean {
        return false
    }

    /**
     * A socket notice about one chat (GlobalMessageObserver) shows only while that chat is open.
     */
    override fun showToastMsg(uid: String, message: String) {
        val top = GlobalFun.topActivity
        val chatOpen = (top is ChatActivity && ChatActivity.getCurrentUid() == uid) ||
            (roomChatDialog?.isShow == true && roomChatDialog?.toUid == uid)
        if (chatOpen && message.isNotEmpty()) {
            ToastUtils.showShort(message)
        }
    }

    /** Reports the messages [allSequenceIds] of the chat with [toUid] as read. */
    override fun setMessageRead(toUid: String, allSequenceIds: String, messageId: String) {
        WebSocketManage.getInstance().sendRaw(ActionHelper.buildUploadReadJson(toUid, allSequenceIds))
        ChatBeanLastRepository.updateReadState(sessionId(toUid))
    }

    /**
     * Sends a text message to [toUid]; [listener] hears how the send ended. Returns the message id.
     */
    override fun sendMessage(
        toUid: String,
        content: String,
        type: Int,
        listener: SocketMsgHandlerListener
    ): String {
        val message = ChatMsgBuilder.builderTextMsg(toUid, content)
        WebSocketManage.getInstance().setMsgHandlerListener(listener)
        WebSocketManage.getInstance().sendMessage(message)
        ChatBeanLastRepository.insert(message)
        return message.message_id
    }

    override fun checkLeftMessageReadState(toUid: String, seqAll: String) {
        WebSocketManage.getInstance().sendRaw(ActionHelper.buildCheckReadJson(toUid, seqAll))
    }

    override fun providerImageEngine(): ImageEngine {
        return GlideEngine.createGlideEngine()
    }

    override fun providerMsgListFragment(): Fragment {
        return HomeChatFragment()
    }

    /** Passed on to the in-room chat popup, when one is showing. */
    override fun setChatCloseState(state: String) {
        roomChatDialog?.setChatCloseState(state)
    }

    override fun getChatFoldActivity(): Activity? {
        return ActivityUtils.getActivityList().firstOrNull { it is ChatFoldListActivity }
    }

    /**
     * 聊天室小单聊: the message list (Flutter route "imListPage", the messages tab) over the room;
     * a chat picked there comes back as showRoomChatDetailActivity.
     */
    override fun showRoomChatActivity(activity: Activity) {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("imListPage")
    }

    /** Total unread count over the logged-in user's sessions, null when none are stored. */
    override fun getMessageUnreadNum(): Int? {
        val sessions = ChatBeanLastRepository.getLastBeanTest(LoginUtils.getUid())
        if (sessions.isEmpty()) return null
        return sessions.sumOf { ChatBeanLastRepository.getALlUnreadNum(it.sessionId) ?: 0 }
    }

    /** 聊天室小单聊-详情: the chat with [toUid] as a popup over the top activity (the room). */
    override fun showRoomChatDetailActivity(toUid: String) {
        val topActivity = GlobalFun.topActivity ?: return
        val dialog = ChattingRoomWindowDialog(topActivity, toUid)
        roomChatDialog = dialog
        XPopup.Builder(topActivity)
            .dismissOnTouchOutside(true)
            .isDestroyOnDismiss(true)
            .moveUpToKeyboard(false)
            .asCustom(dialog)
            .show()
    }

    /**
     * Fetches the server's system entries (notice, voice_chat) as the chat list does
     * (ChatListViewModel.requestMessageFromNet) and hands them to [callback] on the main thread.
     */
    override fun requestNetMessages(callback: (messages: List<UserMessage>) -> Unit) {
        val model = ChatListViewModel()
        model.messageListFromNet.observeForever(object : Observer<List<UserMessage>> {
            override fun onChanged(value: List<UserMessage>) {
                model.messageListFromNet.removeObserver(this)
                callback(value)
            }
        })
        model.requestMessageFromNet()
    }

    /** No friend picker exists in this module; nothing opens. */
    override fun selectFriendsList(context: Activity) {
        LogUtils.logMessage("IMProviderImpl", "selectFriendsList: no friend picker")
    }

    /** No friend picker exists in this module to choose whom to invite; nothing opens. */
    override fun inviteFriend(context: Activity, gameType: String, roomId: String, teamId: String?) {
        LogUtils.logMessage("IMProviderImpl", "inviteFriend $gameType $roomId: no friend picker")
    }

    override fun inviteFriend(context: Context, gameType: String, roomId: String, teamId: String?) {
        LogUtils.logMessage("IMProviderImpl", "inviteFriend $gameType $roomId: no friend picker")
    }
}

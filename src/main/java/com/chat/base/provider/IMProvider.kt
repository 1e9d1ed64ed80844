/*
 * Declares the instant messaging services reached through ARouter: opening chat pages, registering
 * the socket listener, reading and marking messages, sending custom messages and supplying the
 * image engine and message list Fragment. Several methods return conversation or message data as
 * Strings rather than typed objects. Callers register the socket observer before relying on
 * incoming messages, and unregister it to stop them.
 */
package com.chat.base.provider

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.template.IProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.UserMessage
import com.chat.base.chatsocket.SocketMsgHandlerListener
import com.luck.picture.lib.engine.ImageEngine

/**
 * Resolved through ARouter as an IProvider service.
 */
interface IMProvider : IProvider {
    /***
     * 跳转聊天页面
     */
    fun jumpChatActivity(toUid: String)

    /**
     * 跳转聊天页面
     * @param argument 跳转参数
     */
    fun jumpChatActivity(argument: Map<String, Any?>)

    /**
     * sessionId may be null; toUid is always required.
     */
    fun jumpToInteractivePage(toUid: String, sessionId: String?)

    /**
     * 跳转到活动页面
     */
    fun jumpToActivityPage()

    /**
     * 跳转到打招呼页面
     */
    fun jumpToSayHiPage()

    /**
     * 清空未读
     */
    fun cleanUnRead()

    /**
     * 注册IM消息监听
     */
    fun registerImSocketObserver()

    /**
     * 取消注册IM消息监听
     */
    fun unRegisterImSocketObserver()

    /**
     * 获取会话列表
     */
    fun getChatList(): String

    /**
     * 获取消息列表
     */
    fun getAllMessageWithId(toUid: String, showPage: Int): String?


    /**
     * 消息体解析
     */
    fun recommendTaskParseMsg(data: ChatMessage): Boolean

    /**
     * 提示消息Toast
     */
    fun showToastMsg(uid: String, message: String)

    /**
     * 设置消息已读
     */
    fun setMessageRead(toUid: String, allSequenceIds: String, messageId: String)

    /**
     *  发送自定义消息
     */
    fun sendMessage(toUid: String, content: String, type: Int, listener: SocketMsgHandlerListener): String

    /**
     * 检查消息已读状态
     */
    fun checkLeftMessageReadState(toUid: String, seqAll: String)

    /**
     * ImageEngine
     */
    fun providerImageEngine(): ImageEngine

    /**
     * MessageListFragment
     */
    fun providerMsgListFragment(): Fragment

    /**
     * 设置聊天界面是否要关闭
     */
    fun setChatCloseState(state: String)

    //获取聊天界面Activity
    fun getChatFoldActivity(): Activity?

    /**
     * 显示聊天界面
     */
    fun showRoomChatActivity(activity: Activity)

    /**
     * Nullable, so callers must tell "unknown" apart from zero unread messages.
     */
    fun getMessageUnreadNum(): Int?

    /**
     * 跳转到聊天
     */
    fun jumpToChatBySessionId(sessionId: String, isHalfScreen: Boolean = false)

    fun jumpToSystemPage(toUid: String, sessionId: String?)

    fun showRoomChatDetailActivity(toUid: String)

    /**
     * The result arrives through the callback instead of being returned.
     */
    fun requestNetMessages(callback: (messages: List<UserMessage>) -> Unit)

    fun selectFriendsList(context: Activity)

    /**
     * flags is an Int, so Intent flag values can be passed through.
     */
    fun jumpChatActivityWithFlags(context: Context, toUid: String?, flags: Int)

    /**
     * An Activity argument matches this overload, because Kotlin picks the more specific parameter
     * type over the Context one.
     */
    fun inviteFriend(context: Activity, gameType: String, roomId: String, teamId: String? = null)

    fun inviteFriend(context: Context, gameType: String, roomId: String, teamId: String? = null)
}

/*
 * Routes a tapped chat-list message to the screen for its type. Both navigate methods return early
 * unless the context and the message are present and the type is non-empty. They then build one
 * fresh Intent and switch on the type string. Direct chat types go through openChatPage, family
 * and live threads go through openFamilyMessageList, and other types start their own activity with
 * touid and sometimes sessionID extras. "notice" opens a Flutter page, and unlisted types fall
 * into an empty branch, so nothing opens. While the user is in a room, openChatPage shows a popup
 * window instead of starting an activity.
 */
package com.chat.im.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.chat.base.bean.message.UserMessage
import com.chat.base.ktx.getTopActivity
import com.chat.base.provider.ProviderUtil
import com.chat.im.adapter.ChatListAdapter
import com.chat.im.ui.ChatActivity
import com.chat.im.ui.ChatFoldListActivity
import com.chat.im.ui.ChatMsgActivity
import com.chat.im.ui.ChattingRoomWindowDialog
import com.chat.im.ui.message.FamilyMessageListActivity
import com.chat.im.ui.message.NoticeMessageActivity
import com.chat.im.ui.message.PraiseMessageActivity
import com.chat.im.ui.message.VisitNotifyActivity
import com.lxj.xpopup.XPopup

@SuppressLint("StaticFieldLeak")
class ChatMsgUtils {

    companion object {
        /**
         * Backing field for instance; it stays null until instance is first read.
         */
        @Volatile
        private var singleton: ChatMsgUtils? = null

        @JvmStatic
        val isEnabled: Boolean = false

        /**
         * Reports isEnabled, which is fixed at false here.
         */
        @JvmStatic
        fun isDebugEnabled(): Boolean = isEnabled

        // Lazily created shared instance
        val instance: ChatMsgUtils
            get() {
                // Created on first access and reused afterwards, so every caller of instance
                // shares one object; the class holds no fields, so sharing it carries no state.
                if (singleton == null) {
                    singleton = ChatMsgUtils()
                }
                return singleton as ChatMsgUtils
            }
    }

    /**
     * Routing for callers without a ChatListAdapter. Unlike the adapter variant, it handles
     * "activity", but it has no branch for "union" or "live", so those types open nothing here.
     */
    fun navigateByMessageType(context: Context?, message: UserMessage?, isInRoom: Boolean) {
        // A null context, a null message, or a null or empty type ends the call without
        // navigating.
        if (message != null && !TextUtils.isEmpty(message.type) && context != null) {
            // One Intent is built per call and handed to whichever branch runs; each branch sets
            // the target class itself.
            val chatIntent = Intent()
            when (message.type) {
                "one", "chat", "task", "allhi" -> {
                    openChatPage(chatIntent, context, message, isInRoom)
                }
                "visit" -> {
                    chatIntent.setClass(context, VisitNotifyActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    context.startActivity(chatIntent)
                }
                "chat_fold" -> {
                    chatIntent.setClass(context, ChatFoldListActivity::class.java)
                    context.startActivity(chatIntent)
                }
                "voice_chat" -> {
                    //语音聊天
                }
                "activity" -> {
                    chatIntent.setClass(context, ChatMsgActivity::class.java)
                    context.startActivity(chatIntent)
                }
                "admin" -> {
                    chatIntent.setClass(context, NoticeMessageActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    // The admin notice screen also receives the session id, a literal "admin" type
                    // and the in-room flag.
                    chatIntent.putExtra("sessionID", message.sessionId)
                    chatIntent.putExtra("type", "admin")
                    chatIntent.putExtra("isInRoom", isInRoom)
                    context.startActivity(chatIntent)
                }
                "praised" -> {
                    chatIntent.setClass(context, PraiseMessageActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    chatIntent.putExtra("sessionID", message.sessionId)
                    context.startActivity(chatIntent)
                }
                "notice" -> {
                    // Opens the Flutter page officialTipsList through the provider rather than an
                    // Android Intent, so chatIntent goes unused on this path.
                    ProviderUtil.getFlutterProvider().jumpFlutterPage("officialTipsList")
                }
                else -> {}
            }
        }
    }

    /**
     * Same routing as navigateByMessageType, except that "union" and "live" go to the family
     * message list and there is no "activity" branch; the adapter is only passed on to
     * openFamilyMessageList.
     */
    fun navigateByMessageTypeWithAdapter(
        context: Context?,
        message: UserMessage?,
        adapter: ChatListAdapter,
        isInRoom: Boolean
    ) {
        if (message != null && !TextUtils.isEmpty(message.type) && context != null) {
            val chatIntent = Intent()
            when (message.type) {
                "one", "chat" -> {
                    openChatPage(chatIntent, context, message, isInRoom)
                }
                "union", "live" -> {
                    // The family list receives the message's own type as an extra, so "union" and
                    // "live" reach the same screen and are told apart by that value.
                    openFamilyMessageList(chatIntent, context, message, adapter, isInRoom)
                }
                "visit" -> {
                    chatIntent.setClass(context, VisitNotifyActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    context.startActivity(chatIntent)
                }
                "chat_fold" -> {
                    chatIntent.setClass(context, ChatFoldListActivity::class.java)
                    context.startActivity(chatIntent)
                }
                "voice_chat" -> {
                    //语音聊天
                }
                "admin" -> {
                    chatIntent.setClass(context, NoticeMessageActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    chatIntent.putExtra("sessionID", message.sessionId)
                    chatIntent.putExtra("type", "admin")
                    chatIntent.putExtra("isInRoom", isInRoom)
                    context.startActivity(chatIntent)
                }
                "allhi" -> {
                    openChatPage(chatIntent, context, message, isInRoom)
                }
                "task" -> {
                    openChatPage(chatIntent, context, message, isInRoom)
                }
                "praised" -> {
                    chatIntent.setClass(context, PraiseMessageActivity::class.java)
                    chatIntent.putExtra("touid", message.toUid)
                    chatIntent.putExtra("sessionID", message.sessionId)
                    context.startActivity(chatIntent)
                }
                "notice" -> {
                    ProviderUtil.getFlutterProvider().jumpFlutterPage("officialTipsList")
                }
                else -> {}
            }
        }
    }

    /**
     * Opens a one-to-one chat with message.toUid. Inside a room, it keeps the user there by
     * showing ChattingRoomWindowDialog as a popup on the current top activity instead of starting
     * ChatActivity; the supplied intent is used only outside a room.
     */
    fun openChatPage(
        intent: Intent,
        context: Context,
        message: UserMessage,
        isInRoom: Boolean
    ) {
        if (isInRoom) {
            val topActivity: Activity? = getTopActivity()
            // With no top activity nothing is shown, and the return below still keeps ChatActivity
            // from starting.
            if (topActivity != null) {
                // The popup closes on an outside tap, is destroyed on dismiss so each call builds
                // a new dialog, and does not move up for the keyboard.
                XPopup.Builder(topActivity)
                    .dismissOnTouchOutside(true)
                    .isDestroyOnDismiss(true)
                    .moveUpToKeyboard(false)
                    .asCustom(ChattingRoomWindowDialog(topActivity, message.toUid))
                    .show()
            }
            return
        }
        intent.setClass(context, ChatActivity::class.java)
        intent.putExtra("touid", message.toUid)
        context.startActivity(intent)
    }

    /**
     * Starts FamilyMessageListActivity with the target uid, the session id and the message type,
     * reusing the intent supplied by the caller.
     */
    fun openFamilyMessageList(
        intent: Intent,
        context: Context,
        message: UserMessage,
        adapter: ChatListAdapter,
        isInRoom: Boolean
    ) {
        intent.setClass(context, FamilyMessageListActivity::class.java)
        intent.putExtra("touid", message.toUid)
        intent.putExtra("sessionID", message.sessionId)
        intent.putExtra("type", message.type)
        context.startActivity(intent)
    }
}

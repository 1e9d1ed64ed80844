package com.chat.im.utils

import android.content.Context
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.base.bean.message.ChatMessage
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.util.LoginUtils
import com.chat.im.adapter.ChatMsgAdapter
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Read receipts and session helpers shared by the one-to-one chat screens.
 *
 * Messages received from the peer (location 1) start unread (read_status 0). Marking them read
 * sets read_status 1 in the session table and tells the server with "upload_read" (session id =
 * peer uid, newest sequence id). For the user's own messages (location 2) the screens ask the
 * server with "check_read", whose "check_read_ack" updates their state.
 */
object ImUtils {

    /** Received from the peer. */
    private const val LOCATION_LEFT = 1

    /** Sent by this user. */
    private const val LOCATION_RIGHT = 2

    /**
     * The session (table) id of a chat with toUid: "<own uid>-<toUid>", e.g. "100-200".
     */
    @JvmStatic
    fun getSession(toUid: String?): String = "${LoginUtils.getUid()}-$toUid"

    @JvmStatic
    fun buildSessionId(toUid: String?): String = getSession(toUid)

    /**
     * True for a non-empty string of decimal digits only, e.g. "12"; false for "", "1.5" or "-3".
     */
    @JvmStatic
    fun isNumeric(str: String?): Boolean {
        if (str.isNullOrEmpty()) return false
        return str.all { it in '0'..'9' }
    }

    /**
     * Subscribes to the messages a screen pushes while it is open and marks the received ones of
     * this chat read, in batches collected over half a second.
     */
    @JvmStatic
    fun observeAndMarkRead(context: Context?, messages: Observable<ChatMessage>, toUid: String?): Disposable {
        return messages
            .buffer(500, TimeUnit.MILLISECONDS)
            .filter { it.isNotEmpty() }
            .observeOn(Schedulers.io())
            .subscribe({ batch ->
                markMessagesRead(context, batch, toUid)
            }, { it.printStackTrace() })
    }

    /**
     * Marks the received messages that are on screen read, once scrolling has stopped.
     */
    @JvmStatic
    fun markVisibleMessagesRead(recyclerView: RecyclerView?, adapter: ChatMsgAdapter?, toUid: String?) {
        if (recyclerView == null || adapter == null) return
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) return
        val headers = adapter.headerLayoutCount
        val visible = mutableListOf<ChatMessage>()
        for (position in first..last) {
            val item = adapter.getItem(position - headers) ?: continue
            visible.add(item)
        }
        markMessagesRead(recyclerView.context, visible, toUid)
    }

    /**
     * Sets the unread received messages of the list read, locally and on the server.
     */
    @JvmStatic
    fun markMessagesRead(context: Context?, list: List<ChatMessage>?, toUid: String?) {
        if (list.isNullOrEmpty() || TextUtils.isEmpty(toUid)) return
        val unread = list.filter { it.location == LOCATION_LEFT && it.read_status == 0 }
        if (unread.isEmpty()) return
        for (message in unread) {
            message.read_status = 1
            ChatMessageRepository.updateMessageReadStatus(message)
        }
        val newest = unread.maxOf { it.sequence_id }
        WebSocketManage.getInstance().sendAction(toUid, newest.toString())
    }

    /**
     * Reports a loaded page of history received: the newest received message's sequence id goes
     * to the server as read, and the session's stored messages are all read from now on.
     */
    @JvmStatic
    fun reportReceivedMessages(context: Context?, list: List<ChatMessage>?, toUid: String?) {
        if (list.isNullOrEmpty() || TextUtils.isEmpty(toUid)) return
        val received = list.filter { it.location == LOCATION_LEFT }
        if (received.isEmpty()) return
        val newest = received.maxOf { it.sequence_id }
        WebSocketManage.getInstance().sendAction(toUid, newest.toString())
        ChatMessageRepository.updateAllMsgReadstate(toUid)
    }

    /**
     * Asks the server whether the peer has read this user's messages in the list (check_read with
     * the newest own sequence id); the answer comes back as check_read_ack.
     */
    @JvmStatic
    fun handleReadState(context: Context?, list: List<ChatMessage>?, toUid: String?) {
        if (list.isNullOrEmpty() || TextUtils.isEmpty(toUid)) return
        val own = list.filter { it.location == LOCATION_RIGHT && it.sequence_id > 0 }
        if (own.isEmpty()) return
        val newest = own.maxOf { it.sequence_id }
        WebSocketManage.getInstance().sendCustomAction(toUid, newest.toString())
    }

    /**
     * A page loaded by the half-screen chat: received messages reported and marked read.
     */
    @JvmStatic
    fun processLoadedMessages(context: Context?, list: List<ChatMessage>?, toUid: String?) {
        reportReceivedMessages(context, list, toUid)
        markMessagesRead(context, list, toUid)
    }

    /**
     * An older page loaded by the half-screen chat: the read state of the user's own messages is
     * asked for.
     */
    @JvmStatic
    fun processHistoryMessages(context: Context?, list: List<ChatMessage>?, toUid: String?) {
        handleReadState(context, list, toUid)
    }

    /**
     * The "unread messages" tip shows on the first load when the loaded batch holds unread received
     * messages that are not all on screen, i.e. the list can still scroll up to them.
     */
    @JvmStatic
    fun shouldShowUnreadTip(recyclerView: RecyclerView?, list: List<ChatMessage>?, isFirst: Boolean): Boolean {
        if (!isFirst || recyclerView == null || list.isNullOrEmpty()) return false
        val unread = list.count { it.location == LOCATION_LEFT && it.read_status == 0 }
        if (unread == 0) return false
        return recyclerView.canScrollVertically(-1) || unread > recyclerView.childCount
    }
}

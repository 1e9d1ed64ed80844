package com.chat.base.net.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.MediatorLiveData
import com.chat.base.bean.message.ChatLastBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.UserMessage
import com.chat.base.db.DjDataBase
import com.chat.base.db.dao.ChatLastBeanDao
import com.chat.base.ktx.AppScope
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * The last message of each chat session (table last_bean, one row per session id
 * "<own uid>-<other uid>") with the session's unread count: what the chat list shows.
 */
object ChatBeanLastRepository {

    private const val TAG = "ChatBeanLastRepository"

    private fun dao(): ChatLastBeanDao? = DjDataBase.getInstance()?.getChatLastBeanDao()

    /** Takes the writes below one at a time, in the order they were asked for (the lock is fair). */
    private val writeLock = Mutex()

    /**
     * Runs [write] in the background after the writes asked for before it: each reads the row and
     * writes it back whole, so two at once would lose a count. Started on the caller's thread, so
     * it queues for the lock in call order.
     */
    private fun inOrder(what: String, write: suspend (ChatLastBeanDao) -> Unit) {
        AppScope.scope.launch(Dispatchers.IO, CoroutineStart.UNDISPATCHED) {
            writeLock.withLock {
                withContext(Dispatchers.IO) {
                    try {
                        dao()?.let { write(it) }
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "$what: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * Makes the message the session's last one; a message not yet read (one received) adds one
     * to the unread count. Runs in the background.
     */
    fun insert(message: ChatMessage) {
        inOrder("insert") { dao ->
            val old = dao.getLastBeanBySessionId(message.session_id)
            val bean = ChatLastBean().apply {
                session_id = message.session_id
                to_uid = message.to_uid
                userid = message.userid
                type = message.type
                msg_type = message.msg_type
                sequence_id = message.sequence_id
                timestamp = message.timestamp
                content = message.content
                unread_num = (old?.unread_num ?: 0) + if (message.read_status == 0) 1 else 0
            }
            dao.upsertLastBean(bean)
        }
    }

    /** The session has been read: its unread count goes to 0 (in the background). */
    fun updateReadState(sessionId: String) {
        inOrder("updateReadState") { dao -> dao.updateUnreadNum(sessionId, 0) }
    }

    /** The unread count of the session, null when there is no such session. */
    fun getALlUnreadNum(sessionId: String): Int? =
        dao()?.findBySessionPart(sessionId)?.firstOrNull { it.session_id == sessionId }?.unread_num

    /** The sessions of this user, oldest first, kept current. */
    fun getLastBean(uid: String): LiveData<List<UserMessage>> =
        dao()?.observeBySessionAndFollowType(uid)?.let { source -> mapLive(source) { list -> list.map(::toUserMessage) } }
            ?: MutableLiveData(emptyList())

    /** The sessions of this user of one type ("one", "allhi"...), kept current. */
    fun getLastBean(uid: String, type: String): LiveData<List<UserMessage>> =
        dao()?.observeBySessionPart(uid, type)?.let { source -> mapLive(source) { list -> list.map(::toUserMessage) } }
            ?: MutableLiveData(emptyList())

    /** The sessions of this user as they are now. */
    fun getLastBeanTest(uid: String): List<UserMessage> =
        dao()?.findBySessionPart(uid)?.map(::toUserMessage) ?: emptyList()

    /** The total unread count over this user's sessions, emitted again on every change. */
    fun getUnRead(userId: String): Flow<Int> =
        dao()?.flowBySessionInfo(userId)?.map { list -> list.sumOf { it.unread_num } } ?: flowOf(0)

    /** The total unread count over this user's sessions other than the greetings ("allhi"). */
    fun getUnReadExceptHi(userId: String): LiveData<Int?> =
        dao()?.observeBySessionAndFollowType(userId)
            ?.let { source -> mapLive(source) { list -> list.filter { it.type != "allhi" }.sumOf { it.unread_num } } }
            ?: MutableLiveData(0)

    /** Moves the chat with this user to another type of the chat list ("allhi", "one"). */
    suspend fun changeMsgTypeUid(uid: String, type: String) {
        val dao = dao() ?: return
        val bean = dao.getLastBeanBySessionId("${LoginUtils.getUid()}-$uid") ?: return
        bean.type = type
        dao.upsertLastBean(bean)
    }

    /** The type of the chat with this user, null when there is none. */
    fun getMsgType(uid: String): String? = try {
        dao()?.findTypeBySessionId("${LoginUtils.getUid()}-$uid")
    } catch (e: Exception) {
        null
    }

    /**
     * clearMsg: the session's messages were cleared, so its last message and unread count are
     * emptied; otherwise the session is removed from the list.
     */
    suspend fun clearLastBean(sessionId: String, clearMsg: Boolean) {
        val dao = dao() ?: return
        if (clearMsg) {
            val bean = dao.getLastBeanBySessionId(sessionId) ?: return
            bean.content = ""
            bean.unread_num = 0
            dao.upsertLastBean(bean)
        } else {
            dao.deleteBySessionId(sessionId)
        }
    }

    /** A LiveData holding [transform] of each value of [source]. */
    private fun <X, Y> mapLive(source: LiveData<X>, transform: (X) -> Y): LiveData<Y> {
        val result = MediatorLiveData<Y>()
        result.addSource(source) { value -> result.setValue(transform(value)) }
        return result
    }

    /**
     * The session with what the stored user (chat_user) and its pin and remark (chat_top_remark)
     * add for the list; the other user is the part of the session id after "-".
     */
    private fun toUserMessage(bean: ChatLastBean): UserMessage {
        val user = DjDataBase.getInstance()?.chatUserDao?.getUser(bean.session_id.substringAfter("-"))
        val topRemark = ChatTopRemarkRepository.getTopRemarkInfo(bean.session_id)
        return UserMessage(
            sessionId = bean.session_id,
            userId = bean.userid,
            toUid = bean.to_uid,
            type = bean.type,
            msgType = bean.msg_type,
            timeStamp = bean.timestamp,
            unReadNum = bean.unread_num,
            nickname = user?.pw_nickname ?: "",
            avatar = user?.pw_avatar ?: "",
            avatarFrame = user?.avatar_frame ?: "",
            content = bean.content,
            topState = topRemark?.topStatus ?: "0",
            topTime = topRemark?.topTime ?: 0,
            remark = topRemark?.remark ?: ""
        )
    }
}

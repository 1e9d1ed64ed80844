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
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The last message of each chat session (table last_bean, one row per session id
 * "<own uid>-<other uid>") with the session's unread count: what the chat list shows.
 */
object ChatBeanLastRepository {

    private const val TAG = "ChatBeanLastRepository"

    private fun dao(): ChatLastBeanDao? = DjDataBase.getInstance()?.getChatLastBeanDao()

    /**
     * Makes the message the session's last one; a message not yet read (one received) adds one
     * to the unread count. Runs in the background.
     */
    fun insert(message: ChatMessage) {
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                val dao = dao() ?: return@launch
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
            } catch (e: Exception) {
                LogUtils.e(TAG, "insert: ${e.message}")
            }
        }
    }

    /** The session has been read: its unread count goes to 0 (in the background). */
    fun updateReadState(sessionId: String) {
        AppScope.scope.launch(Dispatchers.IO) {
            try {
                dao()?.updateUnreadNum(sessionId, 0)
            } catch (e: Exception) {
                LogUtils.e(TAG, "updateReadState: ${e.message}")
            }
        }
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

    private fun toUserMessage(bean: ChatLastBean) = UserMessage(
        sessionId = bean.session_id,
        userId = bean.userid,
        toUid = bean.to_uid,
        type = bean.type,
        msgType = bean.msg_type,
        timeStamp = bean.timestamp,
        unReadNum = bean.unread_num,
        content = bean.content
    )
}

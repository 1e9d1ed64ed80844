/*
 * Stores, for each chat with another user, the local user's remark on that person and whether the
 * chat is pinned, together with a pin time, in one database row. Each row is keyed by a session id
 * made of the logged-in uid, a hyphen and the peer's id. Only getTopRemarkInfo reads on the
 * caller's thread. Every write method launches a coroutine on the IO dispatcher, returns at once,
 * and catches and prints its exceptions. modifyRemark and modifyTop insert a missing row under a
 * shared mutex, or pass an existing row to setChatUserRemark or setTopChat to update.
 */
package com.chat.base.net.repository

import com.chat.base.bean.message.ChatRemarkBean
import com.chat.base.bean.message.ChatTopBean
import com.chat.base.bean.message.ChatTopRemark
import com.chat.base.db.DjDataBase
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ChatTopRemarkRepository {

    companion object {

        /**
         * Held by modifyRemark and modifyTop around their lookup and insert. The updates they hand
         * off to are launched as new coroutines, so those updates run outside this lock.
         */
        private val topRemarkLock = Mutex()

        /**
         * Returns null if there is no database instance or DAO, or if no row matches.
         */
        fun getTopRemarkInfo(sessionId: String): ChatTopRemark? {
            return DjDataBase.getInstance()?.chatTopRemarkDao()?.findBySessionId(sessionId)
        }

        /**
         * The caller gets no result. The DAO's return value is only written to the log.
         */
        fun insert(bean: ChatTopRemark) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    val insert = DjDataBase.getInstance()?.chatTopRemarkDao()
                        ?.insertTopRemark(bean)
                    LogUtils.log(
                        "数据库", "插入chatTopRemark结果：  $insert" +
                                "   更新ChatTopRemark为： ${bean.remark}"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Follows the same launch pattern as insert, but calls upsertTopRemark and logs nothing.
         */
        fun insertAbort(bean: ChatTopRemark) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    DjDataBase.getInstance()?.chatTopRemarkDao()
                        ?.upsertTopRemark(bean)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * The lookup and the insert of a missing row run under a lock shared with modifyTop, so
         * only one of them creates the row.
         */
        fun modifyRemark(bean: ChatRemarkBean.ListBean) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    topRemarkLock.withLock {
                    // The await suspends this coroutine while it still holds the lock, so the
                    // lookup and the insert that follows act as one step.
                    val topRemark = async(Dispatchers.IO) {
                        DjDataBase.getInstance()?.chatTopRemarkDao()
                            ?.findBySessionId(LoginUtils.getUid() + "-" + bean.target_id);
                    }.await();
                    // A new row gets topTime 0 and topStatus "0". For example, uid "10" and
                    // target_id "25" give the session id "10-25".
                    if (null == topRemark) {
                        val chatTopRemark = ChatTopRemark()
                        chatTopRemark.sessionId = LoginUtils.getUid() + "-" + bean.target_id
                        chatTopRemark.pwUid = bean.target_id
                        chatTopRemark.topTime = 0
                        chatTopRemark.remark = bean.remark
                        chatTopRemark.topStatus = "0"
                        DjDataBase.getInstance()?.chatTopRemarkDao()
                            ?.insertTopRemark(chatTopRemark)
                    } else {
                        // An existing row gets only its remark changed, and this happens in a
                        // separate coroutine.
                        setChatUserRemark(
                            LoginUtils.getUid() + "-" + bean.target_id,
                            bean.target_id,
                            bean.remark
                        )
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }

        /**
         * Works like modifyRemark, but for the pin state: it uses the bean's setTopTime and
         * topStatus.
         */
        fun modifyTop(bean: ChatTopBean.ListBean) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    topRemarkLock.withLock {
                    val topRemark = async(Dispatchers.IO) {
                        DjDataBase.getInstance()?.chatTopRemarkDao()
                            ?.findBySessionId(LoginUtils.getUid() + "-" + bean.target_id);
                    }.await();
                    if (null == topRemark) {
                        val chatTopRemark = ChatTopRemark()
                        chatTopRemark.sessionId = LoginUtils.getUid() + "-" + bean.target_id
                        chatTopRemark.pwUid = bean.target_id
                        chatTopRemark.topTime = bean.setTopTime
                        // The remark starts empty, so a later modifyRemark finds this row and
                        // updates it instead of inserting.
                        chatTopRemark.remark = ""
                        chatTopRemark.topStatus = bean.topStatus
                        DjDataBase.getInstance()?.chatTopRemarkDao()
                            ?.insertTopRemark(chatTopRemark)
                    } else {
                        setTopChat(
                            LoginUtils.getUid() + "-" + bean.target_id,
                            bean.setTopTime,
                            bean.topStatus
                        )
                    }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Reads the result of updateRemark as the number of rows changed. A null result, which
         * means no database, skips the insert fallback.
         */
        fun setChatUserRemark(sessionId: String, toUid: String, remark: String) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    val updateRemark = DjDataBase.getInstance()?.chatTopRemarkDao()
                        ?.updateRemark(sessionId, toUid, remark)
                    LogUtils.log(
                        "数据库", "更新remark结果：  $updateRemark" +
                                "   更新remark为： $remark"
                    )
                    // No row was updated, so the record does not exist yet
                    if (updateRemark != null && updateRemark == 0) {
                        LogUtils.log(
                            "数据库", "数据库无此数据，进行insert"
                        )
                        val chatTopRemark = ChatTopRemark()
                        // The key is rebuilt from the logged-in uid and toUid, not taken from the
                        // sessionId argument.
                        chatTopRemark.sessionId = LoginUtils.getUid() + "-" + toUid
                        chatTopRemark.pwUid = toUid
                        chatTopRemark.topTime = 0
                        // The remark is trimmed only on this insert path. The update above stores
                        // it as given.
                        chatTopRemark.remark = remark.trim()
                        chatTopRemark.topStatus = "0"
                        // insert launches one more coroutine, so the new row appears after this
                        // coroutine finishes.
                        insert(chatTopRemark)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * Only updates the row and never inserts. If no row exists for sessionId, nothing is
         * stored.
         */
        fun setTopChat(sessionId: String, topTime: Long, state: String) {
            CoroutinesUtils.getOrDefaultScope().launch(Dispatchers.IO) {
                try {
                    DjDataBase.getInstance()?.chatTopRemarkDao()
                        ?.updateTopTimeAndState(sessionId, topTime, state)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


    }


}

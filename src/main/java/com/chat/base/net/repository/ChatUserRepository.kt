/*
 * Keeps chat user profiles in the local database and fetches missing ones from the server. Reads
 * call the DAO on the caller's thread. Writes run as coroutines in CoroutinesUtils' scope, so
 * callers return before the rows are stored. requestUserInfoLeft adds the uid to uidList and then
 * enqueues a UserInfoCallback. That callback removes the uid again and stores each returned user
 * through insert. When that insert writes a row, it also creates a default ChatTopRemark for the
 * session if none exists yet.
 */
package com.chat.base.net.repository

import android.text.TextUtils
import com.chat.base.api.ApiInterface
import com.chat.base.bean.message.ChatTopRemark
import com.chat.base.bean.message.ChatUser
import com.chat.base.db.DjDataBase
import com.chat.base.net.RetrofitEngine
import com.chat.base.util.CoroutinesUtils
import com.chat.base.util.LoginUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

object ChatUserRepository {

    val TAG = "DbHelper  " + ChatUserRepository::class.simpleName

    // uids whose user info has been requested and not yet received
    internal var uidList: List<String> = ArrayList()

    private val poseidonService = RetrofitEngine.createPoseidonService(
        ApiInterface::class.java
    )

    /** The same as getChatUser. */
    fun query(uid: String?): ChatUser? = getChatUser(uid)

    fun getChatUser(uid: String?): ChatUser? {

        // A null or empty uid returns null without touching the database.
        if (uid.isNullOrEmpty()) return null

        try {
            // Null also comes back when the database or DAO is absent. A thrown exception is
            // printed and also ends in null.
            return DjDataBase.getInstance()?.chatUserDao?.findByUid(uid)
        } catch (e:Exception){
            e.printStackTrace()
        }

        return null
    }

    fun insert(user: ChatUser) {
        // The outer work runs on Default and each database call hops to IO, so insert returns at
        // once.
        CoroutinesUtils.getScope().launch(Dispatchers.Default) {
            val result = async(Dispatchers.IO) {
                DjDataBase.getInstance()?.chatUserDao?.insert(user)
            }.await()

            if (result != null) {
                // Only a positive insert result, such as a row id of 5, goes on to the remark
                // step. A null, zero or negative result skips it.
                if (result > 0) {
                    try {
                        // The session id is the logged-in uid, a hyphen and pw_uid, for example
                        // "10-42".
                        val chatTopRemark = async(Dispatchers.IO) {
                            DjDataBase.getInstance()?.getChatTopRemarkDao()
                                ?.findBySessionId(LoginUtils.getUid() + "-" + user.pw_uid)
                        }.await()
                        if (chatTopRemark == null) {
                            // The default remark is not pinned, has a top time of 0 and has empty
                            // text.
                            val topRemark = ChatTopRemark()
                            topRemark.sessionId = LoginUtils.getUid() + "-" + user.pw_uid
                            topRemark.pwUid = user.pw_uid
                            topRemark.setTopTime(0)
                            topRemark.remark = ""
                            topRemark.topStatus = ("0")
                            ChatTopRemarkRepository.insert(topRemark)
                        }
                    } catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    fun insertIgnore(userNew: ChatUser) {
        try {


            // This lookup runs synchronously on the caller's thread. A stored row with a non-empty
            // pw_uid means nothing is written.
            val user: ChatUser? = getChatUser(userNew.pw_uid)

            if (user != null && !TextUtils.isEmpty(user.pw_uid)) {
                return
            } else {
                // The write happens later on IO and, unlike insert(user), creates no
                // ChatTopRemark.
                CoroutinesUtils.getScope().launch(Dispatchers.IO) {
                    val user : ChatUser? =  userNew
                    if (user!= null){
                        DjDataBase.getInstance()?.chatUserDao?.insert(user)
                    }

                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * 根据id拉取用户信息
     */
    fun requestUserInfo(toUid: String?) {
        requestUserInfoLeft(toUid, false)
    }

    /**
     * 根据用户id拉取用户信息
     *
     * @param toUid 用户id
     * @param isLeft 是不是左边
     */
    fun requestUserInfoLeft(toUid: String?, isLeft: Boolean) {
        // Empty ids and ids already waiting for a response are skipped, so repeated calls for one
        // uid send a single request until the callback removes it.
        if (TextUtils.isEmpty(toUid) || uidList.contains(toUid)) return
        uidList = uidList + toUid.toString()

        val userInfoMap = mutableMapOf<String, String>(
            "token" to LoginUtils.getToken(), "to_uid" to toUid.toString()
        )

        // isLeft is passed on to the callback, which uses it to decide whether to call
        // ChatHiRepository.changeMsgType.
        poseidonService.getUserInfo(userInfoMap).enqueue(UserInfoCallback(isLeft))
    }


    /**
     * 修改用户资料
     */
    fun updateInfo(user: ChatUser) {
        // updateProfile receives only these six values. Other columns, such as level, keep their
        // stored values.
        CoroutinesUtils.getScope().launch(Dispatchers.IO) {
            DjDataBase.getInstance()?.chatUserDao?.updateProfile(
                user.pw_uid,
                user.pw_nickname,
                user.pw_avatar,
                user.avatar_frame,
                user.cpLevelIcon,
                user.cpIcon
            )
        }
    }

    fun insert(users: List<ChatUser>) {
        CoroutinesUtils.getScope().launch(Dispatchers.IO) {
            try {
                DjDataBase.getInstance()?.chatUserDao?.insertAll(users)
            } catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
}

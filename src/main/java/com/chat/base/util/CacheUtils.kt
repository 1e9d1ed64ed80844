/*
 * Persists, per logged-in user, a comma-joined list of gift-greeting session ids on disk and
 * mirrors it into one shared LiveData. Reading splits the stored string on commas, recording
 * appends a session, and removing rewrites the string without a given session. Each of these posts
 * the resulting list, so observers see what was last read or written. Disk keys start with the
 * current user id, and callers reach the class through the companion getInstance.
 */
package com.chat.base.util

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.CacheDiskUtils

class CacheUtils {

    /**
     * Created on first use; postValue lets updates come from any thread.
     */
    private val giftLiveDataLazy by lazy {
        MutableLiveData<List<String>>()
    }

    /**
     * Example: stored "a,b,a" with sessionId "a" leaves [b], which is posted and saved as "b".
     */
    fun removeGiftSession(sessionId: String) {
        val giftSessions = mutableListOf<String>()
        val content = CacheDiskUtils.getInstance().getString(LoginUtils.getUid() + "user_gift_list", "")
        if (!content.isNullOrEmpty()) {
            if (content.contains(",")) {
                val ls = content.split(",")
                for (i in ls) {
                    giftSessions.add(i)
                }
            } else {
                giftSessions.add(content)
            }
        }

        // Nothing stored, so it returns without posting or writing.
        if (giftSessions.isEmpty()) return

        try {
            val mutableList = giftSessions
            // Walks indices from the end so removing one entry does not shift the ones still to
            // check, which lets every match be removed.
            for (i in mutableList.indices.reversed()) {
                if (mutableList[i] == sessionId) {
                    try {
                        mutableList.removeAt(i)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        LogUtils.d("CacheUtils", "del error , ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getGiftLiveData().postValue(giftSessions)

        // Rejoins with commas and no trailing separator; a list emptied by the removal is saved as
        // an empty string.
        val sb = StringBuffer()
        for (index in giftSessions.indices) {
            if (index != 0) {
                sb.append(",")
            }
            sb.append(giftSessions[index])
        }
        CacheDiskUtils.getInstance().put(LoginUtils.getUid() + "user_gift_list", sb.toString())
    }

    fun getGiftLiveData(): MutableLiveData<List<String>> {
        return giftLiveDataLazy
    }

    /**
     * Blanks the per-user tag that recordGiftGreeting sets.
     */
    fun clearGiftTag() {
        CacheDiskUtils.getInstance().put(LoginUtils.getUid() + "user_gift_tag", "")
    }

    /**
     * Reads, posts and returns the stored list; a read failure yields an empty list.
     */
    fun getGiftList(): List<String> {
        val giftSessions = mutableListOf<String>()
        try {
            val content = CacheDiskUtils.getInstance().getString(LoginUtils.getUid() + "user_gift_list", "")
            if (!content.isNullOrEmpty()) {
                if (content.contains(",")) {
                    val ls = content.split(",")
                    for (i in ls) {
                        giftSessions.add(i)
                    }
                } else {
                    giftSessions.add(content)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        getGiftLiveData().postValue(giftSessions)

        return giftSessions
    }


    /**
     * Acts only for msgType "gift_greeting" at location 1. It appends sessionId to the stored
     * string without checking for duplicates, posts the old entries plus the new one, and saves
     * sessionId as the tag.
     */
    fun recordGiftGreeting(msgType: String, location: Int, sessionId: String) {

        if (TextUtils.isEmpty(msgType)) {
            return
        }

        if (msgType == "gift_greeting" && location == 1) {
            val giftSessions = mutableListOf<String>()

            try {
                val content = CacheDiskUtils.getInstance().getString(LoginUtils.getUid() + "user_gift_list")
                if (!content.isNullOrEmpty()) {
                    CacheDiskUtils.getInstance().put(LoginUtils.getUid() + "user_gift_list", "$content,${sessionId}")
                    if (content.contains(",")) {
                        val ls = content.split(",")
                        for (i in ls) {
                            giftSessions.add(i)
                        }
                    } else {
                        giftSessions.add(content)
                    }
                } else {
                    CacheDiskUtils.getInstance().put(LoginUtils.getUid() + "user_gift_list", sessionId)
                }
                giftSessions.add(sessionId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            CacheDiskUtils.getInstance().put(LoginUtils.getUid() + "user_gift_tag", sessionId)
            getGiftLiveData().postValue(giftSessions)
        }

    }

    companion object {

        private var instance: CacheUtils? = null

        /**
         * The instance is created on the first call and reused afterwards.
         */
        fun getInstance(): CacheUtils {
            if (instance == null) {
                instance = CacheUtils()
            }
            return instance!!
        }
    }


}

/*
 * Holds per-user greeting state, reading and writing it through ChatBeanLastRepository and
 * ChatMessageRepository. The two change methods are fire-and-forget: each launches on the shared
 * background scope's Main dispatcher and prints any exception instead of rethrowing it.
 */
package com.chat.base.net.repository

import com.chat.base.util.CoroutinesUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * 用来缓存打招呼状态
 */
object ChatHiRepository {


   /**
    * Marks the user's message type as "allhi" and returns at once; the write happens later, so an
    * immediate getLastMsgType may still see the old value.
    */
   fun changeMsgType(uid:String){
       CoroutinesUtils.getBackgroundScope().launch(Dispatchers.Main) {
           try {
               ChatBeanLastRepository.changeMsgTypeUid(uid, "allhi")
           }catch (e:Exception){
               e.printStackTrace()
           }
       }
   }

    /**
     * 改变之前选择都不打招呼的用户消息的状态
     */
    fun changeMsgTypeOne(uid: String) {
        CoroutinesUtils.getBackgroundScope().launch(Dispatchers.Main) {
            try {
                ChatBeanLastRepository.changeMsgTypeUid(uid, "one")
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }
    /**
     * Blocks the calling thread until the IO lookup finishes. The result is true only when
     * getLocationRight(uid) returns a non-empty result, and any exception from that lookup
     * propagates to the caller.
     */
    fun getChatUserFollowState(uid: String): Boolean {
        var isShow = false
        runBlocking(Dispatchers.IO) {
            val allList = async {
                ChatMessageRepository.getLocationRight(uid)
            }
            if (allList.await().isNotEmpty()) {
                isShow = true
            }
        }
        return isShow
    }

    /**
     * This may return a value written by the methods above, such as "allhi" or "one", or null.
     */
    fun getLastMsgType(uid: String): String? {
        return ChatBeanLastRepository.getMsgType(uid)
    }
}

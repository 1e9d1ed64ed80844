/*
 * Backs the message-list screen with both network calls and cached data. Each network method turns
 * a String map into a RequestBody with RequestConverter and passes it to a lazily created Retrofit
 * service. The cache methods delegate to ChatBeanLastRepository and expose the results as
 * LiveData. Callers share one instance through getInstance.
 */
package com.chat.base.net.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.chat.base.base.im.mvvmbase.BaseModel
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.chatroom.RecommendRoomInfo
import com.chat.base.bean.message.ChatTopInfo
import com.chat.base.bean.message.UserMessage
import com.chat.base.net.RequestConverter
import com.chat.base.net.RetrofitEngine

/**
 *  消息列表页面请求仓库
 */
class ChatRepository : BaseModel() {
    //单例
    companion object {
        @Volatile
        private var INSTANCE: ChatRepository? = null

        /**
         * The first null check skips the lock once the instance exists. The second check, inside
         * the lock, stops two racing threads from each creating an instance.
         */
        fun getInstance(): ChatRepository {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: ChatRepository().also { INSTANCE = it }
            }
        }
    }

    /**
     * The service is built on the first network call and then reused for every later call.
     */
    private val mService: ChatApiService by lazy {
        RetrofitEngine.createService(ChatApiService::class.java)
    }

    //替换okhttp请求
    private val replaceApiService: ApiReplaceOkhttpService by lazy {
        // Only checkVersion goes through this service; every other network call in this class uses
        // mService.
        RetrofitEngine.createService(ApiReplaceOkhttpService::class.java)
    }


    suspend fun messageFromNet(options: Map<String, String>): BaseResponse<String> {
        val requestBody = RequestConverter.converterRequestBody(options)
        return mService.messageFromNet(requestBody)
    }

    suspend fun checkVersion(options: Map<String, String>): BaseResponse<String> {
        val requestBody = RequestConverter.converterRequestBody(options)
        return replaceApiService.checkVersion(requestBody)
    }

    suspend fun setTopStatus(options: Map<String, String>): BaseResponse<ChatTopInfo> {
        val requestBody = RequestConverter.converterRequestBody(options)
        return mService.setTopStatus(requestBody)
    }


    suspend fun recommendRoomList(options: Map<String, String>): BaseResponse<List<RecommendRoomInfo>> {
        val requestBody = RequestConverter.converterRequestBody(options)
        return mService.recommendRoomList(requestBody)
    }

    suspend fun clearServiceMsg(options: Map<String, String>): BaseResponse<String> {
        val requestBody = RequestConverter.converterRequestBody(options)
        return mService.clearServiceMsg(requestBody)
    }

    //获取缓存里所有信息
    fun getBeanList(uid: String): LiveData<List<UserMessage>> {
        // This overload takes no type argument, so the type filtering, if any, is decided inside
        // ChatBeanLastRepository.
        return ChatBeanLastRepository.getLastBean(uid)
    }

    fun getBeanChatList(uid: String, type: String): LiveData<List<UserMessage>> {
        return ChatBeanLastRepository.getLastBean(uid, type)
    }

    /**
     * 获取与在发起聊天时候缓存的数据
     */
    fun getUnReadNum(userId: String): LiveData<Int>? {
        // getUnRead can return null, and in that case this method returns null as well, so
        // observers must handle the missing LiveData.
        val chatFlow = ChatBeanLastRepository.getUnRead(userId)
        if (chatFlow == null) {
            return null
        } else {
            // The flow is collected only while the LiveData has active observers.
            return chatFlow.asLiveData()
        }
    }


}

/*
 * Declares a Retrofit interface for the message-list endpoints. Each call is a suspend POST that
 * takes a prebuilt RequestBody and returns the parsed BaseResponse, so it must run in a coroutine.
 */
package com.chat.base.net.repository

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.chatroom.RecommendRoomInfo
import com.chat.base.bean.message.ChatTopInfo
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatApiService {

    //未读消息拉取
    @POST("pw/app/api/v2/message/official/unread.json")
    suspend fun messageFromNet(@Body options: RequestBody): BaseResponse<String>

    /**
     * The result carries a ChatTopInfo payload instead of a plain String.
     */
    @POST("pw/app/api/v2/chat_top.json")
    suspend fun setTopStatus(@Body options: RequestBody): BaseResponse<ChatTopInfo>

    //获取推荐聊天室列表
    @POST("pw/app/api/v5/msgRoomRecommend.json")
    suspend fun recommendRoomList(@Body options: RequestBody): BaseResponse<List<RecommendRoomInfo>>

    //消除服务通知的小红点
    @POST("pw/app/api/v2/message/batchRead.json")
    suspend fun clearServiceMsg(@Body options: RequestBody): BaseResponse<String>


}

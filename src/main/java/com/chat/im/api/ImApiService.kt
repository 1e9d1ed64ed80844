/*
 * Declares the chat module's Retrofit endpoints, and each method becomes one HTTP request. All map
 * entries are sent as URL query parameters, for POST as well as GET, since no method takes a body.
 * Methods returning BaseResponse<T> are decoded by the service's converter into the shared
 * envelope. Methods returning Response<ResponseBody> hand the raw reply to the caller, which
 * checks and parses it. @JvmSuppressWildcards keeps wildcard types out of the signatures that
 * Retrofit reads by reflection.
 */
package com.chat.im.api

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.message.DiceAcceptBean
import com.chat.base.bean.message.DiceBean
import com.chat.im.bean.FamilyMemberListResultBean
import com.chat.im.bean.FamilyNoticeListResultBean
import com.chat.im.bean.FamilyQuitCheckBean
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Endpoints of the chat module. Created with RetrofitEngine.createService (the "pw/app/api" host)
 * or createPoseidonService (the "app/..." host); every call is a suspend function taking one
 * query map.
 */
@JvmSuppressWildcards
interface ImApiService {

    //拒绝订单
    @POST("pw/app/api/v3/pw_refuse_order.json")
    suspend fun refuseOrder(@QueryMap options: Map<String?, String?>): BaseResponse<Any>

    //接受订单
    @POST("pw/app/api/v1/pw_confirm_order.json")
    suspend fun acceptOrder(@QueryMap options: Map<String?, String?>): BaseResponse<String>

    //同意退款
    @POST("pw/app/api/v3/pw_confirm_cancel.json")
    suspend fun agreeRefund(@QueryMap options: Map<String?, String?>): BaseResponse<Any>

    //回答真心话, raw body parsed by the caller
    @POST("pw/app/api/v4/truewordsAnswer.json")
    suspend fun answerTrueWords(@QueryMap options: Map<String?, String?>): Response<ResponseBody>

    //检查是否可以开启单聊
    @POST("app/chat/onChatCheckUserStatus")
    suspend fun chatUserStatus(@QueryMap options: Map<String, String>): Response<ResponseBody>

    /**
     * With a Response<ResponseBody> return, an HTTP error status does not throw. The caller must
     * check isSuccessful, then read and close the raw body; only I/O failures surface as
     * exceptions.
     */
    @GET("app/chat/oneChatOtherInfo")
    suspend fun oneChatOtherInfo(@QueryMap options: Map<String, String>): Response<ResponseBody>

    @GET("app/chat/oneChatUserInfo")
    suspend fun oneChatUserInfo(@QueryMap options: Map<String, String>): Response<ResponseBody>

    /**
     * The path has no leading slash, so it resolves under the base URL's path, and the caller
     * parses the JSON body itself.
     */
    @GET("app/chat/oneChatOrderInfo")
    suspend fun oneChatOrderInfo(@QueryMap options: Map<String, String>): Response<ResponseBody>

    /*获取指定骰子大小和个数*/
    @POST("pw/app/api/v4/diceGetRuleById.json")
    suspend fun getDiceRuleById(@QueryMap options: Map<String?, String?>): BaseResponse<DiceBean>

    //骰子答应
    @POST("pw/app/api/v4/diceAccept.json")
    suspend fun acceptDice(@QueryMap options: Map<String?, String?>): BaseResponse<DiceAcceptBean>

    //获取公会成员
    @POST("pw/app/api/v4/union/memberList.json")
    suspend fun getFamilyMemberList(@QueryMap options: Map<String, String>): BaseResponse<FamilyMemberListResultBean>

    //脱离公会支付, data is the pay result
    @POST("pw/app/api/v4/union/quitUnion.json")
    suspend fun quitUnion(@QueryMap options: Map<String, String>): BaseResponse<String>

    //脱离公会所需金额
    @POST("pw/app/api/v4/union/quitMoney.json")
    suspend fun getQuitMoney(@QueryMap options: Map<String, String>): BaseResponse<FamilyQuitCheckBean>

    //家族公告列表
    @POST("union/union_notice/noticeList")
    suspend fun getFamilyNoticeList(@QueryMap options: Map<String, String>): BaseResponse<FamilyNoticeListResultBean>

    //发布家族公告
    @POST("union/union_notice/setNotice")
    suspend fun setFamilyNotice(@QueryMap options: Map<String, String>): BaseResponse<String>
}

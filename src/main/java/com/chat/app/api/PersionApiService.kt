/*
 * Declares suspend Retrofit endpoints for user info, unread message count, wallet, intro update
 * and live room info, each returning a BaseResponse. The wallet path is the same one AppService
 * declares.
 */
package com.chat.app.api

import com.chat.app.bean.WalletEntity
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.LiveSettingInfo
import com.chat.base.bean.UserInfoEntity
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Callers get an implementation from Retrofit; nothing here holds state.
 */
interface PersionApiService {

    /**
     * Every entry in options becomes a query parameter, so callers choose which parameters the
     * request carries.
     */
    @POST("user/user_info/getUserInfoByScen")
    suspend fun getUserInfo(@QueryMap options: Map<String, String>): BaseResponse<UserInfoEntity>
    /**
     * 查询消息数量
     */
    @POST("chat/unreadnum.json")
    suspend fun getUnionUnreadCount(@Body options:RequestBody): BaseResponse<String>

    /**
     * 获取钱包信息
     */
    @POST("pw/app/api/v1/wallet.json")
    suspend fun getWalletInfo(@Query("token") token:String): BaseResponse<WalletEntity>

    /**
     * 修改个人资料
     */
    @POST("pw/app/api/v3/set_intro.json")
    suspend fun setIntro(@Body options:RequestBody): BaseResponse<String>

    /**
     * 获取直播信息
     */
    @POST("pw/app/api/v5/live/getInfo.json")
    suspend fun getLiveRoomInfoRequest(@Query("room_id") roomId:String,@Query("token") token:String): BaseResponse<LiveSettingInfo>

}

/*
 * Declares suspend Retrofit endpoints for app start, wallet, active rewards, new-user gifts, push
 * binding, invite binding, app config and referral checks. Each one returns its body wrapped in
 * BaseResponse.
 */
package com.chat.app.api

import com.chat.app.bean.RoomRecommendEntity
import com.chat.app.bean.SignInEntity
import com.chat.app.bean.WalletEntity
import com.chat.base.bean.AppStartBean
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.RspThirdSDKConfig
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds the implementation, and each path below is resolved against that Retrofit
 * instance's base URL.
 */
interface AppService {

    /**
     * This header asks any HTTP cache to keep the app-start response for up to 3600 seconds, that
     * is, one hour.
     */
    @Headers("Cache-Control: public, max-age=3600")
    @POST("pw/app/api/v2/app_start.json")
    suspend fun appStart(@Body options:RequestBody): BaseResponse<AppStartBean>

    /**
     * 获取钱包信息
     */
    @POST("pw/app/api/v1/wallet.json")
    suspend fun getWalletInfo(@Query("token") token:String): BaseResponse<WalletEntity>


    /**
     * 获取活跃福利信息
     */
    @POST("pw/app/api/v5/app/award.json")
    suspend fun getActiveReward(@Body options:RequestBody): BaseResponse<String>


    /**
     * This path and the next two start with a slash, so Retrofit resolves them from the host root
     * and drops any path in the base URL, unlike the relative paths above.
     */
    @POST("/user/new_comer_bag/receive")
    suspend fun receiveGift(@Query("token") token: String):BaseResponse<List<RoomRecommendEntity>>

    /**
     * 上报jgid
     */
    @POST("/pw/app/api/v1/bindJpush.json")
    suspend fun bindPush(@Body options:RequestBody): BaseResponse<SignInEntity>

    /***
     * 绑定邀请码
     */
    @POST("/pw/app/api/v6/bd_invite/open_to_bind_bd.json")
    suspend fun openToBindBD(@Body options:RequestBody): BaseResponse<SignInEntity>

    /**
     * 获取C端app配置
    */
    @POST("pw/app/api/v2/app_type_config.json")
    suspend fun fetchThirdSDKConfig(): BaseResponse<RspThirdSDKConfig>

    /**
     * 检测用户留存情况
     */
    @GET("activity/user/referral/behavior")
    suspend fun referralBehavior(@QueryMap options: Map<String, String>): BaseResponse<String>
}

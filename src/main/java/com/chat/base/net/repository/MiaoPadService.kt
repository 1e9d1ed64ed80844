/*
 * Declares the HTTP endpoints as a Retrofit interface. Every endpoint is a POST whose parameters
 * travel as URL query entries built from the map by @QueryMap, not as a request body. Suspend
 * functions return the deserialized BaseResponse directly, while functions returning Observable
 * need an RxJava call adapter on the Retrofit instance. Paths are relative, so the host they reach
 * depends on the base URL of whichever created service instance is used.
 */
package com.chat.base.net.repository

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.LoveBellBaseInfo
import com.chat.base.bean.LoveBellOrderGrabbing
import com.chat.base.bean.app.PWHomeInfoBean
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * miao_pad 模块相关的api接口
 */
interface MiaoPadService {

    /**
     * No pw/app prefix here; MiaoPadRepository calls this through the service built by
     * createPoseidonService.
     */
    @POST("user/user_info/infoOfPwPage")
    suspend fun getPWHomeInfo(@QueryMap options: MutableMap<String, String>): BaseResponse<PWHomeInfoBean>

    @POST("pw/app/api/v1/follow.json")
    suspend fun addFollow(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<String>


    @POST("pw/app/api/v1/cancel_follow.json")
    suspend fun cancelFollow(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<String>


    /**
     * Yields the raw body as a String rather than a BaseResponse wrapper.
     */
    @POST("pw/app/api/v2/report.json")
    fun report(
        @QueryMap options: MutableMap<String, String>
    ): Observable<String>


    /**
     * Shares its path with grabOrderForkT; the two differ only in being RxJava versus suspend.
     */
    @POST("pw/app/api/v4/voiceChat/grabOrder.json")
    fun grabOrder(
        @QueryMap options: MutableMap<String, String>
    ): Observable<BaseResponse<LoveBellOrderGrabbing>>

    @POST("pw/app/api/v4/voiceChat/grabOrder.json")
    suspend fun grabOrderForkT(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<LoveBellOrderGrabbing>


    @POST("pw/app/api/v4/voiceChat/baseInfo.json")
    suspend fun loveBellBaseInfo(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<LoveBellBaseInfo>


    @POST("pw/app/api/v4/voiceChat/endOrder.json")
    suspend fun endOrder(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<String>

    @POST("pw/app/api/v4/feedbackAdd.json")
    suspend fun feedbackAdd(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<String>


    /**
     * Another path outside pw/app, returned as a plain String Observable.
     */
    @POST("report/data_collect/submit")
    fun reportData(
        @QueryMap options: MutableMap<String, String>
    ): Observable<String>

    @POST("pw/app/api/v4/voiceChat/setBaseInfo.json")
    suspend fun setBaseInfo(
        @QueryMap options: MutableMap<String, String>
    ): BaseResponse<String>


    /**
     * Same path as setBaseInfo, exposed as an Observable for RxJava callers instead of a suspend
     * function.
     */
    @POST("pw/app/api/v4/voiceChat/setBaseInfo.json")
    fun setBaseInfoByRetrofit(
        @QueryMap options: MutableMap<String, String>
    ): Observable<BaseResponse<String>>

}

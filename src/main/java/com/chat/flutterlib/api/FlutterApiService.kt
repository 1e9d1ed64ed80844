/*
 * Declares the Retrofit endpoints for Agora tokens, generic POST calls, a token refresh, a file
 * upload and the country code list. Suspend methods return the parsed body directly to a
 * coroutine. The other methods return RxJava Observables.
 */
package com.chat.flutterlib.api

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.LiveSettingInfo
import com.chat.base.bean.upload.UploadFileNewBean
import com.norravo.agoralib.bean.AgoraAssetTokenBean

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface FlutterApiService {

    /**
     * Entries in the query map go into the URL as query parameters, even on a POST.
     */
    @POST("pw/app/api/v2/getConfusionAgoraToken.json")
    suspend fun getAgoraMediaRelayToken(@QueryMap options: Map<String?, String?>): BaseResponse<AgoraAssetTokenBean>


    @POST("pw/app/api/v2/getAgoraToken.json")
    suspend fun requestAgoraToken(@Body options: RequestBody): BaseResponse<AgoraAssetTokenBean>

    /**
     * The leading slash resolves this path from the host root, not under the base URL's path.
     */
    @POST("/room/room/getAgoraToken")
    suspend fun getAgoraToken(@QueryMap options: Map<String?, String?>): BaseResponse<String>

    @POST
    suspend fun request(
            @Url url: String,
            @Body options: RequestBody
    ): String


    /**
     * This is the Observable form of request, with the same URL and raw String body.
     */
    @POST()
    fun requestNetWork(
        @Url url: String,
        @Body options: RequestBody
    ): Observable<String>

    @POST("pw/app/api/v5/live/refresh_token.json")
    fun updateVolcToken(@Body body: RequestBody): Observable<BaseResponse<LiveSettingInfo>>

    /**
     * Sends index and type as form parts next to the file part in a multipart body.
     */
    @Multipart
    @POST("/index/service/uploadFileNew")
    fun uploadFileNew(
        @Part("index") index: Int,
        @Part("type") type: String,
        @Part parts: MultipartBody.Part
    ): Observable<BaseResponse<UploadFileNewBean>>


    @POST("pw/app/api/v5/countryCodeList.json")
    fun countryCodeList(): Observable<BaseResponse<String>>
}

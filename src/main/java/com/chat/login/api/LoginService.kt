/*
 * Retrofit interface declaring the login module's HTTP endpoints, all sent as POST requests. Most
 * methods are suspend functions returning a BaseResponse wrapper, while countryCodeList returns an
 * RxJava Observable and so runs through a subscription instead of a coroutine. Parameters travel
 * either as a RequestBody in the request body or as a QueryMap of query parameters.
 * fastLoginVerify and referralBind are each declared twice, once per parameter form, and
 * thirdLogin and thirdTTLogin share one path.
 */
package com.chat.login.api

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.bean.personinfo.AuthAliYunBean
import com.chat.base.bean.personinfo.TencentAuthBean
import com.chat.login.bean.BeforePwdEntity
import com.chat.login.bean.CountryCodeBean
import com.chat.login.bean.FastLoginVerifyBean

import io.reactivex.Observable

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface LoginService {
    //登录
    @POST("pw/app/api/v1/doLogin.json")
    suspend fun pwdLogin(@Body options: RequestBody): BaseResponse<UserInfoEntity>

    /**
     * Profile edit sends its fields as query parameters and gets back only a string payload.
     */
    @POST("pw/app/api/v2/editInfo.json")
    suspend fun editUserInfo(@QueryMap options: Map<String, String?>): BaseResponse<String>

    //上传图片新接口接口
    @POST("pw/app/api/v5/newUploadFile.json")
    suspend fun uploadFileNoToken(@QueryMap options: Map<String, String>): BaseResponse<String>

    //手机号注册 获取注册验证码
    @POST("api/v1.sms/bind_code")
    suspend fun requestCode(@Body options: RequestBody): BaseResponse<String>

    //验证密码设置情况风控
    @POST("pw/app/api/v4/before/pwd.json")
    suspend fun beforePwd(@Body options: RequestBody): BaseResponse<BeforePwdEntity>

    /**
     * Sits in the same v4/before path group as beforePwd and riskLogin, but returns plain string
     * data instead of a typed entity.
     */
    @POST("pw/app/api/v4/before/verify.json")
    suspend fun beforeVerify(@Body options: RequestBody): BaseResponse<String>

    //第三方登录
    @POST("pw/app/api/v1/thirdLogin.json")
    suspend fun thirdLogin(@Body options: RequestBody): BaseResponse<UserInfoEntity>

    //TT第三方登录：与第三方登录同一接口，参数带 code/code_verifier/redirect_uri
    @POST("pw/app/api/v1/thirdLogin.json")
    suspend fun thirdTTLogin(@Body options: RequestBody): BaseResponse<UserInfoEntity>

    //快速登录
    @POST("pw/app/api/v2/fastLogin.json")
    suspend fun fastLogin(@Body options: RequestBody): BaseResponse<UserInfoEntity>


    // 验证码绑定用户
    @POST("pw/app/api/v6/codeBindUser.json")
    suspend fun codeBindUser(@Body options: RequestBody): BaseResponse<Any>
    // 风控登录
    @POST("pw/app/api/v4/before/riskLogin.json")
    suspend fun riskLogin(@Body set: RequestBody): BaseResponse<String>


    //找回密码／获取验证码
    @POST("pw/app/api/v1/find_psd.json")
    suspend fun findPwdChangePwd(@QueryMap options: MutableMap<String, String>): BaseResponse<String>



    //推荐用户列表
    @POST("pw/app/api/v6/user/recommend_user.json")
    suspend fun getRecommendUsers(@QueryMap options: MutableMap<String, String>): BaseResponse<MutableList<UserInfoEntity>>

    //批量关注
    @POST("pw/app/api/v1/batch_follow.json")
    suspend fun followUsers(@QueryMap options: MutableMap<String, String>): BaseResponse<Any>


    //找回密码一键登录
    @POST("pw/app/api/v2/mobileLogin.json")
    suspend fun mobileLogin(@Body set: RequestBody): BaseResponse<UserInfoEntity>


    //找回密码认证  获取验证码
    @POST("api/v1.sms/find_psd_sms")
    suspend fun requestSmsCodeFindPwd(@QueryMap options: MutableMap<String, String>): BaseResponse<String>

    //快速登录验证
    @POST("pw/app/api/v2/fastLoginVerify.json")
    suspend fun fastLoginVerify(@QueryMap options: MutableMap<String, String>): BaseResponse<FastLoginVerifyBean>

    /**
     * Body form of fastLoginVerify, for LoginVM.fastLoginVerify, which posts the response as a
     * login result.
     */
    @POST("pw/app/api/v2/fastLoginVerify.json")
    suspend fun fastLoginVerify(@Body options: RequestBody): BaseResponse<UserInfoEntity>

    // Session 申诉接口
    @POST("pw/app/api/v1/appealQuickAuthUrl.json")
    suspend fun appealAliCertInfo(@QueryMap options: Map<String, String>): BaseResponse<AuthAliYunBean>

    /**
     * Tencent counterpart of appealAliCertInfo; it returns a TencentAuthBean instead of an
     * AuthAliYunBean.
     */
    @POST("pw/app/api/v1/tencentAppealQuickAuthUrl.json")
    suspend fun appealTencentAuth(@QueryMap hashMap: Map<String, String>): BaseResponse<TencentAuthBean>

    /**
     * Result endpoint of the Ali appeal group; unlike appealAliCertInfo, it returns only a string
     * payload.
     */
    @POST("pw/app/api/v1/appealQuickAuthResult.json")
    suspend fun appealAliResult(@QueryMap paramsMap: Map<String, String>): BaseResponse<String>

    /**
     * Result endpoint of the Tencent appeal group, returning a string payload just as
     * appealAliResult does.
     */
    @POST("pw/app/api/v1/tencentAppealQuickAuthResult.json")
    suspend fun appealTencentAuthResult(@QueryMap paramsMap: Map<String, String>): BaseResponse<String>

    /**
     * Only non-suspend method here and it takes no parameters; the returned Observable sends the
     * request on subscription, not when the method is called.
     */
    @POST("pw/app/api/v5/countryCodeList.json")
    fun countryCodeList(): Observable<BaseResponse<List<CountryCodeBean>>>

    @POST("/activity/user/referral/bind")
    suspend fun referralBind(@QueryMap paramsMap: Map<String, @JvmSuppressWildcards Any>):BaseResponse<String>

    /**
     * Body form of referralBind.
     */
    @POST("/activity/user/referral/bind")
    suspend fun referralBind(@Body options: RequestBody): BaseResponse<String>
}

/*
 * Declares a Retrofit interface whose implementation is generated at runtime, for example by
 * RetrofitEngine.createService in ChatRepository. Most calls are POSTs that send their map as URL
 * query parameters through @QueryMap; checkVersion and getPwCompleteOrder instead send a prebuilt
 * RequestBody as the POST body. checkVersion and appealAliResult are suspend functions that return
 * the parsed response directly. The rest return an RxJava Observable, which sends no request until
 * it is subscribed. couponsList and check_pay_psd return a raw String rather than a BaseResponse,
 * so their callers must parse it. verifyService also adds a Cache-Control header to its request.
 */
package com.chat.base.net.repository

import com.chat.base.bean.BaseResponse
import com.chat.base.bean.my.SettledEditBean
import com.chat.base.bean.order.AppraiseDetailBean
import io.reactivex.Observable
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 替换okhttp请求service
 */
interface ApiReplaceOkhttpService {

    //检测版本
    @POST("pw/app/api/v3/version.json")
    suspend fun checkVersion(@Body options: RequestBody): BaseResponse<String>

    //服务价格设置
    @POST("pw/app/api/v1/getService.json")
    fun getService(@QueryMap options: Map<String, String>): Observable<BaseResponse<SettledEditBean>>

    //中约小约分离获取子id列表
    @POST("pw/app/api/v2/getServiceChildren.json")
    fun getServiceChildren(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //服务价格设置后台判断
    @POST("pw/app/api/v2/verifyService.json")
    @Headers("Cache-Control: public, max-age=3600")
    fun verifyService(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //服务价格设置提交
    @POST("pw/app/api/v1/editAppraise.json")
    fun editAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * This has the same final path segment as editAppraise, but it is a separate endpoint under
     * the v4 appraise route, so the two calls are not interchangeable.
     */
    @POST("pw/app/api/v4/appraise/editAppraise.json")
    fun modifyAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //图片审核结果
    @POST("pw/app/api/v1/appealQuickAuthResult.json")
    suspend fun appealAliResult(@QueryMap options: Map<String, String>): BaseResponse<String>

    //获取用户评价
    @POST("pw/app/api/v1/showAppraise.json")
    fun showAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<AppraiseDetailBean>>

    //发送验证码
    @POST("api/v1.Sms/send_code")
    fun send_code(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //修改手机号
    @POST("pw/app/api/v1/modify_bind_phone.json")
    fun modify_bind_phone(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //查询是否绑定了登录密码
    @POST("pw/app/api/v1/check_bind_phone.json")
    fun check_bind_phone(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //修改登录密码
    @POST("pw/app/api/v1/modify_login_psd.json")
    fun modify_login_psd(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //优惠券列表
    @POST("pw/app/api/v3/couponsList.json")
    fun couponsList(@QueryMap options: Map<String, String>): Observable<String>

    //修改优惠券-审核通知
    @POST("pw/app/api/v1/user_sms_code.json")
    fun user_sms_code(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //余额支付确认支付弹层-获取用户是否设置密码
    @POST("pw/app/api/v1/check_pay_psd.json")
    fun check_pay_psd(@QueryMap options: Map<String, String>): Observable<String>

    //余额支付密码
    @POST("pw/app/api/v1/pw_confirm_order.json")
    fun pw_confirm_order(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //赠送钻石
    @POST("pw/app/api/v1/rechargeDiamond.json")
    fun rechargeDiamond(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //一元红娘-评价匿名修改
    @POST("pw/app/api/v4/yiyuanOrderEvaluation.json")
    fun yiyuanOrderEvaluation(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //申请申述
    @POST("pw/app/api/v1/reply_appraise.json")
    fun reply_appraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //礼物好友取消也玩
    @POST("pw/app/api/v1/cancelOrder.json")
    fun cancelOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //礼物好友审核列表
    @POST("pw/app/api/v3/updateOrderStatus.json")
    fun updateOrderStatus(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //礼物好友审核列表
    @POST("pw/app/api/v1/confirmOrder.json")
    fun confirmOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * Unlike the nearby calls, the parameters travel in the POST body, so the caller must first
     * build a RequestBody, for example with RequestConverter.converterRequestBody as
     * ChatRepository does for its body-based calls.
     */
    @POST("pw/app/api/v5/pw_complete_order.json")
    fun getPwCompleteOrder(@Body options: RequestBody): Observable<BaseResponse<String>>

}

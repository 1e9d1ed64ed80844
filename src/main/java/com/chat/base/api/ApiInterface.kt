/*
 * Declares the backend's HTTP endpoints as a Retrofit service, so Retrofit builds the working
 * client from these annotations and callers never write request code. Each method uses one of
 * three call styles. An RxJava Observable sends its request when subscribed. A Call<ResponseBody>
 * is executed or enqueued by the caller, who then parses the raw body. A suspend function returns
 * the parsed value inside a coroutine. Most parameters go out as a query map even on POST, so they
 * land in the URL; a few methods send a body or multipart parts instead. One path can appear
 * several times with different styles or result types, such as follow.json three times and
 * uploadFile.json twice, because the converter parses into whatever type each method declares.
 */
package com.chat.base.api

import com.chat.base.bean.AliOssFileBean
import com.chat.base.bean.ApplyServiceFileInfoBean
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.H5GameInfo
import com.chat.base.bean.app.CpOperationResultBean
import com.chat.base.bean.app.RewardAppraiseBean
import com.chat.base.bean.chatroom.AgoraTokenBean
import com.chat.base.bean.chatroom.HandleCpBean
import com.chat.base.bean.chatroom.ResourcesBean
import com.chat.base.bean.dynamic.DynamicDetailBean
import com.chat.base.bean.family.FamilyPersonalRoomBean
import com.chat.base.bean.im.ChatUserPhotoEntity
import com.chat.base.bean.message.ChatNewUserGift
import com.chat.base.bean.message.ChatRemarkBean
import com.chat.base.bean.message.ChatSettingUserInfo
import com.chat.base.bean.message.ChatTopBean
import com.chat.base.bean.message.DiceAcceptBean
import com.chat.base.bean.message.DiceBean
import com.chat.base.bean.message.DiceInfoBean
import com.chat.base.bean.message.FamilyMessageInfo
import com.chat.base.bean.message.NoticeMessageBean
import com.chat.base.bean.message.NoticeRoomBean
import com.chat.base.bean.message.OfficeDetailBean
import com.chat.base.bean.message.RobOrderBean
import com.chat.base.bean.my.AttenBaseBean
import com.chat.base.bean.my.UserInfoBean
import com.chat.base.bean.order.AppraiseDetailBean
import com.chat.base.bean.order.CancelReasonConfigBean
import com.chat.base.bean.order.UpGradeBean
import com.chat.base.bean.personinfo.AuthAliYunBean
import com.chat.base.bean.personinfo.TencentAuthBean
import com.chat.base.bean.pwtask.LevelResult
import com.chat.base.bean.pwtask.RecommendTaskCollect
import com.chat.base.bean.upload.UploadFileNewBean
import com.chat.base.net.response.ArrayPageResponse
import com.google.gson.JsonObject

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Holds no state: Retrofit turns each annotated method into a request at call time, so nothing
 * here ties one call to another, and any order between calls is up to the caller.
 */
interface ApiInterface {
    /*添加关注*/
    @POST("pw/app/api/v1/follow.json")
    fun addFollow(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /*添加关注*/
    @POST("pw/app/api/v1/follow.json")
    fun addFollow2(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * A path that begins with a slash resolves from the host root, so any path segment in the base
     * URL is dropped, whereas relative paths such as "pw/app/api/v1/follow.json" are appended to
     * the base URL's path.
     */
    @POST("/pw/app/api/v1/burying_point_to_sls.json")
    fun buryingPointToSls(@QueryMap options: Map<String, String>): Observable<BaseResponse<Any>>

    //添加关注，联系人
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/follow.json")
    suspend fun addFollowContact(@QueryMap options: Map<String, String>): ResponseBody

    /*发送邀请关注消息*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/sendInviteFollowMsg.json ")
    suspend fun sendFollowMsg(@Body options: Map<String, String>): BaseResponse<String>

    /*发送邀请关注消息*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/sendInviteFollowMsg.json ")
    fun sendInviteFollowMsg(@Body options: Map<String, String>): Observable<BaseResponse<String>>

    /*取消关注*/
    @POST("pw/app/api/v1/cancel_follow.json")
    fun cancelFollowV2(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>


    /*取消关注，联系人*/
    @POST("pw/app/api/v1/cancel_follow.json")
    suspend fun cancelFollowContact(@QueryMap options: Map<String, String>): BaseResponse<String>

    /*我的关注*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/follow_list.json")
    fun requestMyFollow(@QueryMap options: Map<String, String>): Observable<BaseResponse<AttenBaseBean>>

    //我的关注，联系人
    @POST("pw/app/api/v1/follow_list.json")
    suspend fun myFollowContacts(@QueryMap options: Map<String, String>): BaseResponse<AttenBaseBean>

    /*我的粉丝*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/fans_list.json")
    fun requestMyFans(@QueryMap options: Map<String, String>): Observable<BaseResponse<AttenBaseBean>>

    //我的粉丝，联系人
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/fans_list.json")
    suspend fun myFansContacts(@QueryMap options: Map<String, String>): BaseResponse<AttenBaseBean>

    /**
     * Leading slash as well, so this path resolves from the host root rather than under the base
     * URL's path; the ChatRemarkBean payload is parsed out of the BaseResponse envelope.
     */
    @POST("/app/remark/list")
    fun getChatRemarkList(@QueryMap options: Map<String, String>): Observable<BaseResponse<ChatRemarkBean>>

    /**
     * Same root-relative resolution as the remark list; the result is parsed into ChatTopBean
     * inside BaseResponse.
     */
    @POST("/app/chat/topList")
    fun getChatTopList(@QueryMap options: Map<String, String>): Observable<BaseResponse<ChatTopBean>>

    @JvmSuppressWildcards
    @POST("app/chat/messageTimeline")
    fun unreadMsgList(@QueryMap options: Map<String, String>): Observable<JsonObject>

    /**
     * Returns the raw body unparsed; the caller must read and close the ResponseBody, or OkHttp
     * keeps the connection and its resources held.
     */
    @POST("app/chat/getUserInfo")
    fun getUserInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Same raw Call style as getUserInfo but on a versioned pw path, so both endpoints can be
     * queried from one chat screen with separate parsing.
     */
    @POST("pw/app/api/v2/checkId.json")
    fun chatUserInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Raw Call; whatever status the server reports is read by the caller from the ResponseBody,
     * not mapped to a bean here.
     */
    @POST("app/chat/onChatCheckUserStatus")
    fun chatUserStatus(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Sets pinning through a raw Call, while the pinned list itself is read through getChatTopList
     * as a typed Observable.
     */
    @POST("pw/app/api/v2/chat_top.json")
    fun setChatTop(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Typed counterpart of the chat-top calls: the reply is parsed into ChatSettingUserInfo inside
     * BaseResponse.
     */
    @POST("pw/app/api/v2/chat_top_user_info.json")
    fun getChatUserInfo(@QueryMap options: Map<String, String>): Observable<BaseResponse<ChatSettingUserInfo>>

    /**
     * Remark edits go out as query parameters on POST and come back as a raw body, separate from
     * the typed remark list read by getChatRemarkList.
     */
    @POST("pw/app/api/v4/remark_opt.json")
    fun setRemark(@QueryMap options: Map<String, String>): Call<ResponseBody>

    //编辑用户信息
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/editInfo.json")
    fun editUserInfo(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //编辑家族信息
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/union/editInfo.json")
    fun editFamilyInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Parses into ArrayPageResponse rather than BaseResponse, so the list arrives in that paged
     * wrapper; getAssistantGiftList uses the same wrapper and item type.
     */
    @POST("pw/app/api/v1/getTypeMsg.json")
    fun noticeMessageList(@QueryMap options: Map<String, String>): Observable<ArrayPageResponse<NoticeMessageBean>>

    /**
     * Newer official-message endpoint whose reply is parsed into OfficeDetailBean inside
     * BaseResponse, unlike the paged NoticeMessageBean list of noticeMessageList.
     */
    @JvmSuppressWildcards
    @POST("app/chat/officialMessageList")
    fun noticeMessageListNew(@QueryMap options: Map<String, String>): Observable<BaseResponse<OfficeDetailBean>>

    //小管家，礼物列表
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/assistant/gift_msg.json")
    fun getAssistantGiftList(@QueryMap options: Map<String, String>): Observable<ArrayPageResponse<NoticeMessageBean>>

    //小管家，领取礼物
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/receive_charm_gift.json")
    fun adminGift(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>


    //清空系统通知里面自定义的消息
    @POST("pw/app/api/v2/message/batchRead.json")
    fun clearServiceMsg(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * GET with a query map, so every entry is encoded into the URL; entries are converted to
     * strings and URL-encoded by Retrofit.
     */
    @GET("app/chat/oneChatUserInfo")
    fun oneChatUserInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Same GET query-map style as oneChatUserInfo, returning a raw body for the caller to parse.
     */
    @GET("app/chat/oneChatOrderInfo")
    fun oneChatOrderInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Third of the one-chat GET lookups, also raw; the three can be issued independently because
     * each carries its own query map.
     */
    @GET("app/chat/oneChatOtherInfo")
    fun oneChatOtherInfo(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Sends only the token as one query parameter; since the parameter type is non-null String, a
     * value must always be supplied.
     */
    @POST("pw/app/api/v1/matchnewuser.json")
    fun getRecommendTaskCollect(@Query("token") token: String): Observable<BaseResponse<RecommendTaskCollect>>

    /**
     * Takes MutableMap<String, Any>, so each value is turned into its string form before being
     * placed in the query string; a number 3 is sent as "3".
     */
    @POST("pw/app/api/v1/taskresult.json")
    fun postRecommendTaskLevelResult(@QueryMap options: MutableMap<String, Any>): Observable<BaseResponse<LevelResult>>

    //移除推送通道
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/removeJpush.json")
    fun removeJPush(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //发送送皇冠了
    @POST("pw/app/api/v1/send_sponsor.json")
    fun sendCrown(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //添加黑名单
    @POST("pw/app/api/v2/addBlock.json")
    fun addBlock(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //移除黑名单
    @POST("pw/app/api/v2/removeBlock.json")
    fun removeBlock(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //分享统计
    @POST("pw/app/api/v3/share_count.json")
    fun statisticShare(@QueryMap options: Map<String, String>): Observable<BaseResponse<Any>>

    //上传文件
    @POST("pw/app/api/v4/uploadFile.json")
    fun uploadFile(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //动态详情
    @POST("pw/app/api/v4/snsNewDetail.json")
    fun showSns(@QueryMap options: Map<String, String>): Observable<BaseResponse<DynamicDetailBean>>

    //查询语聊房在线资源（上麦头像框等）
    @POST("pw/app/api/v3/resource_list_v2.json")
    fun getResources(@QueryMap options: Map<String, String>): Observable<BaseResponse<ResourcesBean>>

    //修改评价
    @POST("pw/app/api/v4/appraise/editAppraise.json")
    fun modifyAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //获取声网Token
    @POST("pw/app/api/v2/getAgoraToken.json")
    fun getAgoraToken(@QueryMap options: Map<String, String>): Observable<BaseResponse<AgoraTokenBean>>

    //推荐房间
    @POST("pw/app/api/v3/recommendRoom.json")
    fun requestRooom(@QueryMap options: Map<String, String>): Observable<BaseResponse<NoticeRoomBean?>>

    //获取匹配的房间Id
    @POST("pw/app/api/v4/room/getMatchRoomId.json")
    fun getMatchRoomId(@QueryMap options: Map<String, String>): Observable<BaseResponse<FamilyPersonalRoomBean>>

    //撤销宝贝 接口 cancelOrder
    @POST("pw/app/api/v1/cancelOrder.json")
    fun cancelOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //同意退款
    @POST("pw/app/api/v3/pw_confirm_cancel.json")
    fun agreeRefund(@QueryMap options: Map<String, String>): Observable<BaseResponse<Any>>

    //拒绝订单
    @POST("pw/app/api/v3/pw_refuse_order.json")
    fun refuseOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<Any>>

    //抢单宝贝
    @JvmSuppressWildcards
    @POST("pw/app/api/v3/sendFlashOrderLists.json")
    fun sendFlashOrderLists(@QueryMap options: Map<String, String>): Observable<BaseResponse<RobOrderBean>>

    /**
     * Confirms an order on pw_confirm_order.json; the reply is a BaseResponse whose data is parsed
     * as a String.
     */
    @POST("pw/app/api/v1/pw_confirm_order.json")
    fun acceptOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //小游戏信息
    @POST("pw/app/api/v3/littleGame.json")
    fun h5GameInfo(@QueryMap options: Map<String, String>): Observable<BaseResponse<H5GameInfo>>

    //设置抢单推送的开关
    @POST("pw/app/api/v3/setFlashOrder.json")
    fun setFlashOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * GET rather than POST, so the options are sent in the URL; the room id comes back as the
     * String data of BaseResponse.
     */
    @GET("pw/app/api/v3/getRoomId.json")
    fun getSpecialRoom(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * Query-map POST whose reply data is a plain String, with no bean describing the received bag.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/receive_gift_bag.json")
    fun getGiftBag(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>


    //取消订单理由
    @POST("pw/app/api/v4/cancelReasonConfigWithNotice.json")
    fun cancelReasonConfig(@QueryMap options: Map<String, String>): Observable<BaseResponse<CancelReasonConfigBean>>

    /**
     * The RequestBody is sent unchanged as the request body, so the caller sets its content type
     * and encoding; no converter runs on it.
     */
    @POST("pw/app/api/v4/checkVipExperience.json")
    fun checkVipExperience(@Body options: RequestBody): Observable<BaseResponse<String>>

    /**
     * Returns the same DiceBean as getDiceRuleById, which differs only by fetching the rule for a
     * given id.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/diceGetRule.json")
    fun getDiceRule(@QueryMap options: Map<String, String>): Observable<BaseResponse<DiceBean>>

    /*获取指定骰子大小和个数*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/diceGetRuleById.json")
    fun getDiceRuleById(@QueryMap options: Map<String, String>): Observable<BaseResponse<DiceBean>>

    /**
     * Invitation side of the dice flow; the DiceInfoBean returned here is separate from the
     * DiceAcceptBean that acceptDice returns.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/diceInvite.json")
    fun requestInviteDice(@QueryMap options: Map<String, String>): Observable<BaseResponse<DiceInfoBean>>


    //骰子答应
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/diceAccept.json")
    fun acceptDice(@QueryMap options: Map<String, String>): Observable<BaseResponse<DiceAcceptBean>>

    //接受家族邀请
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/union/accept_invite.json")
    fun acceptInvite(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Counterpart of acceptInvite on the same union path family; both return raw bodies for the
     * caller to parse.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/union/refuse_invite.json")
    fun refuseInvite(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /*获取证据ID*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/secondQuickAuthUrl.json")
    fun getCertifyId(@QueryMap options: Map<String, String>): Observable<BaseResponse<AuthAliYunBean>>

    /*获取腾讯二要素证据ID*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/tencentSecondQuickAuthUrl.json")
    fun getTencentAuth(): Observable<BaseResponse<TencentAuthBean>>

    /*实名认证结果*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/secondQuickAuthRes.json")
    fun authResult(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * Takes no parameters, so any needed identity must reach the server outside the query string;
     * the result is a String in BaseResponse.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/tencentSecondQuickAuthRes.json")
    fun tencentSecondAuthResult(): Observable<BaseResponse<String>>


    /*谷歌支付消费*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/googleConsume.json")
    @Multipart
    fun toGoogleConsume(
        @Part("order_id") order_id: String,
        @Part("purchase_token") purchase_token: String,
        @Part("pay_token") pay_token: String,
        @Part("google_order_id") googleOrderId: String,
        @Part("type") type: String
    ): Observable<BaseResponse<String>>

    /*谷歌支付金豆消费*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/googleGoldBeanConsume.json")
    @Multipart
    fun toGoogleConsumeBean(
        @Part("order_id") order_id: String,
        @Part("purchase_token") purchase_token: String,
        @Part("pay_token") pay_token: String,
        @Part("google_order_id") googleOrderId: String
    ): Observable<BaseResponse<String>>


    /*查询流程单Id*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/uploadFile.json")
    fun getApplyFileID(@QueryMap options: Map<String, String>): Observable<BaseResponse<ApplyServiceFileInfoBean>>

    /*上传文件*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/upload_file.json")
    fun uploadServiceFile(@QueryMap options: Map<String, String>): Observable<BaseResponse<ApplyServiceFileInfoBean>>

    //查询文件上传地址
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/getYunSavePath.json")
    fun requestPreloadPath(@QueryMap options: Map<String, String>): Observable<BaseResponse<AliOssFileBean>>


    /*上传文件获取下载地址*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v5/newUploadFile.json")
    fun uploadFileNoToken(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    //operationInvitation 同意/拒绝，邀请/申请对方的情侣小号
    @POST("pw/app/api/v4/cp/operation_invitation.json")
    fun operationInvitation(@QueryMap options: Map<String, String>): Observable<BaseResponse<CpOperationResultBean>>

    //打招呼的时候发送礼物
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/sendGreetingGift.json")
    fun sendGiftToUser(@QueryMap options: Map<String, String>): Observable<BaseResponse<ChatNewUserGift>>

    //根据用户id获取头像地址
    @GET("user/user_info/photo")
    fun getUserPhoto(@Query("target_id") target_id: String): Observable<BaseResponse<ChatUserPhotoEntity>>

    @GET
    fun downloadFile(@Url url: String): Call<ResponseBody>

    /*订单评价*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/orderAppraise.json")
    fun orderAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<RewardAppraiseBean>>

    //查看订单评价
    @JvmSuppressWildcards
    @POST("pw/app/api/v1/showAppraise.json")
    fun showAppraise(@QueryMap options: Map<String, String>): Observable<BaseResponse<AppraiseDetailBean>>

    //获取标签
    @POST("pw/app/api/v4/appraise/tagConfig.json")
    fun commentTag(@QueryMap options: Map<String, String>): Observable<String>

    /**
     * Report submission as query-map POST; only the String data of BaseResponse comes back.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v2/chatReport.json")
    fun chatReport(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>


    //创建真心话
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/truewords.json")
    fun createTrueWrods(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /**
     * Answer side paired with createTrueWrods; both use raw Call responses on the v4 truewords
     * paths.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/truewordsAnswer.json")
    fun answerTrueWrods(@QueryMap options: Map<String, String>): Call<ResponseBody>


    /*用户信息*/
    @JvmSuppressWildcards
    @POST("user/user_info/getUserInfoByScen")
    fun userInfo(@QueryMap options: Map<String, String>): Observable<BaseResponse<UserInfoBean>>

    //设置隐藏选项
    @JvmSuppressWildcards
    @POST("pw/app/api/v3/set_hide_option.json")
    fun saveHideOption(@QueryMap options: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * Multipart upload: index and type are named parts passed through the request converter, while
     * the unnamed MultipartBody.Part carries its own name, headers and file content. The leading
     * slash makes the path root-relative.
     */
    @JvmSuppressWildcards
    @POST("/index/service/uploadFileNew")
    @Multipart
    fun uploadFileNew(@Part("index") index: Int, @Part("type") type: String, @Part parts: MultipartBody.Part): Observable<BaseResponse<UploadFileNewBean>>

    //送礼物
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/send_gift.json")
    fun send_gift(@QueryMap options: Map<String, String>): Observable<BaseResponse<UpGradeBean>>


    //消费者投诉
    @JvmSuppressWildcards
    @POST("pw/app/api/v3/user_appeal_order.json")
    fun appealOrder(@QueryMap options: Map<String, String>): Observable<BaseResponse<Any>>

    //获取家族邀请信息
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/union/getInviteInfo.json")
    fun getFamilyInfo(@QueryMap options: Map<String, String>): Observable<BaseResponse<FamilyMessageInfo>>

    //是否新用户跟老板初次聊天
    @POST("pw/app/api/v4/find_boss/first_msg_notice.json")
    fun findBossFirstChat(@QueryMap options: Map<String, String>): Call<ResponseBody>

    //是否新老板首次跟普通用户聊天
    @POST("pw/app/api/v4/credit/findNewBossChat.json")
    fun findNewBossChat(@QueryMap options: Map<String, String>): Call<ResponseBody>

    /*拉取预签Post直传所需的签名*/
    @JvmSuppressWildcards
    @POST("pw/app/api/v4/aliYunFormApiSign.json")
    fun getAliYunApiSign(@QueryMap content: Map<String, String>): Observable<BaseResponse<String>>

    /**
     * Query-map POST whose reply is parsed into HandleCpBean inside BaseResponse, on the v6
     * cp_seat path.
     */
    @JvmSuppressWildcards
    @POST("pw/app/api/v6/cp_seat/handle.json")
    fun handleCpSeat(@QueryMap options: Map<String, String>): Observable<BaseResponse<HandleCpBean>>
}

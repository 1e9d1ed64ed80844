/*
 * Loads the regular gift catalog, the sponsor list, the interactive game gifts and their prices
 * from a Retrofit service, sends gifts and sponsors, and exposes the results through LiveData. The
 * two catalogs and the sponsor send use RxJava helper callbacks. Pricing, the interactive list and
 * the two gift sends are suspend calls run through launchOnlyresult from BaseViewModel.
 * getGiftList and getGuamingList both write the shared diamond value, so the later response wins.
 * Interactive pricing and sending read the gift stored by changeGameGift, so it must be called
 * first; each send returns a new LiveData for the caller to observe.
 */
package com.chat.base.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.base.im.mvvmbase.ResponseException
import com.chat.base.base.im.mvvmbase.SingleLiveEvent
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.GiftBean
import com.chat.base.bean.GiftModelResponseBean
import com.chat.base.bean.UserCrownBean
import com.chat.base.bean.chatroom.GiftEntity
import com.chat.base.bean.chatroom.GiftListBean
import com.chat.base.bean.chatroom.SendGetGiftBean
import com.chat.base.bean.chatroom.TeamGiftSuccessEntity
import com.chat.base.bean.chatroom.gift.TeamGift
import com.chat.base.bean.chatroom.gift.TeamGiftEntity
import com.chat.base.bean.order.UpGradeBean
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.rxjava.RxJavaRequestCallback
import com.chat.base.net.rxjava.RxJavaRequestUtils
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils

import io.reactivex.Observable

import retrofit2.http.POST
import retrofit2.http.QueryMap

class NewGiftVM : BaseViewModel() {
    /**
     * Built on first access and then reused for every request this view model makes.
     */
    val apiService by lazy {
        RetrofitEngine.createService(GiftApiService::class.java)
    }

    // ============================================================
    // 1. 基础数据 LiveData
    // ============================================================

    // 轮播/ViewPager 控制
    private var _viewpageCanScroll = MutableLiveData<Boolean>()

    // 礼物相关
    private var _giftBean = MutableLiveData<GiftBean>()
    val guanMingGift = MutableLiveData<GiftBean>()
    // 互动礼物列表
    private val _interacts = SingleLiveEvent<List<TeamGift>>()
    /**
     * Filled only by getInteractGift from the games field of the response.
     */
    var interacts: LiveData<List<TeamGift>> = _interacts

    // 当前选中的互动礼物
    private val _gameGift = SingleLiveEvent<TeamGift>()
    // 当前选中的互动礼物的小计
    private val _subTotal = SingleLiveEvent<Map<String, Any>>()
    /**
     * Holds the raw price map from the server as written by getGiftSubTotal; no fields are picked
     * out of it here.
     */
    val subTotal: LiveData<Map<String, Any>> = _subTotal

    // 用户资产
    private var _diamond = SingleLiveEvent<String>() // 钻石
    private var _balance = SingleLiveEvent<String>() // 余额
    /**
     * diamond comes from the gift and sponsor list responses, while balance comes from user_money
     * in the interactive list response, converted with toString.
     */
    var diamond: LiveData<String> = _diamond
    var balance: LiveData<String> = _balance

    // 礼物列表
    private var _gifts = MutableLiveData<List<GiftBean>>()
    var gifts: MutableLiveData<List<GiftBean>> = _gifts

    var uid: String = ""


    var interactData = MutableLiveData<GiftListBean>()

    // --- 公共属性 ---
    val checkedGift = MutableLiveData<Boolean>()
    val openPrivilege = MutableLiveData<Boolean>()

    // ============================================================
    // 2. 业务逻辑区域
    // ============================================================

    /**
     * 修改选中的互动礼物
     */
    fun changeGameGift(bean: TeamGift) {
        // The value is set at once, so a getGiftSubTotal or sendTeamGift call made right after
        // this reads the newly selected gift.
        _gameGift.value = bean
    }
    fun getGiftId(event: SendGetGiftBean) {

    }
    /**
     * Sends only the token. A failure shows a toast and leaves both gifts and diamond unchanged.
     */
    fun getGiftList() {
        val map: MutableMap<String?, String?> = HashMap()
        map["token"] = LoginUtils.getToken()
        RxJavaRequestUtils.rxJavaRequestSpecial(apiService.gift(map),
            object : RxJavaRequestCallback<GiftModelResponseBean<List<GiftBean>>>() {
                override fun onError(exp: ApiException) {
                    ToastUtils.showShort(exp.message)
                }

                // diamond is set before gifts, so an observer reacting to the new list can already
                // read the matching diamond count. The code field is not checked here.
                override fun onSuccess(giftModelResponse: GiftModelResponseBean<List<GiftBean>>) {
                    _diamond.value = giftModelResponse.diamond
                    _gifts.value = giftModelResponse.data
                }
            })
    }
    /**
     * 礼物相关接口
     */
    interface GiftApiService {
        /**
         * 背包礼物
         * 接口路径: pw/app/api/v4/backpackGift.json
         */
        @POST("pw/app/api/v4/backpackGift.json")
        fun backpackGift(@QueryMap options: Map<String, String>): Observable<BaseResponse<List<GiftBean>>>
        /**
         * 赠送游戏礼物
         * 接口路径: pw/app/api/v4/send_chat_game_prop.json
         */
        @POST("pw/app/api/v4/send_chat_game_prop.json")
        suspend fun sendTeamOrder(@QueryMap options: Map<String, String>): BaseResponse<TeamGiftSuccessEntity>

        /**
         * 获取游戏互动礼物列表
         * 接口路径: pw/app/api/v5/game_gift_list.json
         */
        @POST("pw/app/api/v5/game_gift_list.json")
        suspend fun getInteractList(@QueryMap options: Map<String, String?>): BaseResponse<TeamGiftEntity>
        /**
         * 获取游戏互动礼物价格
         * 接口路径: pw/app/api/v5/game_gift_price.json
         */
        @POST("pw/app/api/v5/game_gift_price.json")
        suspend fun getGiftSubTotal(@QueryMap options: Map<String, String>): BaseResponse<Map<String,Any>>
        //礼物列表
        @POST("pw/app/api/v1/gift.json")
        fun gift(@QueryMap options: MutableMap<String?, String?>?): Observable<GiftModelResponseBean<List<GiftBean>>>
        //管明礼物列表
        @POST("pw/app/api/v1/sponsor.json")
        fun sponsor(@QueryMap options: MutableMap<String?, String?>?): Observable<GiftModelResponseBean<List<GiftBean>>>

        //赠送礼物
        @POST("pw/app/api/v4/send_gift.json")
        suspend fun sendGift(@QueryMap options: Map<String, String>): BaseResponse<UpGradeBean>

        //设置管明
        @POST("pw/app/api/v2/get_sponsor.json")
        fun sendSponsor(@QueryMap options: Map<String, String>):
                Observable<BaseResponse<UserCrownBean>>
    }
    /**
     * Prices the gift last selected through changeGameGift. If none is selected, the null prop_id
     * and order_discount_type are sent as the text "null".
     */
    fun getGiftSubTotal(pw_uid: String = "",order_num: String) {
        // Every value is a String; for example, order_num "3" goes out under the key "num",
        // whereas sendTeamGift sends the count as "order_num".
        val params = mutableMapOf(
            "pw_uid" to pw_uid,
            "prop_id" to selectedGameGift.value?.prop_id.toString(),
            "order_discount_type" to selectedGameGift.value?.order_discount_type.toString(),
            "token" to LoginUtils.getToken(),
            "num" to order_num
        )
        // The error handler is empty, so a failed price request shows nothing and subTotal keeps
        // its previous value.
        launchOnlyresult(
            execute = { apiService.getGiftSubTotal(params) },
            success = { value ->
                _subTotal.value = value
            },
            error = {

            },
            {},
            showLoading = false
        )
    }


    /**
     * pw_uid is nullable here, which is why this map, unlike the others, is typed with String?
     * values to match getInteractList.
     */
    fun getInteractGift(pw_uid: String? = "") {
        val params = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "pw_uid" to pw_uid
        )
        // No error handler is given, so failures get whatever default launchOnlyresult applies. On
        // success balance and interacts are updated together from one response.
        launchOnlyresult(
            execute = { apiService.getInteractList(params) },
            success = { value ->
                _balance.value = value.user_money.toString()
                _interacts.value = value.games
            },
            showLoading = false
        )
    }
    fun getInteractList(pwId: String = "") {

    }

    /**
     * Read-only view of the gift set by changeGameGift; getGiftSubTotal and sendTeamGift read its
     * current value when they build their request.
     */
    val selectedGameGift: LiveData<TeamGift>
        get() = _gameGift
    // 获取礼物实体
    fun giftBean(): MutableLiveData<GiftBean> {
        return _giftBean
    }
    // LiveData 获取
    val isCanclScroll: MutableLiveData<Boolean>
        get() = _viewpageCanScroll
    // LiveData 获取
    fun selectInteract(): MutableLiveData<GiftEntity> {
        return MutableLiveData<GiftEntity>()
    }
    /**
     * Writes gift_id, gift_name and gift_path into the caller's map, so that map is changed after
     * the call. If giftBean is null, no request is made and the returned LiveData never receives a
     * value.
     */
    fun sendGift(
        map: MutableMap<String, String>,
        giftBean: GiftBean?,
        callback: com.chat.base.listener.Callback<ResponseException?>
    ): MutableLiveData<UpGradeBean> {
        val result = MutableLiveData<UpGradeBean>()
        if (giftBean != null) {
            map["gift_id"] = giftBean.id
            map["gift_name"] = giftBean.name
            map["gift_path"] = giftBean.icon_path
            // On failure the ResponseException goes to the callback and result stays empty, so
            // callers must watch both.
            launchOnlyresult(execute = { apiService.sendGift(map) },
                success = { value ->
                    result.value = value },
                error = { value ->
                    callback.onResult(value)
                },
                {},
                showLoading = false)
        }
        return result
    }
    /**
     * Each call creates its own LiveData, so earlier observers never see the results of later
     * sends. prop_id and order_discount_type come from the selected interactive gift, as in
     * getGiftSubTotal.
     */
    fun sendTeamGift(pw_uid: String = "",order_num: String,callback: com.chat.base.listener.Callback<ResponseException?>): MutableLiveData<TeamGiftSuccessEntity> {
        val data = MutableLiveData<TeamGiftSuccessEntity>()
        val map = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "prop_id" to selectedGameGift.value?.prop_id.toString(),
            "pw_uid" to pw_uid,
            "order_num" to order_num,
            "order_discount_type" to selectedGameGift.value?.order_discount_type.toString()
            )
        // Errors go to the callback rather than a toast, unlike the RxJava based requests in this
        // class.
        launchOnlyresult(
            execute = { apiService.sendTeamOrder(map) },
            success = { value ->
                data.value = value
            },
            error = {
                callback.onResult(it)

            },
            {},
            showLoading = false
        )
        return data
    }
    // 设置管明
    fun setnGuanMings(
        map: MutableMap<String, String>,
        giftBean: GiftBean
    ): MutableLiveData<UserCrownBean> {

        // Adds sponsor_id, sponsor_name and sponsor_icon to the caller's map before sending it, so
        // that map is changed after the call.
        val data = MutableLiveData<UserCrownBean>()
        map["sponsor_id"] = giftBean.id
        map["sponsor_name"] = giftBean.name
        map["sponsor_icon"] = giftBean.icon_path
        // On failure a toast is shown and data is never set, so observers only ever see a success
        // value, which may be null.
        RxJavaRequestUtils.rxJavaRequest(
            apiService.sendSponsor(map),
            object : RxJavaRequestCallback<UserCrownBean?>() {
                override fun onError(exp: ApiException) {
                    ToastUtils.showShort(exp.message)
                }

                override fun onSuccess(t: UserCrownBean?) {

                    data.value = t
                }
            })
        return data
    }
    //判断是否可选中
    fun shouldSelect(gift: GiftListBean.GiftEntity): Boolean {
        // 非特权、非守护礼物可直接选中
        if (!gift.isPrivilege && !gift.isGuard) return true
        // 特权/守护礼物仅在 open 不为 1 时可选中
        return gift.open != 1
    }
    // 变量初始化
    private var _guamings = MutableLiveData<List<GiftBean>>()
    var guamings: MutableLiveData<List<GiftBean>> = _guamings

    /**
     * Mirrors getGiftList but calls the sponsor endpoint and fills guamings.
     */
    fun getGuamingList() {
        val map: MutableMap<String?, String?> = HashMap()
        map["token"] = LoginUtils.getToken()
        RxJavaRequestUtils.rxJavaRequestSpecial(apiService.sponsor(map),
            object : RxJavaRequestCallback<GiftModelResponseBean<List<GiftBean>>>() {
                override fun onError(exp: ApiException) {
                    ToastUtils.showShort(exp.message)
                }

                override fun onSuccess(giftModelResponseBean: GiftModelResponseBean<List<GiftBean>>) {
                    // Unlike getGiftList, the response is used only when code is 1; any other code
                    // shows the server's msg, and neither diamond nor guamings is updated.
                    if (giftModelResponseBean.code == 1) {
                        _diamond.value = giftModelResponseBean.diamond
                        _guamings.value = giftModelResponseBean.data
                    } else {
                        ToastUtils.showShort(giftModelResponseBean.msg)
                    }
                }
            })
    }
}

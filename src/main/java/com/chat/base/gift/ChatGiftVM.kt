/*
 * Holds the gift panel's state: balances, the first-recharge flag, the displayed gift list and the
 * result of a send. getGiftList clears the shared list and fills it from the gift endpoint. For
 * the untyped request only, it then chains into getBackpackGift, which prepends sign-in gifts
 * before publishing. sendGift calls the send endpoint in a coroutine. On success it broadcasts a
 * gift chat message and either reloads the list or posts the sent map. On a balance shortfall it
 * opens a quick-recharge flow, and dismissing that flow retries the send once with refreshList
 * set.
 */
package com.chat.base.gift

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.chat.base.base.im.mvvmbase.SingleLiveEvent
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.GiftBean
import com.chat.base.bean.GiftModelResponseBean
import com.chat.base.bean.chatsocket.ChatGiftBean
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.launchSafely
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.rxjava.RxJavaRequestCallback
import com.chat.base.net.rxjava.RxJavaRequestUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.WarningDialogUtils
import com.chat.base.listener.FlutterCallback

import org.greenrobot.eventbus.EventBus

class ChatGiftVM : ViewModel() {

    /**
     * 网络API服务
     */
    val apiService: NewGiftVM.GiftApiService by lazy {
        RetrofitEngine.createService(NewGiftVM.GiftApiService::class.java)
    }

    /**
     * 用户钻石余额
     */
    private val _diamond = SingleLiveEvent<String>()
    val diamond: LiveData<String> get() = _diamond

    /**
     * 用户金币余额
     */
    private val _beanNum = SingleLiveEvent<String>()
    val beanNum: LiveData<String> get() = _beanNum

    /**
     * 用户是否充值过
     */
    private val _hasRecharge = SingleLiveEvent<Boolean>()
    val hasRecharge: LiveData<Boolean> get() = _hasRecharge

    /**
     * 礼物数据
     */
    private val _gifts = MutableLiveData<List<GiftBean>>()
    val gifts: LiveData<List<GiftBean>> get() = _gifts
    /**
     * Backing list shared by getGiftList and getBackpackGift and published by reference through
     * gifts. getGiftList clears it before each request.
     */
    private val _giftList = ArrayList<GiftBean>()

    /**
     * 是否第一次初始化
     */
    private var isInitialLoad = true

    /**
     * 显示充值对话框
     */
    private val _showRechargeDialog = MutableLiveData<Boolean>()
    val showRechargeDialog: LiveData<Boolean> get() = _showRechargeDialog

    /**
     * 发送礼物成功后的数据
     */
    private val _sendSuccess = MutableLiveData<Map<String, String>>()
    val sendSuccess: LiveData<Map<String, String>> get() = _sendSuccess

    /**
     * 获取背包礼物
     */
    fun getBackpackGift() {
        val params = hashMapOf<String, String>()
        params["room_id"] = "0"
        RxJavaRequestUtils.rxJavaRequestSpecial(
            apiService.backpackGift(params),
            object : RxJavaRequestCallback<BaseResponse<List<GiftBean>>>() {
                override fun onSuccess(result: BaseResponse<List<GiftBean>>?) {
                    // With no data, the list gathered so far is published unchanged, the same as
                    // on error.
                    val body = result?.data ?: kotlin.run {
                        _gifts.value = _giftList
                        return
                    }
                    // Only sign-in gifts are kept, and each is inserted at the front, so their
                    // order reverses. For example, body [A, B, C] with A and C flagged gives [C,
                    // A, ...existing gifts].
                    for (gift in body) {
                        if (gift.sign_in_gift) {
                            _giftList.add(0, gift)
                        }
                    }
                    _gifts.value = _giftList
                }

                override fun onError(exp: ApiException) {
                    _gifts.value = _giftList
                }
            }
        )
    }

    /**
     * 获取国家礼物
     */
    fun getCountryGifts() {
        getGiftList("country")
    }

    /**
     * 获取幸运礼物
     */
    fun getLuckyGifts() {
        getGiftList("lucky")
    }

    /**
     * 获取贵族礼物
     */
    fun getPrivilegeGifts() {
        getGiftList("privilege")
    }

    /**
     * 获取 relator 类型礼物
     */
    fun getRelatorGifts() {
        getGiftList("relator")
    }

    /**
     * 获取礼物列表
     */
    fun getGiftList(type: String = "") {
        _giftList.clear()
        val params = hashMapOf<String?, String?>().apply {
            put("token", LoginUtils.getToken())
            // An empty type sends no type parameter, and only that request also loads backpack
            // gifts.
            if (type.isNotEmpty()) put("type", type)
        }
        RxJavaRequestUtils.rxJavaRequestSpecial(
            apiService.gift(params),
            object : RxJavaRequestCallback<GiftModelResponseBean<List<GiftBean>>>() {
                override fun onSuccess(giftModelResponse: GiftModelResponseBean<List<GiftBean>>) {
                    // Balances are published from every successful response. The recharge flag is
                    // published only from the first one.
                    _diamond.value = giftModelResponse.diamond
                    _beanNum.value = giftModelResponse.gold_bean
                    if (isInitialLoad) {
                        _hasRecharge.value = giftModelResponse.first_recharge == 1
                        isInitialLoad = false
                    }

                    // 通用礼物添加到主列表
                    giftModelResponse.data?.let {
                        _giftList.addAll(it)
                    }

                    // 加载背包礼物（仅主界面）
                    if (type.isEmpty()) {
                        getBackpackGift()
                    } else {
                        _gifts.value = _giftList
                    }
                }

                override fun onError(exp: ApiException) {
                    if(isInitialLoad){
                        ToastUtils.showShort(exp.message)
                    }else{
                        // After the first success, a failed load shows an empty list rather than a
                        // toast.
                        _gifts.value = emptyList()
                    }
                }
            }
        )
    }

    /**
     * 发送礼物
     */
    fun sendGift(map: MutableMap<String, String>, totalPrice: String, refreshList: Boolean = false) {
        launchSafely({
            val response = apiService.sendGift(map)
            // Only a successful response with a non-null data payload proceeds. A success with
            // null data does nothing further.
            if (response.isSuccess) {
                response.data?.let {
                    // 添加价格到发送数据
                    map["price"] = totalPrice
                    // 发送消息
                    sendGiftSuccessMsg(map)
                    // 处理发送成功逻辑
                    if (refreshList) {
                        // With refreshList set, which is how a retry after recharge arrives, the
                        // full list is reloaded instead of posting sendSuccess; this also
                        // republishes the balances.
                        getGiftList()
                    } else {
                        _sendSuccess.postValue(map)
                    }
                }
            } else {
                // 计算差价
                val difference = totalPrice.toInt() - (diamond.value?.toInt() ?: 0)

                // 钻石不足处理
                if (response.code == -9) {
                    // A retry after recharge that still lacks diamonds stops here, so the recharge
                    // flow is not reopened in a loop.
                    if (refreshList) return@launchSafely

                    val params = mutableMapOf<String, String>().apply {
                        put("difference", difference.toString())
                        put("giftMoneyType", "1")
                        put("scen", "2")
                    }
                    // The difference uses the last received diamond balance, or 0 if none
                    // was received.
                    ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("homeQuickRecharge",params,object :FlutterCallback{
                        override fun onEventReceived() {

                        }

                        // Dismissing the recharge flow retries the same send with refreshList
                        // true, so a successful retry reloads the gift list.
                        override fun onDismissed() {
                            sendGift(map,totalPrice,true)
                        }
                    })
                }
                // 金币不足处理
                else if (response.code == -113) {
                    // As with diamonds, a retry stops here. This recharge call passes no callback,
                    // so dismissing it does not retry the send.
                    if (refreshList) return@launchSafely

                    val params = mutableMapOf<String, String>().apply {
                        // The shortfall is the price minus the last gold bean balance, or 0 if
                        // none arrived. For example, 200 against 150 gives 50.
                        put("difference", (totalPrice.toInt() - (beanNum.value?.toInt() ?: 0)).toString())
                        put("giftMoneyType", "2")
                        put("scen", "2")
                    }
                    ProviderUtil.getFlutterProvider().homePagePluginSendToFlutter("homeQuickRecharge",params,)
                }
                // 处理其他账户错误
                else if (!WarningDialogUtils.handleAccountError(response.code)) {
                    ToastUtils.showShort(response.msg)
                }
            }
        }, {
            ToastUtils.showShort(it.errMsg)
        },)
    }

    /**
     * 发送礼物成功消息
     */
    private fun sendGiftSuccessMsg(map: Map<String, String>) {
        // Builds the gift from the keys sendGift received plus the price it added. Any missing key
        // leaves its field null.
        val chatGiftBean = ChatGiftBean().apply {
            name = map["gift_name"]
            num = map["number"]
            price = map["price"]
            iconPath = map["gift_path"]
            gType = map["g_type"]
        }
        val giftMsg = GlobalFun.toJson2(chatGiftBean)
        // pw_uid must be present in the map, or this line throws. The serialized gift becomes the
        // message payload.
        val msgBody = ChatMsgBuilder.builderGiftMsg(map["pw_uid"]!!, giftMsg)
        // The same message body goes out over the socket and is then posted on EventBus.
        WebSocketManage.getInstance().sendMessage(msgBody)
        //本地刷新
        EventBus.getDefault().post(msgBody)
    }
}

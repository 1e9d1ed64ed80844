/*
 * Runs a Google Play Billing purchase of one in-app product and reports the result to the caller
 * as a JSON string. startRecharge stores the caller's callback, makes sure a BillingClient exists,
 * and queries the product's details; handleProductDetailsResult then opens the purchase window
 * with the order data packed into the account and profile id fields. Completed purchases come back
 * through the client's listener into handlePurchaseUpdate, then handlePurchase and
 * consumePurchase, which read those fields back and ask the backend to deliver. initPurchase takes
 * the same path for paid but unacknowledged purchases found at connection time. All of this shares
 * the singleton's client, its single callback slot and retryCount.
 */
package com.chat.base.util.pay

import android.os.Bundle
import android.text.TextUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.android.billingclient.api.QueryPurchasesParams
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chat.base.api.ApiInterface
import com.chat.base.bean.app.GooglePayModel
import com.chat.base.bean.app.GooglePayTempModel
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.AFLog
import com.chat.base.logreport.LogReport
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.facebook.appevents.AppEventsLogger
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONObject

/**
 * As a singleton, every purchase shares the one client and one callback slot below, so concurrent
 * recharges are not kept apart.
 */
object PayUtils {
    /**
     * Built lazily from the top activity in initBillingClient; stays null when no activity is on
     * top. Set back to null by endConnection so the next init builds a fresh client.
     */
    private var billingClient: BillingClient? = null
    /**
     * Holds at most one caller. Every outcome path invokes it and then nulls it, so whichever
     * result arrives first is the only one a caller hears. A later startRecharge overwrites it,
     * and results from an earlier flow then reach the newer caller.
     */
    private var callback: ((String) -> Unit)?=null
    /**
     * Every backend delivery outcome in this object and in GoogleConsumeBean2 resets this to 0.
     */
    var retryCount = 0
    /**
     * Stays null while no activity is on top, and then every logPurchase call made through it with
     * ?. is skipped.
     */
    private var appEventsLogger: AppEventsLogger? = null
    /**
     * Both names are passed only to logFbEvent.
     */
    private val fbRechargeFailEvent = "fb_purchase_recharge_fail"
    private val fbRechargeFailCodeEvent = "fb_purchase_recharge_fail_code"

    /**
     * Builds the logger once. Later calls keep the first instance even after the activity it was
     * created from is gone.
     */
    private fun initAppEventsLogger() {
        if (appEventsLogger == null) {
            val topActivity = GlobalFun.getTopActivity()
            if (topActivity != null) {
                appEventsLogger = AppEventsLogger.newLogger(topActivity)
            }
        }
    }

    /**
     * Connects the shared client, creating it first if needed. When isQueryMiss is true, a
     * successful connection also looks up unacknowledged in-app purchases so goods paid for
     * earlier can still be delivered. Connection failures are reported to whatever callback is
     * currently stored.
     */
    private fun initBillingClient(isQueryMiss:Boolean=false) {
        initAppEventsLogger()
        // The purchase listener is attached only here, at build time, so every purchase outcome
        // from this client goes to handlePurchaseUpdate with delivery type "1".
        if (null == billingClient){
            GlobalFun.getTopActivity()?.let {
                billingClient =
                    BillingClient.newBuilder(it)
                        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                        .setListener{result, purchases ->
                            handlePurchaseUpdate(result, purchases)
                        }
                        .build()
            }
        }
        // An already connected client is left alone. In that case no recovery query runs either,
        // even when isQueryMiss is true.
        if (billingClient?.isReady == true) {
            return
        }
        // If no client could be built, this does nothing and no callback fires.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    //到这里OK了就可以去查询 未处理的订单 去处理加钻石
                    if (isQueryMiss) {
                        // Only INAPP purchases are fetched. The results go to purchasesListener
                        // and then to handlePurchasesResponse.
                        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build()
                        billingClient?.queryPurchasesAsync(queryPurchasesParams, purchasesListener)
                    }
                } else if (billingResult.responseCode == BillingClient.BillingResponseCode.BILLING_UNAVAILABLE) {
                    // BILLING_UNAVAILABLE is reported to the caller as code 2. The other non-OK
                    // setup codes, in the next branch, become code -1.
                    if (callback != null) {
                        val jsonObj = JSONObject()
                        jsonObj.put("code", 2)
                        jsonObj.put("msg", "Pay fail conn code - ${billingResult.responseCode}; ${billingResult.debugMessage}")
                        callback?.let {
                            it(jsonObj.toString())
                        }
                        callback = null
                    }
                }else{
                    // Any other failed setup code lands here. The callback receives code -1 with
                    // the response code and debug message in msg.
                    val bundle = Bundle()
                    bundle.putString("fb_content_type", "${billingResult.responseCode}; ${billingResult.debugMessage}")
                    if (callback != null) {
                        val jsonObj = JSONObject()
                        jsonObj.put("code", -1)
                        jsonObj.put("msg", "Pay fail conn code - ${billingResult.responseCode}; ${billingResult.debugMessage}")
                        callback?.let {
                            it(jsonObj.toString())
                        }
                        callback = null
                    }
                }
            }

            // Reports code 3, the same code onHttpError uses for a failed delivery request.
            // isReady is then false, so the next startRecharge or initPurchase starts a new
            // connection.
            override fun onBillingServiceDisconnected() {
                LogUtils.e("连接失败")
                val jsonObj = JSONObject()
                jsonObj.put("code", 3)
                jsonObj.put("msg", "Pay fail client onBillingServiceDisconnected")
                callback?.let {
                    it(jsonObj.toString())
                }
                callback = null
                AFLog.logEvent("af_purchase_recharge_connect_fail")
            }
        })
    }

    /** Sets up billing and recovers purchases paid for but not yet delivered. */
    fun initPurchase() {
        initBillingClient(true)
    }

    /**
     * Does the same as initPurchase: it connects if needed and recovers undelivered purchases.
     */
    fun reconnectBillingClient(){
        initBillingClient(true)
    }

    /**
     * Adapts the Play query callback to handlePurchasesResponse. It is handed to
     * queryPurchasesAsync only from the setup listener.
     */
    private val purchasesListener =
        PurchasesResponseListener { billingResult, purchases ->
            handlePurchasesResponse(billingResult, purchases)
        }

    // 处理查询结果 用于链接以下发货失败的情况 用于发货重连
    private fun handlePurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        // An empty list or a non-OK code does nothing. Purchases that are already acknowledged or
        // not yet PURCHASED (for example still pending) are skipped.
        if (purchases.isNotEmpty() && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (i in purchases.indices) {
                if (!purchases[i].isAcknowledged) {
                    if (Purchase.PurchaseState.PURCHASED == purchases[i].purchaseState) {
                        purchases[i].accountIdentifiers?.apply {
                            // A purchase without the account id field set by
                            // handleProductDetailsResult carries no order id, so it is not
                            // delivered. Recovered purchases use delivery type "2", which
                            // separates them from live ones (type "1").
                            if (null != obfuscatedAccountId) {
                                handlePurchase(purchases[i], "2")
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a scene code to the event name used after a successful delivery. For example, "3" gives
     * "af_purchase_first_pen_noble". Any unmapped value, such as "99", is returned unchanged and
     * used as the event name.
     */
    fun getRechargeEventName(scene: String): String {
        when (scene) {
            "1" -> {
                return "af_purchase_wallet"
            }
            "2" -> {
                return "af_purchase_chat_gift"
            }
            "3" -> {
                return "af_purchase_first_pen_noble"
            }
            "4" -> {
                return "af_purchase_dress_up_mall"
            }
            "5" -> {
                return "af_purchase_photo_wall"
            }
            "6" -> {
                return "af_purchase_island_adventure"
            }
            "7" -> {
                return "af_purchase_payment_panel_room"
            }
            "8" -> {
                return "af_purchase_roulette"
            }
            "9" -> {
                return "af_purchase_fruit"
            }
            "10" -> {
                return "af_purchase_first_recharge_package"
            }
            "11" -> {
                return "af_purchase_777"
            }
            "12" -> {
                return "af_purchase_Im_greeting"
            }
            "13" -> {
                return "af_purchase_room_fst_recharge"
            }
            "14" -> {
                return "af_purchase_fst_page_fst_recharge"
            }
            "15" -> {
                return "af_purchase_recharge_fail"
            }
            "16" -> {
                return "af_purchase_quick_send_gift"
            }
        }
        return scene
    }

    /**
     * Same lookup for bean purchases, used by GoogleConsumeBean2. Codes "5" and "6" have no entry,
     * so scene "5" returns "5".
     */
    fun getBeanEventName(scene: String): String {
        when (scene) {
            "1" -> {
                return "af_purchase_bean_wallet"
            }
            "2" -> {
                return "af_purchase_Bean_Ludo"
            }
            "3" -> {
                return "af_purchase_Bean_Uno"
            }
            "4" -> {
                return "af_purchase_bean_payment_panel_room"
            }
            "7" -> {
                return "af_purchase_Im_greeting"
            }
            "8" -> {
                return "af_purchase_room_fst_recharge"
            }
            "9" -> {
                return "af_purchase_fst_page_fst_recharge"
            }
            "16" -> {
                return "af_purchase_bean_quick_send_gift"
            }
        }
        return scene
    }

    /**
     * 更新 Billing 购买列表回调
     */
    private fun handlePurchaseUpdate(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        // Receives every purchase result from the client's listener, including results of flows
        // launched by launchBillingFlow.
        val billingRepose = "连接setListener${billingResult.responseCode}"
        LogUtils.e(billingRepose)
        // A purchase is delivered only when the code is OK and the list is non-empty. An OK code
        // with a null or empty list falls to the else branch and is reported as code -1.
        if (!purchases.isNullOrEmpty() && billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            for (purchase in purchases) {
                handlePurchase(purchase, "1")
            }

        } else {
            when (billingResult.responseCode) {
                // A user cancel is reported as code -4, so callers can tell it apart from the -1
                // failures.
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    val jsonObj = JSONObject()
                    jsonObj.put("code", -4)
                    jsonObj.put("msg", "Pay fail code -${billingResult.responseCode}; ${billingResult.debugMessage}")
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                    AFLog.logEvent("af_purchase_recharge_cancel")
                }
                else -> {
                    // Every other code becomes -1, and the raw response code is put in the bundle
                    // for logFbEvent.
                    val jsonObj = JSONObject()
                    jsonObj.put("code", -1)
                    jsonObj.put("msg", "Pay fail code -${billingResult.responseCode}; ${billingResult.debugMessage}")
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                    AFLog.logEvent("af_purchase_recharge_fail_code")
                    val bundle = Bundle()
                    bundle.putString("fb_content_type", "${billingResult.responseCode}")
                    logFbEvent(PayUtils.fbRechargeFailCodeEvent, bundle)
                }
            }
        }
    }

    /**
     * 查询 Google Play 后台设置的商品消息
     */
    private fun queryProductDetails(productId:String, ourOrderId: String, gemNum: String, scene: String
    ) {
        // Builds a query for exactly one INAPP product. The order id, gem count and scene are not
        // sent to Play; they travel through the lambda to handleProductDetailsResult.
        val productIdList: MutableList<QueryProductDetailsParams.Product> = mutableListOf()
        productIdList.add(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(productId)
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        val productDetailsParamsList =
            QueryProductDetailsParams.newBuilder()
        productDetailsParamsList.setProductList(productIdList)
        // With a null client, this query never runs and the stored callback is never called.
        billingClient?.queryProductDetailsAsync(
            productDetailsParamsList.build()
        ) { billingResult, queryProductDetailsResult ->
            handleProductDetailsResult(ourOrderId, gemNum, scene, billingResult, queryProductDetailsResult)
        }
    }

    /**
     * 发起支付
     */
    private fun handleProductDetailsResult(ourOrderId: String, gemNum: String, scene: String, billingResult: BillingResult, queryProductDetailsResult: QueryProductDetailsResult){
        // Opens the Play purchase window for the first product returned, or reports the failure
        // when no product came back.
        LogUtils.e(
            "billing 支付信息查询code ${billingResult.responseCode}, $ourOrderId; size ${queryProductDetailsResult.productDetailsList.size}; ${billingResult.debugMessage}"
        )
        // Only index 0 is used, matching the single product requested in queryProductDetails.
        if (queryProductDetailsResult.productDetailsList.isNotEmpty()) {
            val productDetails: ProductDetails =
                queryProductDetailsResult.productDetailsList[0]
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                var productDetailsParamsList: List<BillingFlowParams.ProductDetailsParams> =
                    listOf()

                // Subscription offers need an offer token, and the first offer's token is used.
                // For one-time INAPP products this list is normally empty, so the else branch
                // runs.
                if (!productDetails.subscriptionOfferDetails.isNullOrEmpty()) {
                    val offerToken =
                        productDetails.subscriptionOfferDetails?.get(0)?.offerToken
                            ?: ""
                    productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by
                            // calling queryProductDetailsAsync()
                            .setProductDetails(productDetails)
                            // to get an offer token, call ProductDetails.subscriptionOfferDetails()
                            // for a list of offers that are available to the user
                            .setOfferToken(offerToken).build()
                    )
                } else {
                    productDetailsParamsList = listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            // retrieve a value for "productDetails" by
                            // calling queryProductDetailsAsync()
                            .setProductDetails(productDetails)
                            .build()
                    )
                }
                // The amount comes from micros. For example, priceAmountMicros 1990000 becomes
                // 1990000.0 / 1000000 = 1.99. With no one-time offer, both the code and the amount
                // end up as the text "null" in the strings below.
                val currencyCode = productDetails.oneTimePurchaseOfferDetails?.priceCurrencyCode.toString()
                val currencyAmount = productDetails.oneTimePurchaseOfferDetails?.priceAmountMicros?.toDouble()?.let { it / 1000000 }

                // The order id and gem count go into the account id, and currency, amount and
                // scene go into the profile id. Play returns both with the Purchase, and
                // consumePurchase reads them back. For example, ourOrderId "A1" and gemNum "100"
                // give {"p1":"A1","p2":"100"}.
                val orderModel = "{\"p1\":\"$ourOrderId\",\"p2\":\"$gemNum\"}"
                val profileModel =
                    "{\"p3\":\"$currencyCode\",\"p4\":\"$currencyAmount\",\"p5\":\"$scene\"}"
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .setObfuscatedAccountId(orderModel)
                    .setObfuscatedProfileId(profileModel)
                    .build()
                LogUtils.e(
                    "billing launchBillingFlow before billingClient: $billingClient, isReady: ${billingClient?.isReady}"
                )
                val activity = GlobalFun.getTopActivity()
                LogUtils.e("billing launchBillingFlow activity: $activity")
                // An OK result here means only that the window opened. The purchase itself later
                // arrives in handlePurchaseUpdate.
                val responseCode = billingClient?.launchBillingFlow(activity!!, billingFlowParams)
                LogUtils.e(
                    "billingResult launchBillingFlow responseCode : ${responseCode?.responseCode.toString()}"
                )
                // These reports go only to LogReport. A window that fails to open does not call or
                // clear the callback.
                if (responseCode != null) {
                    if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
                        AFLog.logEvent("af_recharge_payment_window_open_successfully")
                        LogReport.reportActionParams(
                            "gold_gem",
                            mutableMapOf(
                                "action" to "H2113",
                                "scene" to scene
                            )
                        )
                    } else {
                        LogReport.reportActionParams(
                            "gold_gem",
                            mutableMapOf(
                                "action" to "H2108",
                                "reason" to responseCode.responseCode.toString(),
                                "scene" to scene
                            )
                        )
                    }
                } else {
                    // Reached only when the client is null, so the reason is reported as the text
                    // "null".
                    LogReport.reportActionParams(
                        "gold_gem",
                        mutableMapOf(
                            "action" to "H2108",
                            "reason" to responseCode?.responseCode.toString(),
                            "scene" to scene
                        )
                    )
                }
            } else if (BillingClient.BillingResponseCode.ERROR == billingResult.responseCode) {
                // Only the ERROR code is reported. Any other non-OK code with a non-empty product
                // list takes neither branch, and the callback stays set.
                if (callback != null) {
                    val jsonObj = JSONObject()
                    jsonObj.put("code", -1)
                    jsonObj.put("msg", "Pay fail code - ${billingResult.responseCode};queryProductDetailsAsync ${billingResult.debugMessage}")
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                }
                AFLog.logEvent("af_purchase_recharge_fail_code")
                val bundle = Bundle()
                bundle.putString("fb_content_type", "${billingResult.responseCode}")
                logFbEvent(PayUtils.fbRechargeFailCodeEvent, bundle)
            }
        } else {
            // An empty product list is reported as code -1 whatever the response code was.
            if (callback != null) {
                val jsonObj = JSONObject()
                jsonObj.put("code", -1)
                jsonObj.put("msg", "Pay fail code -${billingResult.responseCode};queryProductDetailsAsync ${billingResult.debugMessage}")
                callback?.let {
                    it(jsonObj.toString())
                }
                callback = null
            }
            AFLog.logEvent("af_purchase_recharge_fail_code")
            val bundle = Bundle()
            bundle.putString("fb_content_type", "${billingResult.responseCode}")
            logFbEvent(PayUtils.fbRechargeFailCodeEvent, bundle)
            // Rebuilds or reconnects the client without the recovery query, so the next
            // startRecharge finds it ready.
            initBillingClient()
        }
    }

    /**
     * Only PURCHASED purchases that are not yet acknowledged go on to delivery. Pending or already
     * acknowledged purchases stop here without calling the callback.
     */
    private fun handlePurchase(purchase: Purchase, type:String) {
        LogUtils.e("billing 支付purchaseToken 告诉后台发货了 $purchase")
        val successModel = GsonUtils.fromJson(purchase.originalJson, GooglePayModel::class.java)
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged) {
                consumePurchase(purchase, type)
            }
        }

    }

    /**
     * Sends one purchase to the backend for delivery and turns the backend's answer into the
     * callback result. The order data comes from the purchase's account and profile id fields.
     * Fields that are missing keep their "" defaults.
     */
    private fun consumePurchase(purchase: Purchase, type:String){
        var gemNum = ""
        var currencyCode = ""
        var currencyAmount = ""
        var scene = ""
        var ourOrderId = ""
        val purchaseToken = purchase.purchaseToken
        if (purchase.accountIdentifiers != null) {
            if (purchase.accountIdentifiers?.obfuscatedAccountId != null) {
                val orderModel = purchase.accountIdentifiers?.obfuscatedAccountId
                // Two layouts are accepted: the JSON written by handleProductDetailsResult, or a
                // semicolon-separated string.
                if (orderModel?.contains("{") == true) {
                    val orderDetail = GsonUtils.fromJson(
                        orderModel, GooglePayTempModel::class.java
                    )
                    ourOrderId = orderDetail.p1
                    gemNum = orderDetail.p2
                } else {
                    // In the semicolon form, the order id is field 0 and the gem count field 2.
                    // For example, "A1;x;100" gives order A1 and 100 gems; "A1;x" gives order A1
                    // and gemNum stays "".
                    val modelGroup = orderModel?.split(";")

                    if (modelGroup != null) {
                        if (modelGroup.isNotEmpty()) {
                            ourOrderId = modelGroup[0]
                        }
                        if (modelGroup.size > 2) {
                            gemNum = modelGroup[2]
                        }
                    }
                }
            }
            // The currency code, amount and scene come back as strings. For example, p4 "1.99"
            // later becomes BigDecimal 1.99.
            if (purchase.accountIdentifiers?.obfuscatedProfileId != null) {

                val profileModel = GsonUtils.fromJson(
                    purchase.accountIdentifiers?.obfuscatedProfileId,
                    GooglePayTempModel::class.java
                )
                currencyCode = profileModel.p3
                currencyAmount = profileModel.p4
                scene = profileModel.p5
                 }
        }
        LogUtils.e("测试FB billing products $currencyCode $currencyAmount")

        // Without a purchase token there is nothing to deliver, so code -1 is reported and the
        // backend is never called.
        if (TextUtils.isEmpty(purchaseToken)) {
            val jsonObj = JSONObject()
            jsonObj.put("code", -1)
            jsonObj.put("msg", "Pay fail tempPurchaseToken is empty")
            jsonObj.put("data", "$ourOrderId; ${purchase.orderId}; $purchaseToken")
            jsonObj.put("gem_num", gemNum)
            callback?.let {
                it(jsonObj.toString())
            }
            callback = null
            return
        }
        // The purchase token is sent in two argument positions, and type is "1" for live purchases
        // or "2" for recovered ones. Because results are observed on Schedulers.io(), the callback
        // runs on a background thread.
        val service = RetrofitEngine.createService(ApiInterface::class.java)
        service.toGoogleConsume(ourOrderId, purchaseToken, purchaseToken, purchase.orderId.toString(), type)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(object : ModelSubscriber<String>() {
                // A backend rejection is reported as code 4, with the order id, Play order id and
                // token in data for follow-up.
                override fun onCodeError(code: Int, msg: String?) {
                    LogUtils.e("测试FB billing 支付失败 onCodeError ${purchase.originalJson}}")
                    LogReport.reportActionParams(
                        "gold_gem", mutableMapOf(
                            "action" to "H2105", "scene" to scene,
                            "gem_num" to gemNum, "msg" to "Pay fail consume coin onCodeError $msg"
                        )
                    )
                    LogReport.reportActionParams("gold_gem",
                        mutableMapOf(
                            "action" to "H2109"
                        )
                    )
                    val jsonObj = JSONObject()
                    jsonObj.put("code", 4)
                    jsonObj.put("msg", "Pay fail consume coin onCodeError $msg")
                    jsonObj.put("data", "$ourOrderId; ${purchase.orderId}; $purchaseToken")
                    jsonObj.put("gem_num", gemNum)
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                    retryCount = 0
                    PayUtils.logFbEvent(PayUtils.fbRechargeFailEvent)
                    AFLog.logEvent("af_purchase_recharge_fail")
                }

                // A network or HTTP failure is reported as code 3, and the message of the
                // exception is put in msg.
                override fun onHttpError(e: ApiException?) {
                    LogUtils.e("billing 支付失败 ${e?.message}")
                    LogUtils.e("测试FB billing 支付失败 onHttpError $purchaseToken ${purchase.orderId}")
                    val jsonObj = JSONObject()
                    jsonObj.put("code", 3)
                    jsonObj.put("msg", "Pay fail consume coin onHttpError ${e?.message}")
                    jsonObj.put("data", "$ourOrderId; ${purchase.orderId}; $purchaseToken")
                    jsonObj.put("gem_num", gemNum)
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                    retryCount = 0
                    LogReport.reportActionParams("gold_gem",
                        mutableMapOf("action" to "H2105",
                            "scene" to scene, "gem_num" to gemNum, "msg" to "Pay fail consume coin onHttpError ${e?.message}"))
                    LogReport.reportActionParams("gold_gem",
                        mutableMapOf("action" to "H2109"))
                    AFLog.logEvent("af_purchase_recharge_fail")

                }

                // The caller is notified with code 0 before any purchase tracking, so a tracking
                // failure cannot stop the callback.
                override fun onSuccess(t: String?) {
                    LogReport.reportActionParams("gold_gem",
                        mutableMapOf("action" to "H2110"))
                    LogReport.reportActionParams("gold_gem",
                        mutableMapOf("action" to "H2104",
                                     "scene" to scene, "gem_num" to gemNum, "msg" to "success"))
                    // The scene read from the profile id picks the event name. For example, scene
                    // "1" logs af_purchase_wallet.
                    val eventName = PayUtils.getRechargeEventName(scene)
                    retryCount = 0
                    val jsonObj = JSONObject()
                    jsonObj.put("code", 0)
                    jsonObj.put("msg", "success")
                    jsonObj.put("data", "$ourOrderId; ${purchase.orderId}; $purchaseToken")
                    callback?.let {
                        it(jsonObj.toString())
                    }
                    callback = null
                    // BigDecimal throws on "" or on the text "null" (no profile data or no
                    // one-time offer), and Currency.getInstance throws on an unknown code. The
                    // catch logs these and ends the tracking.
                    try {
                        AFLog.logPurchase(eventName, BigDecimal(currencyAmount).toString(), currencyCode)
                        AFLog.logPurchase("af_purchase_recharge_successfully", BigDecimal(currencyAmount).toString(), currencyCode)
                        AFLog.logPurchase("AF_purchase", BigDecimal(currencyAmount).toString(), currencyCode)
                        if (currencyCode.isNotEmpty() && currencyAmount.isNotEmpty()) {
                            val origin = Currency.getInstance(currencyCode)
                            LogUtils.e("测试FB billing logger $currencyAmount $origin")
                            appEventsLogger?.logPurchase(BigDecimal(currencyAmount), origin)
                        }
                    }catch (e: Exception){
                        LogUtils.e("billing  转化失败 ${e.message}")
                    }

                }
            })
    }

    // Facebook event reporting does nothing here.
    fun logFbEvent(fbAction: String, bundle: Bundle? = null){
    }

    /**
     * 调起支付
     */

    fun startRecharge(productId:String, ourOrderId: String, gemNum: String, scene: String,
                      callBack: ((String) -> Unit)) {
        // The callback is stored before any connection attempt, so setup failures inside
        // initBillingClient are reported to this caller.
        initAppEventsLogger()
        callback = callBack
        // Connection is only started here without the recovery query; the product query below goes
        // through whatever client exists at this point.
        if (billingClient == null || billingClient?.isReady == false) {
            initBillingClient()
        }
        queryProductDetails(productId, ourOrderId, gemNum, scene)
    }

    /**
     * 结束链接
     */

    fun endConnection() {
        // Nulling the field lets the next initBillingClient build a new client bound to the
        // current top activity.
        billingClient?.endConnection()
        billingClient = null
    }

    /**
     * Delivery result handler for bean purchases. It reports to the shared callback and retryCount
     * and uses getBeanEventName for tracking. All five lateinit fields must be assigned before it
     * is subscribed, or the handlers throw when they read them.
     */
    class GoogleConsumeBean2 : ModelSubscriber<String>() {

        /**
         * Sent back unchanged as data in every callback result.
         */
        lateinit var purchaseToken: String

        lateinit var sceneRef: String

        lateinit var gemNumRef: String

        /**
         * Parsed with BigDecimal in onSuccess, so it must be numeric text such as "1.99".
         */
        lateinit var amountRef: String

        lateinit var currencyRef: String

        override fun onCodeError(code: Int, msg: String?) {
            LogUtils.e("billing 支付失败 $msg")
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4605",
                    "scene" to sceneRef, "gem_num" to gemNumRef, "msg" to "Pay fail consume bean onCodeError $msg"))
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4609"))

            // For code -4 the caller is not notified and the callback stays set, but the failure
            // reports and the reset of retryCount still run.
            if (code != -4) {
                val jsonObj = JSONObject()
                jsonObj.put("code", -1)
                jsonObj.put("msg", "Pay fail consume bean onCodeError $msg")
                jsonObj.put("data", purchaseToken)
                jsonObj.put("gem_num", gemNumRef)
                callback?.let {
                    it(jsonObj.toString())
                }
                callback = null
            }
            retryCount = 0
            AFLog.logEvent("af_purchase_bean_recharge_fail")

        }

        /**
         * Every HTTP failure is reported to the caller as code -1. Unlike onCodeError, this has no
         * exception for a particular code.
         */
        override fun onHttpError(e: ApiException?) {
            LogUtils.e("billing 支付失败 ${e?.message}")
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4605",
                    "scene" to sceneRef, "gem_num" to gemNumRef, "msg" to "Pay fail consume bean onHttpError ${e?.message}"))
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4609"))
            val jsonObj = JSONObject()
            jsonObj.put("code", -1)
            jsonObj.put("msg", "Pay fail consume bean onHttpError ${e?.message}")
            jsonObj.put("data", purchaseToken)
            jsonObj.put("gem_num", gemNumRef)
            callback?.let {
                it(jsonObj.toString())
            }
            callback = null
            retryCount = 0
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4609"))
            AFLog.logEvent("af_purchase_bean_recharge_fail")

        }

        /**
         * Tracking runs before the caller is notified, and only the Currency and appEventsLogger
         * part is inside the try.
         */
        override fun onSuccess(json: String) {

            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4604",
                    "scene" to sceneRef, "gem_num" to gemNumRef, "msg" to "success"))
            val eventName = PayUtils.getBeanEventName(sceneRef)
            AFLog.logPurchase(eventName, BigDecimal(amountRef).toString(), currencyRef)
            AFLog.logPurchase("af_purchase_bean_recharge_successfully", BigDecimal(amountRef).toString(), currencyRef)
            AFLog.logPurchase("AF_purchase", BigDecimal(amountRef).toString(), currencyRef)
            try {
                if (currencyRef.isNotEmpty() && amountRef.isNotEmpty()) {
                    val origin = Currency.getInstance(currencyRef)
                    appEventsLogger?.logPurchase(BigDecimal(amountRef), origin)
                }
            }catch (e: Exception){
                LogUtils.e("billing  转化失败 ${e.message}")
            }
            // The caller receives code 0 with the purchase token as data, and the H4610 report
            // follows.
            retryCount = 0
            val jsonObj = JSONObject()
            jsonObj.put("code", 0)
            jsonObj.put("msg", "success")
            jsonObj.put("data", purchaseToken)
            callback?.let {
                it(jsonObj.toString())
            }
            callback = null
            LogReport.reportActionParams("gold_bean_gem",
                mutableMapOf("action" to "H4610"))

        }
    }
}

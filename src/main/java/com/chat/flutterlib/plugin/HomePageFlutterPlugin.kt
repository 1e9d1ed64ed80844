/*
 * Connects a Flutter home page to the native Android app over one method channel. Calls from Dart
 * arrive in onMethodCall, which answers through MethodChannel.Result with strings, booleans or
 * JSON text, or passes the work to native providers, EventBus posts or a Retrofit request. The
 * channel is kept in the companion object when the plugin attaches, so the static sendToFlutter
 * overloads can call into Dart from anywhere in the app, always on the main dispatcher. Native
 * popups send "tryShowHomePopView" both when they close and when their arguments fail to parse, so
 * Dart gets the same signal either way. onAttachedToEngine must run before any sendToFlutter call,
 * because the lateinit channel is unset until then.
 */
package com.chat.flutterlib.plugin

import android.text.TextUtils
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.base.BaseApp
import com.chat.base.entity.HomeActivePopEntity
import com.chat.base.entity.HomePeoplePopEntity
import com.chat.base.entity.UserPopEntity
import com.chat.base.event.EventBusEntity
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalVal
import com.chat.base.ktx.toJson2
import com.chat.base.listener.FlutterCallback
import com.chat.base.net.ApiHelper
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ScreenUtils
import com.chat.base.util.UnicornUtils
import com.chat.base.util.Utils
import com.chat.flutterlib.api.FlutterApiService
import com.chat.flutterlib.floatview.RoomFloatView
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class HomePageFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Runs the request on an IO thread and replies on the main thread. The service's raw string
     * goes to Dart unparsed. Transport failures reply with code "HTTP_ERROR", and server errors
     * reply with their numeric code as text, so code 401 arrives in Dart as "401".
     */
    private fun getCountryCodeList(result: MethodChannel.Result) {
        RetrofitEngine.createService(FlutterApiService::class.java)
            .countryCodeList()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelSubscriber<String>() {
                override fun onSuccess(countryLit: String) {
                    result.success(countryLit)
                }

                override fun onHttpError(error: ApiException?) {
                    result.error("HTTP_ERROR", error?.message, null)
                }

                override fun onCodeError(code: Int, msg: String?) {
                    result.error(code.toString(), msg, null)
                }
            })
    }

    /**
     * Expects a map whose "data" key holds a list of maps. The casts only check the outer types,
     * and a missing or mistyped value throws inside the try. The catch then sends the same
     * tryShowHomePopView that a normal close of the float view sends. No result is returned to
     * Dart for this call.
     */
    private fun showRegisterGiftFloatView(arguments: Any?) {

        try {
            val argumentsMap = arguments as Map<String, Any>

            val data = argumentsMap["data"] as List<Map<String,Any?>>
            ProviderUtil.getAppProvider()
                .showRegisterGiftFloatView(data) {
                    sendToFlutter("tryShowHomePopView")
                }

        } catch (e: Exception) {
            e.printStackTrace()
            sendToFlutter("tryShowHomePopView")
        }
    }

    /**
     * Takes the same argument shape and has the same fallback as showRegisterGiftFloatView; only
     * the provider call differs.
     */
    private fun showRegisterGiftPop(arguments: Any?) {

        try {
            val argumentsMap = arguments as Map<String, Any>

            val data = argumentsMap["data"] as List<Map<String, Any?>>
            ProviderUtil.getAppProvider()
                .showRegisterGiftPop(data) {
                    sendToFlutter("tryShowHomePopView")
                }

        } catch (e: Exception) {
            e.printStackTrace()
            sendToFlutter("tryShowHomePopView")
        }
    }

    companion object {
        private const val CHANNEL_NAME = "com.df/homePageChannel"
        /**
         * Shared by all instances and overwritten on each attach. A sendToFlutter call made before
         * the first attach throws UninitializedPropertyAccessException inside the launched
         * coroutine.
         */
        private lateinit var channel: MethodChannel

        /**
         * Works as fire-and-forget: no Result is passed, so Dart's reply is dropped. The call is
         * launched on Dispatchers.Main because Flutter requires channel calls to run on the
         * platform main thread.
         */
        fun sendToFlutter(method: String, params: String? = null) {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }
        }

        /**
         * Logs only errors that Dart reports. Success and notImplemented are ignored.
         */
        fun sendToFlutter(method: String, params: Map<String, Any?>) {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(
                    method,
                    params,
                    object : MethodChannel.Result {
                        override fun success(result: Any?) {

                        }

                        override fun error(
                            errorCode: String,
                            errorMessage: String?,
                            errorDetails: Any?
                        ) {
                            com.blankj.utilcode.util.LogUtils.e("invokeMethod error $errorCode $errorMessage $errorDetails")
                        }

                        override fun notImplemented() {

                        }
                    })
            }
        }

        /**
         * Maps Dart's reply onto the callback: success calls onDismissed and error calls
         * onEventReceived. notImplemented calls neither, so the callback hears nothing if Dart has
         * no handler for the method.
         */
        fun sendToFlutter(
            method: String,
            params: Map<String, Any?>,
            callback: FlutterCallback
        ) {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(
                    method,
                    params,
                    object : MethodChannel.Result {
                        override fun success(result: Any?) {
                            com.blankj.utilcode.util.LogUtils.e("测试支付 success2 $result")
                            callback.onDismissed()
                        }

                        override fun error(
                            errorCode: String,
                            errorMessage: String?,
                            errorDetails: Any?
                        ) {
                            com.blankj.utilcode.util.LogUtils.e("测试支付 error $errorCode $errorMessage $errorDetails")
                            callback.onEventReceived()
                        }

                        override fun notImplemented() {

                        }
                    })
            }
        }

        /**
         * Sends a bare Boolean as the argument, fire-and-forget like the String overload.
         */
        fun sendToFlutter(method: String, isShow: Boolean) {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(method, isShow)
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Each attach builds a new channel on this engine's messenger and replaces the companion
        // reference. With several engines, sendToFlutter goes to the one attached last.
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clears only the incoming handler; the companion channel reference stays in place.
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Logs each incoming call with its arguments serialized by toJson2 before dispatch.
        LogUtils.logD(HomePageFlutterPlugin::class.java.simpleName,"${call.method} : ${call.arguments.toJson2()}")
        // Branches that never call result leave the Dart-side call without a reply.
        when (call.method) {
            // 处理原生的平台高度变化
            "heightChange" -> {

            }
            // 改变navigationcontroller 的rootViewController
            "changeRootViewController" -> {

            }
            "loginStatusChange" -> {
            }

            "homePageSearch" -> {
            }
            "isNotAlert" -> {
                result.success(GlobalVal.cacheReadyFlag)
            }
            "autoEnterRoomId" -> {
                // Starts from cachedTarget. If cachedSource is set, the auto-jump JSON is checked
                // first for the exact key and then for its lowercase form, and a non-empty value
                // found there replaces the room id.
                var roomId: String = GlobalVal.cachedTarget
                if (GlobalVal.cachedSource.isNotEmpty()) {
                    // When cachedSource is non-empty, the auto-jump JSON must be non-null;
                    // otherwise the !! throws out of onMethodCall.
                    val data = LoginUtils.getAutoJumpRoomJson()!!
                    if (data.contains(GlobalVal.cachedSource)) {
                        JsonUtils.getString(data, GlobalVal.cachedSource)!!.also {
                            if (it.isNotEmpty()) roomId = it
                        }
                    } else if (data.contains(GlobalVal.cachedSource.lowercase(Locale.ROOT))) {
                        JsonUtils.getString(
                            data,
                            GlobalVal.cachedSource.lowercase(Locale.ROOT)
                        )!!.also {
                            if (it.isNotEmpty()) roomId = it
                        }
                    }
                }
                // When reloadFlag is set, Dart gets an empty string whatever the lookup found.
                val res = if (!GlobalVal.reloadFlag) {
                    roomId
                } else {
                    ""
                }
                result.success(res)
            }

            "jumpMySetController" -> {
                ProviderUtil.getAppProvider().jumpSettingActivity()

            }
            "jumpVipController" -> {
            }

            "checkIsSatisfyRecharge" -> {
                result.success(LoginUtils.isUnderReview())
            }

            "jumpQYHelpController" -> {
                UnicornUtils.init(FlutterBoost.instance().currentActivity())
            }

            "getScreenInfoChannel" -> {
                FlutterBoost.instance().currentActivity()
                // Converts pixel sizes to dp as integers, so 1080 px at density 3.0 becomes 360.
                // bottomSafeGuide is fixed at 0, and the map is sent as JSON text rather than as a
                // channel map.
                val info = mapOf<String, Any>(
                    "width" to SizeUtils.px2dp(ScreenUtils.getScreenWidth().toFloat()),
                    "statusBarHeight" to SizeUtils.px2dp(ScreenUtils.getStatusBarHeight().toFloat()),
                    "bottomSafeGuide" to 0,
                    "height" to SizeUtils.px2dp(ScreenUtils.getScreenHeight().toFloat())
                )
                result.success(info.toJson2())
            }
            // 订单完成
            "orderSucc" -> {
                // Copies map arguments into a mutable map. Non-map arguments leave it empty, so
                // values["uid"] is null and its toString() passes the text "null" as the user id.
                val paramDict = call.arguments
                val values = mutableMapOf<String, Any>()
                if (paramDict is Map<*, *>) {
                    values.putAll(paramDict as Map<out String, Any>)
                }
                val targetUserId = values["uid"].toString()
                // 跳转到聊天信息页面
                ProviderUtil.getIMProvider().jumpChatActivity(targetUserId)
            }
            // 订单完成进入视频聊天
            "orderEnterVideo" -> {
            }
            "gameMatchStatus" -> {
                val status = LoginUtils.getAppStartBean().game_match_status
                result.success(status)
            }

            "getNetEvenStatus" -> {
                // Replies with the strings "0" or "1", not numbers: "0" when ApiHelper.test() is
                // true.
                val envFlag = if (ApiHelper.test()) "0" else "1"
                result.success(envFlag)
            }

            "getUpdateShow"->{
                LogUtils.logI("VersionUpdate", "Flutter请求显示更新弹窗")
                // Replies "{}" at once, before the dialog closes. The close later sends
                // tryShowHomePopView.
                ProviderUtil.getAppProvider().showVersionUpdateDialog {
                    sendToFlutter("tryShowHomePopView")
                }
                result.success("{}")
            }

            "jumpActivityPopAlert"->{
                try {
                    // A failed cast and an exception from fromMap both land in the catch, which
                    // sends the same tryShowHomePopView as a normal dismiss. No result is returned
                    // here.
                    val argsMap = call.arguments as Map<String, Any>
                    ProviderUtil.getAppProvider().showHomeActivePop(
                        HomeActivePopEntity.fromMap(argsMap)
                    ) {
                        sendToFlutter("tryShowHomePopView")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendToFlutter("tryShowHomePopView")
                }
            }

            "jumpPeoplePopAlert"->{
                try {
                    // Follows the same parse-or-fallback pattern as jumpActivityPopAlert, with the
                    // people-popup entity.
                    val argsMap = call.arguments as Map<String, Any>
                    ProviderUtil.getAppProvider().showHomePeoplePop(
                        HomePeoplePopEntity.fromMap(argsMap)
                    ){
                        sendToFlutter("tryShowHomePopView")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendToFlutter("tryShowHomePopView")
                }
            }

            "jumpNewUserGiftAlert"->{
                showRegisterGiftPop(
                    call.arguments
                )
            }

            "jumpTeenAlert"->{
                // Takes no arguments and has no try, so the close callback is the only path to
                // tryShowHomePopView.
                ProviderUtil.getAppProvider().showTeenAlert{
                    sendToFlutter("tryShowHomePopView")
                }
            }

            "showUserPopAlert"->{
                try {
                    val argsMap = call.arguments as Map<String, Any>
                    // Here the reply is sent from inside the close callback, so Dart's future
                    // waits for the popup. A click replies {"isClick":"1"} and sends
                    // tryShowUserPopView "2"; otherwise it replies "{}" and sends "1". On an
                    // exception it only sends "1", with no reply.
                    ProviderUtil.getAppProvider().showHomeUserPop(
                        UserPopEntity.fromMap(argsMap)
                    ) { isClick ->
                        if (isClick) {
                            result.success("{\"isClick\":\"1\"}")
                            sendToFlutter("tryShowUserPopView","2")
                        } else {
                            result.success("{}")
                            sendToFlutter("tryShowUserPopView","1")
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    sendToFlutter("tryShowUserPopView","1")
                }
            }

            "showNewUserGiftSmallView" -> {
                showRegisterGiftFloatView(
                    call.arguments
                )
            }

            "getCountryData" -> {
                getCountryCodeList(result)
            }

            "getCanShowUpdateAlert" -> {
                // Interpolates the Char '1' or '0' unquoted, so Dart receives {"isShow": 1} or
                // {"isShow": 0} as a JSON number, unlike the quoted "1" in showUserPopAlert.
                result.success("{\"isShow\": ${
                    if (BaseApp.getInstance().shouldUpdateVersion) '1' else '0'}}")
            }

            // 公聊房新手指引
            "showEnterRoomGuide" -> {
                // A null or non-String argument throws on this cast before the empty check. An
                // empty id returns without posting.
                val partyRoomId = call.arguments as String
                if (TextUtils.isEmpty(partyRoomId)) return
                    EventBus.getDefault().post(EventBusEntity("party_finger_guide", partyRoomId))
            }

            // 公聊房是否进入过指引
            "hadGuideEnterRoom" -> {
                // Defaults to false if the flag was never stored. The reply embeds it as a JSON
                // boolean literal.
                val hadShow = SPUtils.getDefaultInstance().getBoolean("has_showed_finger_guide_party", false)
                val result_str = "{\"hadGuideEnterRoom\":${hadShow}}"
                result.success(result_str)
            }

            "alertDismiss" -> {
            }

            // 控制是否显示bottomBar
            "showBottomBarOverlay" -> {
                // The argument must be a Boolean, or the cast throws.
                val isShow = call.arguments as Boolean
                EventBus.getDefault().post(EventBusEntity("bottombar_overlay", isShow))
            }

            "imRechargeViewPageDis" -> {
                // A null argument becomes "", so subscribers always receive a String.
                var gift_id = call.arguments as String?
                if (gift_id == null) gift_id = ""
                EventBus.getDefault().post(EventBusEntity("RECHARGE_RESULT",gift_id))
            }

            // 切换系统语言
            "setLanguageMode" -> {
                // Resets the room float view before the locale changes, then uses the last entry
                // of the activity stack as the context. Codes other than ar, zh, en and tr,
                // including "", match no branch, so only the reset happens.
                RoomFloatView.instance?.resetFloatView()
                val context = Utils.getActivityStack().last
                val language = call.arguments as String? ?: ""
                when (language) {
                    "ar" -> LanguageUtils.setAppLocale(context, Locale("ar"), "com.chat.app.MainActivity")
                    "zh" -> LanguageUtils.setAppLocale(context, Locale.CHINA, "com.chat.app.MainActivity")
                    "en" -> LanguageUtils.setAppLocale(context, Locale.ENGLISH, "com.chat.app.MainActivity")
                    "tr" -> LanguageUtils.setAppLocale(context, Locale("tr"), "com.chat.app.MainActivity")
                }
            }

            "jumpToIndexTabPage" -> {
                try {
                    val argsMap = call.arguments as Map<String, Any>
                    // Parses the index through toString().toInt(), and a missing index gives tab
                    // 0. "2" gives 2, but a Dart double 2.0 becomes "2.0", throws
                    // NumberFormatException in toInt(), and is caught, so no navigation happens.
                    ProviderUtil.getAppProvider().toMainActivity(argsMap["index"]?.toString()?.toInt() ?: 0)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "getSystemPhoneCode"->{
                LogUtils.logD("tago","getSystemPhoneCode== ${LanguageUtils.getSystemCountryPhotoCode()[0]}")
                // Reads the first element of the array. It is computed twice, once for the log and
                // once for the reply.
                result.success(LanguageUtils.getSystemCountryPhotoCode()[0])
            }

            "setScrollerChangeNoti" -> {
                val immutableMap = call.arguments as Map<String, Any>
                // The offset must arrive as a Dart double. The standard codec delivers a Dart int
                // as Integer, which fails this cast.
                val offset = immutableMap["offset"] as Double
                val isShow = immutableMap["isShow"] as Boolean
                // 使用不可变映射数据
                EventBus.getDefault().post(
                    EventBusEntity(
                        "main_nav_change",
                        Pair(offset,isShow)
                    )
                )
            }
            "showScrollTop" -> {
                val immutableMap = call.arguments as Map<String, Any>
                // Safe casts fall back to "0" for missing and for non-String values alike, so a
                // Dart int 2 for tabIndex is posted as "0".
                val tab_index = immutableMap["tabIndex"] as? String ?: "0"
                val ShowBackTop = immutableMap["showBackTop"] as? String ?: "0"
                EventBus.getDefault().post(
                    EventBusEntity(
                        "MAIN_SCROLL_TO_TOP",
                        Pair(tab_index,ShowBackTop)
                    )
                )
            }
            "getIsFirstFacebook" -> {
                // Replies with an empty string when the key has never been stored.
                result.success(SPUtils.getDefaultInstance().getString("getIsFirstFacebook", ""))
            }
            "showSoftKeyboard"->{
            }
            else -> {

            }
        }


    }

}

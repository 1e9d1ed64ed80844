/*
 * Serves app configuration to Dart over the "com.df/appConfig" method channel and lets native code
 * call into Dart on the same channel. The channel is kept in the companion object, so
 * onAttachedToEngine has to run before sendToFlutter, and each new attach replaces the one shared
 * channel. Incoming calls are logged, then matched by method name: most replies are JSON strings
 * built inline or by GlobalFun.toJson2, while shake and voice save a Boolean preference and reply
 * null. An exception in any branch becomes a channel error whose code is the method name.
 */
package com.chat.flutterlib.plugin

import com.blankj.utilcode.util.AppUtils
import com.chat.base.base.BaseApp
import com.chat.base.constant.Api
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.net.utils.HeaderUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AppConfigFlutterPlugin:FlutterPlugin, MethodChannel.MethodCallHandler {
    companion object {
        private const val CHANNEL_NAME = "com.df/appConfig"


        /**
         * Shared by all instances so the static sendToFlutter can reach it; calling sendToFlutter
         * before any attach throws because the lateinit field is still unset.
         */
        private lateinit var channel: MethodChannel

        // 供外部调用，向Flutter发送消息
        fun sendToFlutter(method: String, params: Map<String, Any>) {
            // Hops to the main dispatcher because a MethodChannel must be invoked on the platform
            // thread, while callers may be on any thread.
            AppScope.getScope().launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }

        }
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.logDebug(AppConfigFlutterPlugin::class.java.simpleName, call.method + " : " + GlobalFun.toJson2(call.arguments))
        try {
            when(call.method){
                //获取版本信息
                "version"->{
                    LogUtils.logInfo(AppConfigFlutterPlugin::class.java.simpleName, call.method + " : " + "{\"version\":\"${AppUtils.getAppVersionCode()}\"}")

                    // Replies with the version code, not the version name, as a JSON string with
                    // the number quoted, e.g. code 12 gives {"version":"12"}; Dart has to decode
                    // the string itself.
                    result.success("{\"version\":\"${AppUtils.getAppVersionCode()}\"}")
                }
                //获取配置信息
                "appTypeConfig"->{
                    // The JSON is assembled by hand: several keys are fixed empty strings, ck_pm02
                    // is "1" while LoginUtils.isUnderReview() holds and "0" otherwise, offset_time
                    // is left unquoted so it stays a number, and env is always 3.
                    result.success("{\"umengKey\":\"\",\"qiyuKey\":\"\",\"growingIOKey\":\"\",\"apiHost\":\"${Api.httpDomain}\",\"socket_url\":\"${Api.socketDomain}\",\"agora_app_id\":\"${ThirdSDKConfig.instance.agoraAppId}\",\"fast_url\":\"${Api.imDomain}\",\"buggly\":\"\",\"static_resource_url\":\"${Api.imHost}\",\"sm_rish_rid\":\"\",\"jpush_appkey\":\"\",\"ck_pm02\":\"${if(LoginUtils.isUnderReview()) "1" else "0"}\",\"offset_time\":${BaseApp.getInstance().offsetTime},\"device_id\":\"${HeaderUtils.getDeviceId()}\",\"env\":3,\"flavor\":\"woho\"}")
                }
                // 获取device_id
                "device_id"->{

                    result.success("{\"device_id\":\"${HeaderUtils.getDeviceId()}\"}")

                }
                // state 只做类型校验，未使用
                "order"->{
                    val params = mutableMapOf<String, String>()

                    call.arguments?.let {
                        if (call.arguments is Map<*, *>) {
                            val map = call.arguments as Map<*, *>
                            // Copies the arguments only when they arrive as a map; null or any
                            // other type leaves params empty, so the state lookup below throws.
                            params.putAll(map as Map<out String, String>)
                        }
                    }
                    // A missing state, or one that is not a Boolean, throws here and is
                    // reported by the catch below.
                    val showRedDot = params["state"] as Boolean
                    showRedDot.javaClass
                    result.success(null)
                }
                //是否开启震动
                "shake"->{
                    val params = mutableMapOf<String, String>()

                    call.arguments?.let {
                        if (call.arguments is Map<*, *>) {
                            val map = call.arguments as Map<*, *>
                            params.putAll(map as Map<out String, String>)
                        }
                    }
                    var shake = params["state"] as Boolean
                    // Persists the flag under "message_tip"; e.g. state true stores true.
                    SPUtils.getInstance().put("message_tip", shake)
                    result.success(null)
                }
                //是否开启铃声
                "voice"->{
                    val params = mutableMapOf<String, String>()

                    call.arguments?.let {
                        if (call.arguments is Map<*, *>) {
                            val map = call.arguments as Map<*, *>
                            params.putAll(map as Map<out String, String>)
                        }
                    }
                    // A missing or non-Boolean state throws here, so nothing is written to
                    // "ringtone".
                    val voice = params["state"] as Boolean
                    SPUtils.getInstance().put("ringtone", voice)
                    result.success(null)
                }
                //获取网页默认参数
                "htmlDefaultParam"->{
                    val version = AppUtils.getAppVersionName()
                    val appName = AppUtils.getAppName()
                    val pkg = ProviderUtil.getAppProvider().getApplicationId()
                    // Keys go to Dart exactly as spelled, including packag, and the two price
                    // units are fixed text.
                    result.success(GlobalFun.toJson2(
                        mutableMapOf(
                            "version" to version,
                            "price_unita" to "coins",
                            "price_unitb" to "diamond",
                            "appName" to appName,
                            "company_host" to ProviderUtil.getAppProvider().getCompanyHost(),
                            "packag" to pkg,
                            "api_package" to HeaderUtils.getAppId()
                        )
                    ))
                }
                //获取静态资源的url地址
                "staticResourceUrl"->{
                    // Takes Api.domainOverride, a different source from the Api.imHost sent as
                    // static_resource_url in appTypeConfig.
                    result.success("{\"staticResourceUrl\":\"${Api.domainOverride}\"}")
                }



                "domain"->{
                    result.success("{\"domain\":\"${Api.httpDomain}\"}")
                }
                "activity"->{
                    // The reply key is domain even though the value comes from the activityUrl
                    // preference.
                    result.success("{\"domain\":\"${SPUtils.getInstance().getString("activityUrl")}\"}")
                }
                "getSignatureHeader"->{
                    result.success(GlobalFun.toJson2(HeaderUtils.fitSignatureHeader()))
                }

            }

        }catch (e:Exception){
            // Casts or lookups that fail in any branch land here, are logged and reported to Dart.
            LogUtils.logError(AppConfigFlutterPlugin::class.java.simpleName, call.method + " : " + e.message)
            // The error code is the method name and the message is the exception's, so Dart can
            // tell which call failed.
            result.error(call.method, e.message, null)
        }

    }
}

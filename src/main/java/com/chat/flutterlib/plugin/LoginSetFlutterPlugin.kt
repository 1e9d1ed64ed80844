/*
 * Serves Flutter's login-settings channel: picking an area code for a phone change, binding
 * third-party accounts, logout and hCaptcha verification. Bind requests store the pending Result
 * in a companion field and open PopAuthActivity with a type extra ("1", "2" or "3"), so the answer
 * comes later from code that reads those fields. The companion also keeps the latest channel,
 * which lets native code push loginSuccess to Flutter. The hCaptcha property holds the current
 * HCaptcha instance between the verify and remove actions.
 */
package com.chat.flutterlib.plugin

import android.content.Intent
import com.chat.base.ktx.GlobalFun
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.flutterlib.PopAuthActivity
import com.hcaptcha.sdk.HCaptcha
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LoginSetFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        private const val CHANNEL_NAME = "com.df/loginSet"
        /**
         * Shared by all instances, and each attach overwrites it with the newest engine's channel.
         */
        lateinit var channel: MethodChannel
        /**
         * Pending Results for Facebook, Google and TikTok binding, stored here and answered
         * outside this class.
         */
        var tempFBResult: MethodChannel.Result? = null
        var tempGPResult: MethodChannel.Result? = null
        var tempTTResult: MethodChannel.Result? = null

        fun loginSuccess(userInfoJson: String?) {
            // Skips the push when no engine has attached yet, so the uninitialised lateinit is
            // never read.
            if (this::channel.isInitialized) {
                channel.invokeMethod("loginSuccess", userInfoJson)
            }
        }

    }

    /**
     * Per-instance reference used on detach to clear only this handler, while the companion
     * channel keeps its last value.
     */
    private var engineChannel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        engineChannel = channel
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        engineChannel?.setMethodCallHandler(null)
        engineChannel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.logDebug(LoginSetFlutterPlugin::class.java.simpleName, "${call.method} : ${call.arguments}")
        when (call.method) {
            // 重置手机号返回区号
            "replacePhone" -> {
                ProviderUtil.getLoginProvider().showPickAreaCodeDialog(FlutterBoost.instance().currentActivity()) {
                    // Replies with a JSON string of the chosen code, for example 86 gives
                    // {"code":"86"}.
                    result.success("{\"code\":\"${it}\"}")
                }
            }
            // 绑定第三方
            "bindFacebook" -> {
                // A second bind request before the first is answered replaces the stored Result.
                // With no top activity, the stored Result is left unanswered.
                tempFBResult = result
                GlobalFun.getTopActivity()?.let {
                    val intent = Intent(it, PopAuthActivity::class.java)
                    intent.putExtra("type", "1")
                    it.startActivity(intent)
                }
            }
            "bindGoogle" -> {
                tempGPResult = result
                GlobalFun.getTopActivity()?.let {
                    val intent = Intent(it, PopAuthActivity::class.java)
                    intent.putExtra("type", "2")
                    it.startActivity(intent)
                }
            }
            "bindTikTok" -> {
                tempTTResult = result
                LogUtils.logDebug(LoginSetFlutterPlugin::class.java.simpleName, "bindTiktok 跳转")
                GlobalFun.getTopActivity()?.let {
                    val intent = Intent(it, PopAuthActivity::class.java)
                    intent.putExtra("type", "3")
                    it.startActivity(intent)
                }
            }
            "loginOut" -> {
                // 退出登录
                ProviderUtil.getAppProvider().logout()
                // Replies only after logout() returns.
                result.success(null)
            }

            "hcaptcha" -> {
                val map = call.arguments as Map<*, *>
                // A missing action key becomes the string "null" and falls through to
                // notImplemented.
                when (map["action"].toString()) {

                    "verifyWithHCaptcha" -> {
                        GlobalFun.getTopActivity()?.run {
                            // The presenter is created and started on the UI thread of the current
                            // top activity.
                            runOnUiThread {
                                hCaptcha = HCaptchaPresenter().verify(this, true) { status, response ->
                                    when (status) {
                                        // Status 0 and every status other than 1 reply with a JSON
                                        // string of code and response, while status 1 sends no
                                        // reply.
                                        0 -> {
                                            result.success("{ \"code\": 0, \"response\": \"$response\"}")
                                        }
                                        1 -> {
                                        }

                                        else ->
                                            result.success("{ \"code\": $status, \"response\": \"$response\"}")
                                    }
                                }

                                // Starts verification on the instance that was just stored.
                                hCaptcha?.verifyWithHCaptcha()
                            }
                        }
                    }
                    "initHCaptcha" -> {
                        result.success(null)
                    }
                    "removerHCaptcha" -> {
                        // Resets the instance kept from the last verify, if there is one.
                        hCaptcha?.reset()
                        result.success(null)
                    }
                    else -> result.notImplemented()
                }
            }

        }
    }

    /**
     * Keeps the HCaptcha from verifyWithHCaptcha so removerHCaptcha can reset it later.
     */
    var hCaptcha: HCaptcha? = null
}

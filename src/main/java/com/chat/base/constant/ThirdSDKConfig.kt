/*
 * Holds third-party SDK settings for global reads. applyConfig copies the captcha values, the
 * Agora app id and a show flag from an RspThirdSDKConfig. It may also set Api.domainOverride and
 * stores the network monitoring settings as JSON in SharedPreferences.
 */
package com.chat.base.constant

import android.text.TextUtils

import com.blankj.utilcode.util.GsonUtils
import com.chat.base.bean.RspThirdSDKConfig
import com.chat.base.ktx.GlobalFun
import com.chat.base.util.LogUtils
import com.blankj.utilcode.util.SPUtils

object ThirdSDKConfig {

    /** For callers that reach the object as ThirdSDKConfig.instance. */
    @JvmField
    val instance: ThirdSDKConfig = this

    var hcaptchaId: String = ""
        private set
    var hcaptchaHd: String = ""
        private set
    var agoraAppId: String = ""

    // For Kotlin callers that use the accessors' Java names.
    @JvmName("agoraAppIdOf")
    fun getAgoraAppId(): String = agoraAppId

    @JvmName("agoraAppIdSet")
    fun setAgoraAppId(appId: String) {
        agoraAppId = appId
    }
    /**
     * Stays 1 until a config is applied, and a null show_fb also resolves to 1.
     */
    var showFb: Int =  1
        private set

    fun applyConfig(model:RspThirdSDKConfig){
        LogUtils.d(
            "fetchThirdSdkConfig",
            GlobalFun.toJson2(model).toString()
        )
        // An exception stops the copy partway, so fields assigned before it keep their new values
        // and the rest keep their old ones.
        try {
            hcaptchaId = model.hcaptcha_id ?: ""
            agoraAppId = model.agora_app_id
            hcaptchaHd = model.hcaptcha_hdhdhd ?: ""
            showFb = model.show_fb ?: 1
            // The override is set only while it is empty, so the first non-empty resource_url is
            // kept and later ones are ignored.
            if (TextUtils.isEmpty(Api.domainOverride) && model.resource_url?.isNotEmpty() == true) {
                Api.domainOverride = model.resource_url
            }
            SPUtils.getInstance().put("networkMonitoring", GsonUtils.toJson(model.network_monitoring))
        } catch (e: Exception) {
            LogUtils.e("fetchThirdSdkConfig", e.message.toString())
            e.printStackTrace()
        }
    }
}

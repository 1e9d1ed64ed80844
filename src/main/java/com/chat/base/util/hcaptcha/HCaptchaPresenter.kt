/*
 * Runs an hCaptcha check for an activity and reports every outcome through a single (code,
 * message) callback. Each verify call destroys the previous client, creates a new one, attaches
 * success, failure and open listeners, then sets it up with the configured site key. Success
 * reports 0 with the token, and failure reports the SDK status code and message. The captcha field
 * holds the latest client so the next call can destroy it.
 */
package com.chat.base.util.hcaptcha

import android.app.Activity
import com.blankj.utilcode.util.LogUtils
import com.chat.base.constant.ThirdSDKConfig
import com.hcaptcha.sdk.HCaptcha
import com.hcaptcha.sdk.HCaptchaConfig
import com.hcaptcha.sdk.HCaptchaSize
import com.hcaptcha.sdk.HCaptchaTheme

class HCaptchaPresenter() {
    fun verify(
        activity: Activity,
        isHideDialog: Boolean = (ThirdSDKConfig.hcaptchaHd == "1"),
        callback: (Int, String) -> Unit
    ): HCaptcha? {
        // With an empty site key, nothing is created and the method returns the current field,
        // which is either null or an earlier client.
        if (ThirdSDKConfig.hcaptchaId.isNotEmpty()) {
            // The previous instance has destroy called on it before the field is replaced.
            captcha?.destroy()
            captcha = HCaptcha.getClient(activity)
            captcha?.addOnSuccessListener {
                LogUtils.e("${logPrefix}${it.tokenResult}")
                callback.invoke(0, it.tokenResult)
            }?.addOnFailureListener {
                // Failures that arrive while the activity is finishing are dropped without calling
                // back.
                if (activity.isFinishing) return@addOnFailureListener
                LogUtils.e("${logPrefix}${it.message}, ${it.statusCode}")
                callback.invoke(it.statusCode, it.message.toString())
            }?.addOnOpenListener {
                LogUtils.e("${logPrefix}OnOpen${isHideDialog}")
                // In hidden mode, opening the challenge reports code 10 to the caller through the
                // same callback.
                if (isHideDialog){
                    callback.invoke(10, "Please try again later")
                }
            }

            val config: HCaptchaConfig = HCaptchaConfig.builder()
                .siteKey(ThirdSDKConfig.hcaptchaId)
                .size(HCaptchaSize.NORMAL)// 设置验证码的大小
                .theme(HCaptchaTheme.LIGHT)// 设置验证码主题
                .loading(false)
                .build()
            captcha?.setup(config)
        }

        return captcha
    }

    @JvmField
    var captcha: HCaptcha? = null
    @JvmField
    var logPrefix = "hCaptcha测试->"


}

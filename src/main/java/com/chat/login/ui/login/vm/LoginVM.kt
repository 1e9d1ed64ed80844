package com.chat.login.ui.login.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.ktx.GlobalVal
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.BodyUtils
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.login.LoginConstants
import com.chat.login.api.LoginService
import com.chat.login.ui.login.MyInstallReferrerUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.RequestBody
import com.chat.base.util.LogUtils as BaseLogUtils

/**
 * @desc 登录VM
 *
 */
class LoginVM {

    val apiService = com.chat.base.net.BaseApiServiceBuild.buildService(LoginService::class.java);

    private val _loginResult = MutableLiveData<BaseResponse?>()
    val loginResult: MutableLiveData<BaseResponse?>
        get() = _loginResult

    /**
     * 账号密码登录结果
     */
    private fun onLoginWithPwdResult(baseResponse: BaseResponse) {
        baseResponse.isSuccess().let {
            loginResult.postValue(baseResponse)
        }
    }

    /**
     * 账号密码登录请求异常
     */
    private fun onLoginWithPwdError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * 归因上报
     */
    suspend fun referralBind(inviteCode: String) {
        val params = mutableMapOf<String, Any>(
            "token" to LoginUtils.getToken(),
            "invite_code" to inviteCode,
        )
        // The result is only logged and never reaches loginResult.
        val result = apiService.referralBind(params)
        BaseLogUtils.ve("Adjust", "referralBehavior>>>: $result")
    }

    /**
     * 请求验证码异常
     */
    private fun onRequestVerificationCodeError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * 第三方登录
     */
    suspend fun thirdLogin(type: String, snsPlatform: String, access_token: String) {
        //请求参数
        val params = mutableMapOf<String, Any>(
            "termtyp" to "android",
            "type" to type,
            "sns_platform" to snsPlatform,
            "access_token" to access_token,
            "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
            "af_material" to GlobalVal.getCachedSource(),
            "channel" to  MyInstallReferrerUtils.instance.getChannel(),
        )
        //转换为RequestBdoy
        val body: RequestBody = BodyUtils.parseMapBody(params)
        // The cast lets result.data be read as UserInfoEntity for tagging and for the first-login
        // flag below.
        val result = apiService.thirdLogin(body) as BaseResponse<UserInfoEntity>

        // Only Facebook and Google logins are tagged. Facebook gets login type "03" on the
        // returned entity, and the same code is sent with the "RL_process" event. Other platforms
        // pass through untagged.
        if (snsPlatform == LoginConstants.instance.getFacebookType()) {
            val userInfoEntity = result.data as UserInfoEntity?
            userInfoEntity?.setLoginType("03")

            //埋点
            var params = mutableMapOf(
                "action" to "H1914",
                "type" to "03"
            )
            LogReport.reportActionParams("RL_process", params)
        }else if (snsPlatform == LoginConstants.instance.googleType) {
            // Google gets login type "04", mirrored in the reported event. When data is null, only
            // the tagging is skipped and the event is still reported.
            val userInfoEntity = result.data as UserInfoEntity?
            userInfoEntity?.setLoginType("04")

            //埋点
            var params = mutableMapOf(
                "action" to "H1914",
                "type" to "04"
            )
            LogReport.reportActionParams("RL_process", params)
        }

        val isfirstLogin = result.data?.is_first_facebook()
        LogUtils.e("测试获取参数 "+isfirstLogin+" ")

        //存储参数
        if (!TextUtils.isEmpty(result?.data?.is_first_facebook())) {
            // Stored as a string only when the server sent a non-empty value. Otherwise the
            // previously saved "getIsFirstFacebook" value is kept.
            SPUtils.getDefaultInstance()
                .putString2("getIsFirstFacebook", isfirstLogin.toString())
        }

        // Switching to Main keeps the toast on the UI thread. A successful response goes to
        // loginResult, and a failed one is only toasted with its message.
        withContext(Dispatchers.Main) {
            if (result.isSuccess()) {
                loginResult.postValue(result)
            } else {
                ToastUtils.showShort(result.getMsg().toString())
            }
        }
    }

    private fun onThirdLoginError(error: ApiException) {
        ToastUtils.showShort(error.message)
    }

    /**
     * TT第三方登录
     */
    suspend fun thirdTTLogin(type: String, snsPlatform: String, code: String,code_verifier: String, redirect_uri: String) {
        //请求参数
        val params = mutableMapOf<String, Any>(
            "termtyp" to "android",
            "type" to type,
            "sns_platform" to snsPlatform,
            "code" to code,
            "pid_code" to MyInstallReferrerUtils.instance.getReferrer(),
            "af_material" to GlobalVal.getCachedSource(),
            "channel" to MyInstallReferrerUtils.instance.getChannel(),
            "code_verifier" to code_verifier,
            "redirect_uri" to redirect_uri,
        )
        LogUtils.e("测试tt registerTTLaunch thirdTTLogin")
        //转换为RequestBdoy
        val body: RequestBody = BodyUtils.parseMapBody(params)
        // Unlike thirdLogin, this path sets no login type, reports no event and saves no
        // first-login flag. The code_verifier must match the challenge used when the code was
        // obtained.
        val result = apiService.thirdLogin(body)

        withContext(Dispatchers.Main) {
            if (result.isSuccess()) {
                loginResult.postValue(result)
            } else {
                ToastUtils.showShort(result.getMsg().toString())
            }
        }
    }

}

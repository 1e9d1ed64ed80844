/*
 * Finishes a TikTok sign-in that a browser redirect hands back to the app, with the authorization
 * code in the redirect's query string. Each incoming intent goes through handleAuthResponse. If a
 * user is already signed in, the code is posted over EventBus for binding and the screen closes.
 * Otherwise the code and this instance's PKCE verifier go to LoginVM.thirdTTLogin, and the
 * observed loginResult drives onLoginResult. That method stores tokens and user info, starts
 * Agora, and then routes to gender selection or the main screen.
 */
package com.chat.login.ui.login

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.chatsocket.event.AuthThirdEvent
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.GlobalFun
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.databinding.ActivityTtAuthBinding
import com.chat.login.ui.login.vm.LoginVM
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.norravo.agoralib.AgoraManger
import com.tiktok.open.sdk.auth.AuthApi
import com.tiktok.open.sdk.auth.utils.PKCEUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.greenrobot.eventbus.EventBus

class TTAuthFromBrowActivity: BaseViewBindingActivity<ActivityTtAuthBinding>() {

    private val loginViewModel: LoginVM by viewModels()

    /**
     * Generated once per instance in initView, so every code this instance exchanges, including
     * ones that arrive through onNewIntent, carries the same verifier.
     */
    var codeVerifier: String = ""
     /**
      * Null until initView runs, which is why handleAuthResponse reaches it through a safe call.
      */
     var authApi: AuthApi? = null

    override fun hasHeader(): Boolean {
        return false
    }

    /**
     * The verifier, authApi and the loginResult observer must all be set before handleAuthResponse
     * runs, because it reads the first two and may start a login whose result only the observer
     * handles.
     */
    override fun initView() {
        codeVerifier = PKCEUtils.generateCodeVerifier()
        authApi = AuthApi(this)
        val loginClick = View.OnClickListener { v -> onCloseClick(v) }
        getMBinding().contentLayout.setOnClickListener(loginClick)
        loginViewModel.loginResult.observe(this) { baseResponse ->
            onLoginResult(baseResponse)
        }
        // The browser's redirect starts this screen with TikTok's answer.
        handleAuthResponse(intent)
    }

    override fun generateViewBinding(): ActivityTtAuthBinding {
        return ActivityTtAuthBinding.inflate(layoutInflater)
    }

    /**
     * A redirect that reaches an already running instance lands here and is handled exactly like
     * the first one.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleAuthResponse(intent)
    }

    private fun handleAuthResponse(intent: Intent) {
        // The parsed SDK response is only logged; the code actually used is read from the raw
        // query parameter below.
        authApi?.getAuthResponseFromIntent(intent, "https://api.chat.example/index/index/authLoginTictok")?.let {
            LogUtils.e("测试tt authApi  "+it.authCode+", "+it.grantedPermissions + ", " + it.errorMsg + ", " + it.state)
        }
        // A missing data URI or missing parameter yields "", and both "" and the literal "false"
        // fall through to the failure branch.
        val code = intent.data?.getQueryParameter("code") ?: ""
        //授权码
        LogUtils.e("测试tt handleAuthResponse $code")
        //授权码
        if (code.isNotEmpty() && code != "false"){
            //这里拿到调用方的授权码，传给调用方后台去换取access-token即可
            val decoded = URLDecoder.decode(code, StandardCharsets.UTF_8.toString())
            //授权码
            if (LoginUtils.isLoggedIn()) {
                //已登录，去绑定
                val thirdInfo = AuthThirdEvent("3", decoded, codeVerifier, "https://api.chat.example/index/index/authLoginTictok")
                // The subscriber is expected to do the binding, since the screen closes at once
                // without waiting for any result.
                EventBus.getDefault().post(thirdInfo)
                finish()
            } else {
                // The code is URL-decoded first, so a query value ab%2Bc is sent as ab+c. The
                // activity stays open until onLoginResult handles the response.
                loginViewModel.thirdTTLogin("5", LoginConstants.instance.tiktokType, decoded, codeVerifier, "https://api.chat.example/index/index/authLoginTictok")
            }
        }else{
            // Reached when the code is empty or equals "false".
            ToastUtils.showShort(getString(R.string.s_login_failed))
            finish()
        }
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onLoginResult(baseResponse: BaseResponse<*>) {
        if (baseResponse.isSuccess) {
            // If data is null, nothing happens on success and the activity stays open.
            val userInfoEntity = baseResponse.data as UserInfoEntity?
            userInfoEntity?.let {
                // A flag is stored only when the value is non-null and its string form is
                // non-empty; otherwise the stored value is left as it was.
                it.need_real_name?.toString()?.let { needRealNameStr ->
                    if (needRealNameStr.isNotEmpty()) {
                        LoginUtils.setNeedRealName(needRealNameStr)
                    }
                }
                it.realname_status?.toString()?.let { realNameStatusStr ->
                    if (realNameStatusStr.isNotEmpty()) {
                        LoginUtils.setSpRealNameState(realNameStatusStr)
                    }
                }
                // 保存token
                SPUtils.getInstance().put("token", it.token)
                SPUtils.getInstance().put("chat_token", it.chat_token)
                //保存用户信息
                LoginUtils.saveUserInfo(it)
                LoginUtils.updateUserInfo()
                // Runs only after the new tokens and user info have been saved.
                LoginUtils.disconnectSockets()

                val sdkConfig = ThirdSDKConfig.instance
                //初始化声网
                LogUtils.dTag("initSDK 初始化声网：" + sdkConfig.agoraAppId)
                // The engine is started only when an Agora app ID is configured.
                if (!sdkConfig.agoraAppId.isNullOrEmpty()) {
                    AgoraManger.instance.initEngine(this@TTAuthFromBrowActivity, sdkConfig.agoraAppId)
                }
                // A sex of null, "" or "0" counts as unset, which opens gender selection with the
                // nickname or "" and closes this screen. Any other value goes to the main screen.
                if (it.sex.isNullOrEmpty() || it.sex == "0") {
                    ProviderUtil.getLoginProvider().selectGender(it.nickname?:"")
                    finish()
                } else {
                    navigateToMain()
                }
            }
        } else {
            // Codes -5 and -6 show the dialog and keep this screen open; any other failure shows
            // the server message and closes.
            if (baseResponse.code == -5 || baseResponse.code == -6) {
                showLoginFailedDialog()
            } else {
                ToastUtils.showShort(baseResponse.msg)
                finish()
            }
        }
    }
    private fun onCustomerServiceClick() {
        GlobalFun.callPhone(this)
    }

    private fun navigateToMain() {
        // This clears the whole activity stack, this screen included, before the main screen is
        // opened.
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    /**
     * Only the confirm button, labelled customer service, is wired here, and it leads to
     * GlobalFun.callPhone.
     */
    private fun showLoginFailedDialog() {
        XPopup.Builder(this)
            .asCustom(
                ConfirmDialog(
                    this,
                    StringUtils.getString(R.string.s_login_failed),
                    StringUtils.getString(R.string.s_login_account_tips),
                    StringUtils.getString(com.chat.base.R.string.rc_cancel),
                    StringUtils.getString(R.string.s_customer_service),
                    confirmListener = object : OnConfirmListener {
                        override fun onConfirm() {
                            onCustomerServiceClick()
                        }
                    }
                )
            ).show()
    }
}

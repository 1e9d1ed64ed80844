/*
 * Runs a TikTok sign-in with PKCE: initView creates the verifier and starts authorization in the
 * TikTok app, and the redirect comes back through onNewIntent into handleAuthIntent.
 * handleAuthIntent takes the auth code from the SDK response or the raw redirect URI and
 * URL-decodes it. When a user is already logged in, the code goes out as an AuthThirdEvent;
 * otherwise it goes to LoginVM. The loginResult observer then stores the tokens and user info,
 * resets sockets and starts Agora. Finally it routes to the main screen or to gender selection.
 * authApi and codeVerifier are shared state, so initView must run before any redirect is handled.
 */
package com.chat.login.ui.login

import android.content.Intent
import android.net.Uri
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.chatsocket.event.AuthThirdEvent
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.imageload.GlideLoader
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
import com.norravo.agoralib.AgoraManger
import com.tiktok.open.sdk.auth.AuthApi
import com.tiktok.open.sdk.auth.AuthRequest
import com.tiktok.open.sdk.auth.utils.PKCEUtils
import java.net.URLDecoder
import java.nio.charset.StandardCharsets
import org.greenrobot.eventbus.EventBus

/**
 * TT授权页面
 */
class TTAuthActivity : BaseViewBindingActivity<ActivityTtAuthBinding>() {

    /**
     * Set in initView; while it is null, handleAuthIntent gets no response and reads the code from
     * the intent URI instead.
     */
    private var authApi: AuthApi? = null
    /**
     * The same verifier sent in the authorize request is sent again with the code in both the
     * event and the login call, so it must not change in between.
     */
    private var codeVerifier = ""
    private val loginVm: LoginVM by viewModels()

    override fun hasHeader(): Boolean {
        return false
    }

    override fun initView() {
        GlideLoader().loadImage(mBinding.ivLoading, R.mipmap.loading, 0, 0)
        // Generated before the request is built, because the request carries it.
        this.codeVerifier = PKCEUtils.generateCodeVerifier()
        authApi = AuthApi(this)
        val authRequest = AuthRequest(
            "",
            "user.info.basic",
            "https://auth.example/index/index/authLoginTictok",
            codeVerifier
        )
        authApi?.authorize(authRequest, AuthApi.AuthMethod.TikTokApp)

        // Tapping the content area closes the page and abandons the sign-in.
        mBinding.contentLayout.setOnClickListener { finish() }

        loginVm.loginResult.observe(this) { result ->
            if (!result.isSuccess) {
                // Failure codes -5 and -6 open a dialog and keep the page open; any other failure
                // shows the message and closes.
                if (result.code == -5 || result.code == -6) {
                    showLoginFailedDialog()
                    return@observe
                }
                ToastUtils.showShort(result.msg)
                finish()
                return@observe
            }

            // A success with null data does nothing and leaves the page open.
            val userInfo = result.data ?: return@observe
            val firstLogin = userInfo.need_real_name?.toString()
            if (!firstLogin.isNullOrEmpty()) LoginUtils.setNeedRealName(firstLogin)

            val realnameStatus = userInfo.realname_status?.toString()
            if (!realnameStatus.isNullOrEmpty()) {
                LoginUtils.setSpRealNameState(realnameStatus)
            }

            SPUtils.getInstance().putString2("token", userInfo.token)
            SPUtils.getInstance().putString2("chat_token", userInfo.chat_token)
            LoginUtils.saveUserInfo(userInfo)
            LoginUtils.updateUserInfo()
            LoginUtils.disconnectSockets()
            LogUtils.dTag("initSDK 初始化声网：" + ThirdSDKConfig.getAgoraAppId())
            // Agora starts only when an app id is configured.
            if (!ThirdSDKConfig.getAgoraAppId().isNullOrEmpty()) {
                AgoraManger.initEngine(this, ThirdSDKConfig.getAgoraAppId())
            }

            // 说明已经填写过基础信息了
            val sex = userInfo.sex
            // For example, sex "1" goes to the main screen, while null, "" or "0" opens gender
            // selection with the nickname, or an empty string when it is null.
            if (!sex.isNullOrEmpty() && sex != "0") {
                enterMainActivity()
            } else {
                ProviderUtil.getLoginProvider().selectGender(userInfo.nickname ?: "")
                finish()
            }
        }

    }

    /**
     * 处理intent数据
     */
    fun handleAuthIntent(intent: Intent) {
        var loginCode = ""
        val response = authApi?.getAuthResponseFromIntent(
            intent,
            "https://auth.example/index/index/authLoginTictok"
        )
        // A non-null SDK response is trusted first; otherwise the code is read from the "code"
        // query parameter.
        if (response != null) {
            val code = response.authCode
            LogUtils.e("测试tt authApi  " + response.errorCode + ", " + response.errorMsg + ", " + response.state)
            // The literal string "false" counts as no code.
            if (code.isNotEmpty() && code != "false") {
                loginCode = if (code.isNotEmpty()) URLDecoder.decode(
                    code,
                    StandardCharsets.UTF_8.toString()
                ) else ""
            } else {
                // Error code -2 closes the page without a toast; other errors show the failure
                // toast.
                if (response.errorCode != -2) {
                    ToastUtils.showShort(getString(R.string.s_login_failed))
                }
                finish()
                return
            }
        } else {
            // 通过该uri的code参数获取授权码
            val uri: Uri? = intent.data
            loginCode = uri?.getQueryParameter("code") ?: ""
            LogUtils.e("测试tt handleAuthResponse " + loginCode.isNotEmpty())
            if (loginCode.isNotEmpty() && loginCode != "false") {
                loginCode = URLDecoder.decode(loginCode, StandardCharsets.UTF_8.toString())
            } else {
                ToastUtils.showShort(getString(R.string.s_login_failed))
                finish()
                return
            }
        }

        // For a logged-in user, the code is posted as an event instead of logging in, and the page
        // closes without waiting for a reply.
        if (LoginUtils.isLoggedIn()) {
            val authEvent = AuthThirdEvent(
                "3",
                loginCode,
                codeVerifier,
                "https://auth.example/index/index/authLoginTictok"
            )
            EventBus.getDefault().post(authEvent)
            finish()
            return
        }

        // The result reaches the loginResult observer registered in initView.
        loginVm.thirdTTLogin(
            "5",
            LoginConstants.tiktokType,
            loginCode,
            codeVerifier,
            "https://auth.example/index/index/authLoginTictok"
        )
    }

    private fun showLoginFailedDialog() {
        val title = StringUtils.getString(R.string.s_login_failed)
        val content = StringUtils.getString(R.string.s_login_account_tips)
        val cancel = StringUtils.getString(com.chat.base.R.string.rc_cancel)
        val confirm = StringUtils.getString(R.string.s_customer_service)

        val dialog = ConfirmDialog(
            this, title, content,
            cancel, confirm
        ) {
            // The confirm button places a call through GlobalFun.
            GlobalFun.callPhone(this)
        }

        XPopup.Builder(this).asCustom(dialog).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each redirect delivered to the running activity is processed here.
        handleAuthIntent(intent)
    }

    /**
     * 进入主页面，关闭其他所有页面
     */
    private fun enterMainActivity() {
        // Closes every activity, including this one, before opening the main screen, so back
        // navigation can't return to sign-in.
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    override fun generateViewBinding(): ActivityTtAuthBinding{
        return ActivityTtAuthBinding.inflate(layoutInflater)
    }
}

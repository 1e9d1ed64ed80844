/*
 * Runs the login screen: at startup it clears stored login data and observes the view model's
 * login result. On success it stores the real-name flags, both tokens and the user info,
 * disconnects sockets and starts Agora if an app ID is set. It then sends users without a gender
 * to gender selection, and all others to the main screen. Failure codes -5 and -6 open a dialog
 * that offers a call to customer service, and any other failure shows a toast.
 */
package com.chat.login.ui.login

import androidx.activity.viewModels
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.LogReport
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.widget.ConfirmDialog
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginBinding
import com.chat.login.ui.login.vm.LoginVM
import com.gyf.immersionbar.ImmersionBar
import com.lxj.xpopup.XPopup
import com.norravo.agoralib.AgoraManger

class LoginActivity : BaseViewBindingActivity<ActivityLoginBinding>() {

    /**
     * viewModels() scopes LoginVM to this activity, so its loginResult outlives configuration
     * changes.
     */
    private val viewModel: LoginVM by viewModels()

    /**
     * Used only for result codes -5 and -6; the lambda passed to the dialog dials through
     * GlobalFun.callPhone.
     */
    fun showLoginFailedDialog() {
        XPopup.Builder(this)
            .asCustom(
                ConfirmDialog(
                    this,
                    StringUtils.getString(R.string.s_login_failed),
                    StringUtils.getString(R.string.s_login_account_tips),
                    StringUtils.getString(com.chat.base.R.string.rc_cancel),
                    StringUtils.getString(R.string.s_customer_service)
                ) { GlobalFun.callPhone(this) }
            ).show()
    }

    override fun generateViewBinding(): ActivityLoginBinding {
        return ActivityLoginBinding.inflate(layoutInflater)
    }

    /**
     * Light status bar icons over a transparent bar.
     */
    override fun initStatusBar() {
        ImmersionBar.with(this).statusBarDarkFont(false)
            .statusBarColor(com.chat.base.R.color.REAL_TRANSPARENT).init()
    }

    /**
     * No title bar here, unlike the help screens.
     */
    override fun hasHeader(): Boolean {
        return false
    }

    override fun initView() {
        // Clearing before observing means data from any earlier session is gone before a new
        // result is written.
        LoginUtils.clearLoginData()
        viewModel.loginResult.observe(this) { result ->
            if (result.isSuccess) {
                result.data?.let {
                    // Both real-name fields are stored only when non-null and non-empty, so a
                    // missing field leaves the stored value untouched.
                    val needRealName = it.need_real_name?.toString()
                    if (!needRealName.isNullOrEmpty()) {
                        LoginUtils.setNeedRealName(needRealName)
                    }
                    val realNameStatus = it.realname_status?.toString()
                    if (!realNameStatus.isNullOrEmpty()) {
                        LoginUtils.setSpRealNameState(realNameStatus)
                    }
                    SPUtils.getDefaultInstance()
                        .putString2("token", it.token)
                    SPUtils.getDefaultInstance()
                        .putString2("chat_token", it.chat_token)
                    LoginUtils.saveUserInfo(it)
                    LoginUtils.updateUserInfo()
                    LoginUtils.disconnectSockets()
                    //声网初始化
                    LogUtils.apiLog("initSDK", "初始化声网：" + ThirdSDKConfig.getAgoraAppId())
                    // The log line above records the ID either way, but the engine starts only
                    // when the ID is non-null and non-empty.
                    if (!ThirdSDKConfig.getAgoraAppId().isNullOrEmpty())
                        AgoraManger
                            .initEngine(this, ThirdSDKConfig.getAgoraAppId())

                    hideSoftInput(mBinding.loginContainer)
                    // A null, empty or "0" sex counts as unset; for example, sex "0" opens gender
                    // selection with the nickname, or "" if it is null, and skips the RL_process
                    // report.
                    if (it.sex.isNullOrEmpty() || it.sex == "0") {
                        ProviderUtil.getLoginProvider().selectGender(it.nickname ?: "")
                        finish()
                    } else {
                        // This report is sent only on the main-screen path, with the login type
                        // turned into text.
                        val extra = mutableMapOf<String, String?>()
                        extra["action"] = "H1914"
                        extra["type"] = it.loginType.toString()
                        LogReport.reportActionParams("RL_process", extra)
                        goToMain()
                    }
                }
            } else {
                // Any other failure code shows result.msg as a short toast.
                if (result.code == -5 || result.code == -6) {
                    showLoginFailedDialog()
                } else {
                    ToastUtils.showShort(result.msg)
                }
            }
        }
    }

    fun goToMain() {
        ProviderUtil.getAppProvider().toMainActivity()
        // Finishing keeps back navigation from the main screen from returning to login.
        finish()
    }

}

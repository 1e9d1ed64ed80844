/*
 * Runs the mobile-number-and-password login screen, which can also hand off to SMS-code login, ID
 * login, Facebook or Google sign-in. Intent extras seed the LoginVM with phone number and area
 * code, the password field pushes trimmed text into it, and LiveData observers react to its
 * results. Password changes toggle the Next button, and a sent code opens LoginCodeActivity. A
 * login result stores tokens and user info, then routes to gender selection or the main screen.
 * The shared CountDownUtils fields phoneNumber and isRunning decide whether an SMS step can reuse
 * a running countdown or must first pass the hCaptcha check built in initView.
 */
package com.chat.login.ui.login

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Gravity
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.constant.Api
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.callPhone
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.base.web.HtmlActivity
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginPasswordBinding
import com.chat.login.ui.help.LoginHelpActivity
import com.chat.login.ui.login.vm.LoginVM
import com.chat.login.utils.CountDownUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.hcaptcha.sdk.HCaptcha
import com.lxj.xpopup.XPopup
import com.norravo.agoralib.AgoraManger

class LoginPwdActivity : BaseViewBindingActivity<ActivityLoginPasswordBinding>() {

    private val viewModel: LoginVM by viewModels()
    /**
     * Read from the "is_exist" extra, default 0; a value of 1 sends Next through riskLogin, any
     * other value through the SMS-code path, and it is forwarded unchanged to LoginCodeActivity.
     */
    var isExist = 0
    /**
     * Facebook callback manager passed to LoginManager by the Facebook button; the button does
     * nothing while it is null.
     */
    private var callbackManager: CallbackManager? = null
    /**
     * Built by initCaptcha and reused for every captcha start; while null, startCaptcha has no
     * effect. Reset in onDestroy.
     */
    private var hCaptcha: HCaptcha? = null
    override fun hasHeader(): Boolean {
        return false
    }

    override fun generateViewBinding(): ActivityLoginPasswordBinding {
        return ActivityLoginPasswordBinding.inflate(layoutInflater)
    }
    override fun initView() {
        callbackManager = CallbackManager.Factory.create()
        initFacebook()
        setListeners()
        observeViewModel()
        // For Arabic, the password text is aligned to the end side of the field and centred
        // vertically.
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar") {
            mBinding.etPassword.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        isExist = intent.getIntExtra("is_exist", 0)
        intent.getStringExtra("phone_num")?.apply {
            if (this.isNotEmpty()) {
                viewModel.changeMobile(this)
            }
        }

        intent.getStringExtra("phone_code")?.apply {
            if (this.isNotEmpty()) {
                // The area code must be all digits, e.g. "86" becomes 86; toInt throws
                // NumberFormatException for anything else.
                viewModel.changeAreaCode(this.toInt())
            }
        }
        // Focus and the soft keyboard are requested after a 300 ms delay rather than straight away
        // during initView.
        mBinding.etPassword.postDelayed({
            mBinding.etPassword.isFocusable = true
            mBinding.etPassword.isFocusableInTouchMode = true
            mBinding.etPassword.requestFocus()
            val inputMethodManager =
                this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(mBinding.etPassword, 0)
        }, 300)

        // The captcha client must exist before any tap reaches startCaptcha, otherwise those taps
        // silently do nothing.
        initCaptcha()
    }


    private fun observeViewModel() {
        // The clear icon shows only for non-empty text in a focused field. Next is enabled only
        // when the password is longer than 5 characters and the mobile number has at least 6; e.g.
        // "abc123" with "138001" enables it, while "abc12" disables it whatever the number.
        viewModel.password.observe(this) {
            mBinding.ivCleanPwd.visibility =
                if (it.isNotEmpty() && mBinding.etPassword.hasFocus()) VISIBLE else GONE
            if (it.length > 5) {
                mBinding.tvNext.isEnabled = ((viewModel.mobilePhone.value?.length ?: 0) >= 6)
                setNextEnabled(mBinding.tvNext.isEnabled)
            } else {
                mBinding.tvNext.isEnabled = false
                setNextEnabled(false)
            }
        }

        //是否禁止登录
        viewModel.checkMobile.observe(this) {
            // Only the MOBILE_PWD type opens this dialog, and it cannot be dismissed by touching
            // outside. Its action callback toasts a hint and calls cancellation with the same
            // login type.
            if (it == LoginVM.LoginType.MOBILE_PWD) {
                XPopup.Builder(this).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                    .asCustom(
                        ConfirmDialog(
                            this,
                            StringUtils.getString(R.string.s_tips),
                            StringUtils.getString(R.string.s_cancellation_tips_1),
                            StringUtils.getString(R.string.s_close),
                            StringUtils.getString(R.string.s_abandon_cancellation),
                            false,
                            null,
                            {
                                ToastUtils.showShort(StringUtils.getString(R.string.s_login_again_tips))
                                viewModel.cancellation(it)
                            },
                        )
                    )
                    .show()
            }
        }


        // After a code has been sent, the countdown flag is cleared and the number is recorded, so
        // later taps can compare against it. "has_send_code" is "1" here, unlike the "0" used on
        // the button paths; this screen finishes so Back does not return to it.
        viewModel.verificationCode.observe(this) {
            CountDownUtils.isRunning = false
            CountDownUtils.phoneNumber = viewModel.mobile
            startActivity(
                Intent(this, LoginCodeActivity::class.java)
                    .putExtra("phone_num", viewModel.mobile)
                    .putExtra("phone_code", viewModel.phoneCode)
                    .putExtra("has_send_code", "1")
                    .putExtra("is_exist", isExist)
            )
            finish()
        }

        viewModel.loginResult.observe(this) {
            if (it.isSuccess) {
                it.data?.let { data ->
                    //青少年模式 等限制
                    data.today_youth_pop?.apply {
                        // The value goes through toInt before being stored, so it is saved as
                        // integer text.
                        SPUtils.getInstance()
                            .putString("today_youth_pop", this.toInt().toString())
                    }
                    //H5需要实名认证
                    data.need_real_name?.toString()?.apply {
                        if (!TextUtils.isEmpty(this)) {
                            LoginUtils.setNeedRealName(this)
                        }
                    }
                    data.realname_status?.toString()?.apply {
                        if (!TextUtils.isEmpty(this)) {
                            LoginUtils.setSpRealNameState(this)
                        }
                    }

                    // Tokens are stored in SPUtils under "token" and "chat_token" before the user
                    // info is saved and refreshed.
                    SPUtils.getInstance().putString("token", data.token)
                    SPUtils.getInstance().putString("chat_token", data.chat_token)
                    LoginUtils.saveUserInfo(data)
                    LoginUtils.updateUserInfo()

                    //断开之前连接的Socket
                    LoginUtils.disconnectSockets()

                    LogUtils.dTag("initSDK 初始化声网：${ThirdSDKConfig.agoraAppId}")
                    // The voice engine is initialised only when an app id is configured; an empty
                    // id skips it.
                    if (ThirdSDKConfig.agoraAppId.isNotEmpty()) {
                        AgoraManger.initEngine(this, ThirdSDKConfig.agoraAppId)
                    }

                    ProviderUtil.getFlutterProvider().initBeautyResource()

                    ProviderUtil.getIMProvider().registerImSocketObserver()

                    //未完善信息时跳转完善信息页，完了才跳首页，否则直接跳首页
                    if (data.sex.isNullOrEmpty() || data.sex.equals("0")) {
                        ProviderUtil.getLoginProvider().selectGender(data.nickname?:"")
                        finish()
                    } else {
                        LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1914","type" to data.loginType.toString()))
                        navigateToMain()
                    }
                }
            } else {
                // Every failure toasts its message. Codes -5 and -6 also show the login-failed
                // dialog, -10 starts SMS verification, and other codes get only the toast.
                ToastUtils.show(it.msg)
                when (it.code) {
                    -5, -6 -> {
                        showLoginFailedDialog()
                    }
                    -10 -> {//发起短信校验
                        // Same rule as the SMS button, but without a "has_send_code" extra. If the
                        // code was last sent to this same number and its countdown is still
                        // running, the code screen opens directly; a changed number or a finished
                        // countdown goes through the captcha first.
                        if (CountDownUtils.phoneNumber == viewModel.mobile) {
                            if (CountDownUtils.isRunning) {
                                startActivity(
                                    Intent(this, LoginCodeActivity::class.java)
                                        .putExtra("phone_num", viewModel.mobile)
                                        .putExtra("phone_code", viewModel.phoneCode)
                                        .putExtra("is_exist", isExist)
                                )
                                finish()
                            } else {
                                startCaptcha()
                            }
                        } else {
                            startCaptcha()
                        }
                    }
                }

            }
        }

    }

    /**
     * All activities are finished before the main screen is started, so Back cannot return to any
     * login screen.
     */
    private fun navigateToMain() {
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    /**
     * 初始化验证码
     */
    private fun initCaptcha() {
        // Result 0 reports the step and requests an SMS code with the captcha token. Result 1 is
        // ignored, and any other result shows the token string as a toast.
        hCaptcha = HCaptchaPresenter().verify(this) { result, token ->
            LogUtils.e("通过校验 $result")
            when(result){
                0 -> {
                    LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1911","type" to "01"))
                    viewModel.requestVerificationCode(token)
                }
                1 ->{

                }
                else -> {
                    ToastUtils.show(token)
                }
            }
        }
    }

    private fun setNextEnabled(enable: Boolean) {
        if (enable) {
            mBinding.tvNext.isEnabled = true
        } else {
            mBinding.tvNext.isEnabled = false
        }
    }

    /**
     *  登录失败提示
     */
    private fun showLoginFailedDialog() {
        // Shown for login codes -5 and -6; the dialog's action callback calls callPhone.
        XPopup.Builder(this).asCustom(
            ConfirmDialog(
                this,
                StringUtils.getString(R.string.s_login_failed),
                StringUtils.getString(R.string.s_login_account_tips),
                StringUtils.getString(com.chat.base.R.string.rc_cancel),
                StringUtils.getString(R.string.s_customer_service),
                false,
                null,
                {
                    callPhone()
                },
            )
        ).show()
    }

    private fun setListeners() {
        mBinding.ivLoginBack.setOnClickListener {
            finish()
        }

        mBinding.tvHelp.setOnClickListener {
            startActivity(
                Intent(this, LoginHelpActivity::class.java)
            )
        }

        mBinding.tvToHelp1.setOnClickListener {
            startActivity(
                Intent(this, LoginHelpActivity::class.java)
            )
        }

        // Example: a code was sent to number A and its countdown is still running while A is
        // entered, so the code screen opens without a captcha. If B is entered, or the countdown
        // has ended, the captcha runs and its success requests a new code.
        mBinding.tvToSmsCode.setOnNoDoubleClickListener {
            if (CountDownUtils.phoneNumber == viewModel.mobile) {
                if (CountDownUtils.isRunning) {
                    startActivity(
                        Intent(this, LoginCodeActivity::class.java)
                            .putExtra("phone_num", viewModel.mobile)
                            .putExtra("phone_code", viewModel.phoneCode)
                            .putExtra("has_send_code", "0")
                            .putExtra("is_exist", isExist)
                    )
                    finish()
                } else {
                    startCaptcha()
                }
            } else {
                startCaptcha()
            }
        }
        // Same clear-icon rule as the password observer, but read from viewModel.pwd when focus
        // changes, since the observer only fires on text changes.
        mBinding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                mBinding.ivCleanPwd.visibility =
                    if (viewModel.pwd.isNullOrEmpty()) GONE else VISIBLE
            } else {
                mBinding.ivCleanPwd.visibility = GONE
            }

        }
        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.apply {
                    // The text is trimmed before it reaches the view model, so "  abcde " counts
                    // as 5 characters and leaves Next disabled.
                    viewModel.changePWD(this.toString().trim())
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        mBinding.ivCleanPwd.setOnNoDoubleClickListener {
            // Clearing the text runs the watcher, which pushes an empty password to the view
            // model.
            mBinding.etPassword.setText("")
        }

        // isSelected records the current state. Going from unselected to selected shows plain
        // text, and the next tap restores the masked password.
        mBinding.ivEye.setOnNoDoubleClickListener {
            val select = it.isSelected
            it.isSelected = !select
            mBinding.etPassword.transformationMethod = if (!select)
                HideReturnsTransformationMethod.getInstance()
            else
                PasswordTransformationMethod.getInstance()
        }

        // Switching to ID login replaces this screen instead of stacking on it.
        mBinding.ivById.setOnClickListener {
            startActivity(Intent(this, LoginByIdActivity::class.java))
            finish()
        }

        // Both report events are sent before the keyboard is hidden and the branch on isExist
        // decides between risk login and the SMS-code path.
        mBinding.tvNext.setOnNoDoubleClickListener {
            LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1905"))
            LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1911","type" to "02"))
            this.hideSoftInput(it)
            if (isExist == 1) {//是用户 登录风控
                viewModel.riskLogin(LoginVM.LoginType.MOBILE_PWD)
            } else {//否则跳入验证验证码
                if (CountDownUtils.phoneNumber == viewModel.mobile) {
                    if (CountDownUtils.isRunning) {
                        startActivity(
                            Intent(this, LoginCodeActivity::class.java)
                                .putExtra("phone_num", viewModel.mobile)
                                .putExtra("phone_code", viewModel.phoneCode)
                                .putExtra("has_send_code", "0")
                                .putExtra("is_exist", isExist)
                        )
                        finish()
                    } else {
                        startCaptcha()
                    }
                } else {
                    startCaptcha()
                }
            }
        }


        // The agreement and privacy pages open in HtmlActivity, using the URL that
        // Api.getH5PageUrl returns for each key.
        mBinding.tvAgreement.setOnNoDoubleClickListener {
            HtmlActivity.go(
                this,
                Api.getH5PageUrl("USER_AGREEEMENT"),
                StringUtils.getString(com.chat.base.R.string.user_agreement)
            )
        }

        mBinding.tvPrivacy.setOnNoDoubleClickListener {
            HtmlActivity.go(
                this,
                Api.getH5PageUrl("USER_PRIVACY"),
                StringUtils.getString(com.chat.base.R.string.privacy_policy)
            )
        }

        // Requests the public_profile and email permissions; the outcome arrives in the callback
        // registered in initFacebook.
        mBinding.ivFaceBook.setOnClickListener {
            LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1913","type" to "03"))
            callbackManager?.let {
                LoginManager.getInstance().logInWithReadPermissions(
                    this, it, listOf(
                        "public_profile", "email"
                    )
                )
            }
        }

        mBinding.ivGoogle.setOnClickListener {
            // A Google id token goes to thirdLogin with "4" and googleType, the same shape as the
            // Facebook path; errors are only toasted.
            GoogleCredentialManagerSign.startLogin(
                this,
                object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                    override fun onIdToken(idToken: String) {
                        viewModel.thirdLogin("4", LoginConstants.googleType, idToken)
                    }

                    override fun onError(msg: String) {
                        ToastUtils.show(msg)
                    }
                }
            )
        }
    }

    /**
     * Logging out first means each attempt starts without a cached Facebook session. Success
     * passes the access token to thirdLogin, cancel only logs, and an error logs and toasts the
     * message.
     */
    private fun initFacebook() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().registerCallback(callbackManager,
            object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.e("Woho", "onSuccess: facebook")
                    viewModel.thirdLogin(
                        "4",
                        LoginConstants.facebookType,
                        loginResult.accessToken.token
                    )
                }

                override fun onCancel() {
                    Log.e("Woho", "onCancel: facebook")
                }

                override fun onError(error: FacebookException) {
                    Log.e("Woho", "onError: facebook " + error.message)
                    ToastUtils.show("onError ${error.message}")
                }
            })
    }

    /**
     * Starts the check on the client from initCaptcha; the outcome comes back through that
     * callback, not through this method.
     */
    fun startCaptcha(){
        hCaptcha?.verifyWithHCaptcha()
    }


    override fun onDestroy() {
        super.onDestroy()
        // The captcha client is reset after the base class has run its own destroy handling.
        hCaptcha?.reset()
    }

    override fun onResume() {
        super.onResume()
        // Reports the page event on every resume, including returns from the help, agreement and
        // privacy screens.
        LogReport.reportActionParams("RL_process",mutableMapOf("action" to "H1904"))
    }

}

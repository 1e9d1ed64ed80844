/*
 * Lets the user enter a password during login, with Facebook and Google sign-in offered as
 * alternatives, and sends each result through a shared LoginVM. Typing flows through a TextWatcher
 * into the view model, and its password LiveData drives the clear icon and the Next button. Next
 * calls updateUserInfo and is answered on editResult, while third-party tokens go to thirdLogin
 * and come back on loginResult. All handlers live in the companion object and take the activity
 * explicitly. initView must create the callback manager and wire the listeners before it seeds the
 * field, so the seeded text also reaches the view model.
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
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.constant.Api
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.web.HtmlActivity
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.databinding.ActivityLoginSetPasswordBinding
import com.chat.login.ui.help.LoginHelpActivity
import com.chat.login.ui.login.vm.LoginVM
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.norravo.agoralib.AgoraManger
import java.util.Arrays

class LoginSetPwdActivity : BaseViewBindingActivity<ActivityLoginSetPasswordBinding>() {
    /**
     * The instance that matters is the one initFacebook assigns, because that one is registered
     * with LoginManager and later passed to logInWithReadPermissions.
     */
    var callbackManager: CallbackManager? = null
    /**
     * The viewModels() delegate scopes LoginVM to this activity and creates it on first access
     * through the loginVm getter.
     */
    private val viewModelLazy: Lazy<LoginVM> = viewModels()

    override fun hasHeader(): Boolean = false

    override fun initView() {
        callbackManager = CallbackManager.Factory.create()
        initFacebook()
        setListeners()
        observeViewModel()
        // The TextWatcher is already attached by now, so this setText also fires afterTextChanged
        // and sends the seeded value back through changePWD.
        mBinding.etPassword.setText(loginVm.password.value)
        // When the stored language is Arabic, the password text aligns to the end edge while
        // staying vertically centred.
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar") {
            mBinding.etPassword.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        // Posting with a 300 ms delay means focus and the keyboard request run after initView
        // returns, once the view is attached.
        mBinding.etPassword.postDelayed({ showKeyboard(this) }, 300)
    }

    override fun generateViewBinding(): ActivityLoginSetPasswordBinding = ActivityLoginSetPasswordBinding.inflate(layoutInflater)

    private val loginVm: LoginVM
        get() = viewModelLazy.value

    private fun setListeners() {
        mBinding.ivLoginBack.setOnClickListener { onBackClick(this, it) }
        mBinding.tvToHelp1.setOnClickListener { onHelpClick(this, it) }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvToSmsCode) { onSmsCodeClick(this, it) }
        mBinding.etPassword.setOnFocusChangeListener { view, hasFocus -> onPwdFocusChanged(this, view, hasFocus) }
        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Each edit pushes the full text to the view model, including clear taps and the
            // initial seed, and the screen reacts through the password observer instead of here.
            override fun afterTextChanged(s: Editable?) {
                loginVm.changePWD(s.toString())
            }
        })
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivCleanPwd) { onCleanClick(this, it) }
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivEye) { onEyeClick(this, it) }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvNext) { onNextClick(this, it) }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvAgreement) { onAgreementClick(this, it) }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvPrivacy) { onPrivacyClick(this, it) }
        mBinding.ivFaceBook.setOnClickListener { onFacebookClick(this, it) }
        mBinding.ivGoogle.setOnClickListener { onGoogleClick(this, it) }
    }

    private fun initFacebook() {
        callbackManager = CallbackManager.Factory.create()
        // Logging out first drops any cached Facebook session, so the next tap starts a fresh
        // authorization.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.e("ChatLogin", "onSuccess: facebook")
                    // The access token goes to thirdLogin with the Facebook type, and the outcome
                    // arrives later in handleLoginResult through loginResult.
                    loginVm.thirdLogin("4", LoginConstants.facebookType, loginResult.accessToken.token)
                }

                override fun onCancel() {
                    Log.e("ChatLogin", "onCancel: facebook")
                }

                override fun onError(exception: FacebookException) {
                    Log.e("ChatLogin", "onError: facebook " + exception.message)
                    // The raw SDK message is shown to the user with an "onError " prefix.
                    ToastUtils.show("onError " + exception.message)
                }
            })
    }

    private fun observeViewModel() {
        // Every observer is bound to this activity's lifecycle, so callbacks arrive only while it
        // is active and stop after destroy.
        loginVm.password.observe(this) { onPasswordChanged(this, it) }
        loginVm.checkMobile.observe(this) { onCheckMobile(this, it) }
        loginVm.riskManagement.observe(this) { onRiskManagement(it) }
        loginVm.editResult.observe(this) { onEditResult(this, it) }
        loginVm.loginResult.observe(this) { handleLoginResult(this, it) }
    }

    private fun setNextEnabled(enable: Boolean) {
        if (enable) {
            mBinding.tvNext.isEnabled = true
        } else {
            mBinding.tvNext.isEnabled = false
        }
    }

    companion object {
        private fun onBackClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            activity.finish()
        }

        private fun onHelpClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            activity.startActivity(Intent(activity, LoginHelpActivity::class.java))
        }

        private fun onSmsCodeClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            activity.startActivity(Intent(activity, LoginInputMobileActivity::class.java))
        }

        private fun onPwdFocusChanged(
            activity: LoginSetPwdActivity,
            @Suppress("UNUSED_PARAMETER") view: View,
            hasFocus: Boolean,
        ) {
            // The clear icon shows only while the field is focused and the view model's pwd is
            // non-empty. Losing focus always hides it.
            if (hasFocus) {
                activity.mBinding.ivCleanPwd.isVisible =
                    activity.loginVm.pwd?.isNotEmpty() == true
            } else {
                activity.mBinding.ivCleanPwd.visibility = View.GONE
            }
        }

        private fun onCleanClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            activity.mBinding.etPassword.setText("")
        }

        private fun onEyeClick(activity: LoginSetPwdActivity, view: View) {
            // The icon's selected flag acts as the toggle state and is read before flipping.
            // Unselected means tap one shows plain text, and tap two goes back to dots.
            val isVisible = view.isSelected
            view.isSelected = !isVisible
            activity.mBinding.etPassword.transformationMethod =
                if (!isVisible) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
        }

        private fun onPasswordChanged(activity: LoginSetPwdActivity, password: CharSequence?) {
            // This expects a non-null password, because a null posted to the LiveData throws here.
            // The icon also requires the field to hold focus.
            activity.mBinding.ivCleanPwd.isVisible =
                password!!.isNotEmpty() && activity.mBinding.etPassword.hasFocus()
            // Six or more characters enable Next and fewer disable it. For example, "abc123"
            // (length 6) enables and "abc12" disables.
            if (password.length > 5) {
                val loginLength = activity.loginVm.mobilePhone.value?.length ?: 0
                activity.mBinding.tvNext.isEnabled = loginLength >= 6
                activity.setNextEnabled(true)
            } else {
                activity.mBinding.tvNext.isEnabled = false
                activity.setNextEnabled(false)
            }
        }

        private fun onNextClick(activity: LoginSetPwdActivity, view: View) {
            // The keyboard is hidden first. The password is read straight from the field rather
            // than the view model, an empty field sends nothing, and the reply comes through
            // onEditResult.
            activity.hideSoftInput(view)
            val password = activity.mBinding.etPassword.text.toString()
            if (password.isNotEmpty()) {
                activity.loginVm.updateUserInfo(password)
            }
        }

        private fun onGoogleClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            // A returned ID token goes to thirdLogin with the Google type. Failures only show
            // their message.
            GoogleCredentialManagerSign.startLogin(
                activity,
                object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                    override fun onIdToken(idToken: String) {
                        activity.loginVm.thirdLogin("4", LoginConstants.googleType, idToken)
                    }

                    override fun onError(msg: String) {
                        ToastUtils.show(msg)
                    }
                },
            )
        }

        private fun onFacebookClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            // The analytics event is reported before the null check, so it is sent even when
            // authorization never starts.
            val bean =
                mutableMapOf(
                    Pair("action", "H1913"),
                    Pair("type", "03"),
                )
            LogReport.reportActionParams("RL_process", bean)
            // The SDK's answer is delivered to the callback registered in initFacebook through
            // this same callbackManager, requesting only public_profile and email.
            if (activity.callbackManager != null) {
                // 执行SDK的授权操作
                LoginManager.getInstance()
                    .logInWithReadPermissions(
                        activity,
                        activity.callbackManager!!,
                        Arrays.asList(
                            "public_profile",
                            "email",
                        ),
                    )
            }
        }

        private fun onAgreementClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            // Opens the agreement page in the in-app web screen, titled with the localized string.
            HtmlActivity.go(
                activity,
                Api.getH5PageUrl("USER_AGREEEMENT"),
                StringUtils.getString(R.string.user_agreement),
            )
        }

        private fun onPrivacyClick(activity: LoginSetPwdActivity, @Suppress("UNUSED_PARAMETER") view: View) {
            HtmlActivity.go(
                activity,
                Api.getH5PageUrl("USER_PRIVACY"),
                StringUtils.getString(R.string.privacy_policy),
            )
        }

        private fun onCheckMobile(activity: LoginSetPwdActivity, type: LoginVM.LoginType?) {
            // Only MOBILE_PWD opens the dialog, and other values are ignored. Outside touches
            // don't dismiss it, it is destroyed on dismiss, and its trailing lambda runs
            // onCancelConfirm.
            if (type == LoginVM.LoginType.MOBILE_PWD) {
                XPopup
                    .Builder(activity)
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                    .asCustom(
                        ConfirmDialog(
                            activity,
                            StringUtils.getString(com.chat.login.R.string.s_tips),
                            StringUtils.getString(com.chat.login.R.string.s_cancellation_tips_1),
                            StringUtils.getString(com.chat.login.R.string.s_close),
                            StringUtils.getString(com.chat.login.R.string.s_abandon_cancellation),
                        ) { onCancelConfirm(activity, type) },
                    ).show()
            }
        }

        private fun onCancelConfirm(activity: LoginSetPwdActivity, type: LoginVM.LoginType?) {
            ToastUtils.showShort(StringUtils.getString(com.chat.login.R.string.s_login_again_tips))
            // Here type can't be null, since onCheckMobile only reaches this for MOBILE_PWD.
            activity.loginVm.cancellation(type!!)
        }

        private fun onRiskManagement(@Suppress("UNUSED_PARAMETER") type: LoginVM.LoginType?) {
        }

        // 登录结果回调
        private fun handleLoginResult(activity: LoginSetPwdActivity, response: BaseResponse<UserInfoEntity>) {
            // On success with null data, nothing is stored and no navigation happens.
            if (response.isSuccess) {
                val data = response.data
                data?.let {
                    // A null today_youth_pop skips the write and keeps any earlier stored value.
                    it.today_youth_pop?.toInt()?.let { it1 ->
                        SPUtils.getInstance().putString("today_youth_pop", it1.toString())
                    }

                    val needRealName = it.need_real_name?.toString()
                    // These two flags are written only when non-empty, so a missing field leaves
                    // the previously saved state in place.
                    if (!TextUtils.isEmpty(needRealName)) {
                        LoginUtils.setNeedRealName(needRealName)
                    }
                    val realnameStatus = it.realname_status?.toString()
                    if (!TextUtils.isEmpty(realnameStatus)) {
                        LoginUtils.setSpRealNameState(realnameStatus)
                    }
                    // Both tokens and the user info are saved before the SDK setup below, so later
                    // steps can read the new session.
                    SPUtils.getInstance().putString("token", it.token)
                    SPUtils.getInstance().putString("chat_token", it.chat_token)
                    LoginUtils.saveUserInfo(it)
                    LoginUtils.updateUserInfo()
                    // Existing sockets are disconnected before the IM socket observer is
                    // registered again a few lines down.
                    LoginUtils.disconnectSockets()
                    LogUtils.dTag("initSDK 初始化声网：" + ThirdSDKConfig.agoraAppId)
                    // The voice engine starts only when an app id is configured, and an empty id
                    // skips it.
                    if (ThirdSDKConfig.agoraAppId.isNotEmpty()) {
                        AgoraManger.initEngine(activity, ThirdSDKConfig.agoraAppId) // 初始化声网
                    }
                    ProviderUtil.getFlutterProvider().initBeautyResource()
                    ProviderUtil.getIMProvider().registerImSocketObserver()
                    // A null, empty or "0" sex sends the user to gender selection and closes only
                    // this screen. Any other value clears the whole stack through toMain.
                    if (data.sex.isNullOrEmpty() || data.sex.equals("0")) {
                        // 选择性别
                        ProviderUtil.getLoginProvider().selectGender(it.nickname.orEmpty())
                        activity.finish()
                    } else {
                        activity.toMain()
                    }
                }
            } else if (response.code == -5 || response.code == -6) {
                activity.showLoginFailedDialog()
            } else {
                ToastUtils.showShort(response.msg)
            }
        }

        private fun LoginSetPwdActivity.toMain() {
            // Finishing every activity before opening main means Back cannot return to the login
            // flow.
            ActivityUtils.finishAllActivities()
            ProviderUtil.getAppProvider().toMainActivity()
        }

        private fun onEditResult(activity: LoginSetPwdActivity, result: Pair<Boolean, String>) {
            // On success, the whole stack is finished and gender selection opens with the stored
            // nickname, or an empty string. On failure, the message in second is toasted.
            if (result.first) {
                ActivityUtils.finishAllActivities()
                ProviderUtil.getLoginProvider().selectGender(LoginUtils.getNickname().orEmpty())
                activity.finish()
            } else {
                ToastUtils.showShort(result.second)
            }
        }

        private fun LoginSetPwdActivity.showLoginFailedDialog() {
            // The confirm button routes to onCustomerService, and cancel just dismisses the
            // dialog.
            XPopup
                .Builder(this)
                .asCustom(
                    ConfirmDialog(
                        this,
                        StringUtils.getString(com.chat.login.R.string.s_login_failed),
                        StringUtils.getString(com.chat.login.R.string.s_login_account_tips),
                        StringUtils.getString(R.string.rc_cancel),
                        StringUtils.getString(com.chat.login.R.string.s_customer_service),
                        confirmListener = OnConfirmListener { onCustomerService(this) },
                    ),
                ).show()
        }

        private fun onCustomerService(activity: LoginSetPwdActivity) {
            GlobalFun.callPhone(activity)
        }

        private fun showKeyboard(activity: LoginSetPwdActivity) {
            val keyboardManger = activity.mBinding.etPassword
            //设置可获得焦点
            keyboardManger.isFocusable = true
            keyboardManger.isFocusableInTouchMode = true
            //请求获得焦点
            keyboardManger.requestFocus()
            //调用系统输入法
            val inputManager: InputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.showSoftInput(activity.mBinding.etPassword, 0)
        }
    }
}

/*
 * Runs a login screen where the user signs in with an account ID and password, or through Facebook
 * or Google, then stores the returned session and routes onward. Text watchers on the two fields
 * enable the login button only when the ID has at least 3 characters and the password at least 6,
 * and they push each value into the shared LoginVM. A login tap shows a loading indicator and
 * calls beforePwd; whenever riskManagement emits, the observer calls login(), and each loginResult
 * emission goes to onLoginResult, which hides the loading indicator. The third-party paths call
 * thirdLogin with a token instead of beforePwd.
 */
package com.chat.login.ui.login

import android.content.Intent
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.constant.Api
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.dialog.CommonLoadingDialog
import com.chat.base.ktx.callPhone
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.ktx.setPasswordVisible
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.DisplayUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.web.HtmlActivity
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.databinding.ActivityLoginByIdBinding
import com.chat.login.ui.findpwd.FindPwdPhoneActivity
import com.chat.login.ui.help.LoginHelpActivity
import com.chat.login.ui.login.vm.LoginVM
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lxj.xpopup.XPopup
import com.norravo.agoralib.AgoraManger

class LoginByIdActivity : BaseViewBindingActivity<ActivityLoginByIdBinding>() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and keeps the ID and
     * password passed in through changeMobile and changePWD across configuration changes.
     */
    private val viewModel: LoginVM by viewModels()
    /**
     * Created in initFacebookLogin. The same instance must be passed to both registerCallback and
     * logInWithReadPermissions; if it is still null, a Facebook tap only shows the loading
     * indicator.
     */
    private var callbackManager: CallbackManager? = null

    override fun generateViewBinding(): ActivityLoginByIdBinding {
        return ActivityLoginByIdBinding.inflate(
            layoutInflater
        )
    }

    /**
     * On every finger-down, asks isShouldHideInput whether the touch should dismiss the keyboard
     * for the focused view. The event is still passed to super, so the tapped view receives it as
     * well.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val v: View? = currentFocus
            if (v != null && isShouldHideInput(v, ev)) {
                hideSoftInput(v)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun hasHeader(): Boolean = false

    override fun initView() {
        window.run {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LIGHT_STATUS_BAR switches
        // the bar icons to dark for the transparent background set below.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.apply {
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS, together with the cleared translucent flag, is
            // required for statusBarColor to take effect.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = android.graphics.Color.TRANSPARENT
        }

        // Both fields start empty, so the button starts disabled; only the text watchers enable it
        // again.
        setLoginButtonEnabled(false)
        setListener()
        observeViewModel()
        initFacebookLogin()
        viewModel.loginType.value = 7
        setInsetsListener()
    }

    /**
     * The keyboard is requested here rather than in initView, so the call waits until the window
     * has focus. It happens only when the ID field is empty, so coming back to a screen with an ID
     * already typed does not pop the keyboard.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            if (mBinding.etId.text.isEmpty()) {
                mBinding.etId.isCursorVisible = true
                mBinding.etId.requestFocus()
                showSoftInput(mBinding.etId)
            }
        }
    }

    fun initFacebookLogin() {
        callbackManager = CallbackManager.Factory.create()
        // Logging out of any cached Facebook session first means a later tap starts a fresh
        // Facebook login.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                // Cancel and error hide the loading indicator that onFacebookLoginClick showed.
                // Success leaves it visible, and onLoginResult hides it once loginResult emits.
                override fun onCancel() {
                    Log.e("Woho", "onCancel: " + ("facebook"))
                    hideLoading()
                }

                override fun onError(error: FacebookException) {
                    Log.e("Woho", "onError: " + ("facebook ${error.message}"))
                    ToastUtils.show("onError ${error.message}")
                    hideLoading()
                }

                override fun onSuccess(result: LoginResult) {
                    Log.e("Woho", "onSuccess: " + ("facebook $result"))
                    // Passes the Facebook access token string along with "4" and
                    // LoginConstants.facebookType, the same shape the Google path uses with its
                    // own type.
                    viewModel.thirdLogin(
                        "4",
                        LoginConstants.facebookType, result.accessToken.token
                    )
                }
            })
    }

    private fun setListener() {
        mBinding.ivLoginBack.setOnNoDoubleClickListener(::onBackClick)
        mBinding.helpText.setOnClickListener(::onHelpClick)

        // 账号输入监听
        mBinding.etId.run {
            addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // The clear icon is GONE while the field is empty. The button is enabled only for
                // ID length ≥ 3 with password length ≥ 6. For example, "ab" with "123456" stays
                // disabled, and typing "c" enables it.
                override fun afterTextChanged(s: android.text.Editable?) {
                    mBinding.ivClean.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    if (mBinding.etPwd.text.length >= 6) {
                        if (s!!.length >= 3) {
                            setLoginButtonEnabled(true)
                        } else {
                            setLoginButtonEnabled(false)
                        }
                    } else {
                        setLoginButtonEnabled(false)
                    }
                    viewModel.changeMobile(s.toString())
                }
            })
        }
        mBinding.ivClean.setOnNoDoubleClickListener(::onClearIdClick)
        // A local variable captured by the click lambda, so the toggle state lives with the
        // listener instead of in a field.
        var isPasswordVisible = false
        mBinding.ivPwdVisible.setOnNoDoubleClickListener {
            // The icon is chosen from the state before the toggle: if the password was visible, it
            // is about to be hidden, so the closed eye is shown.
            if (isPasswordVisible) {
                mBinding.ivPwdVisible.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        com.chat.login.R.mipmap.ic_pwd_eye_close
                    )
                )
            } else {
                mBinding.ivPwdVisible.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this,
                        com.chat.login.R.mipmap.ic_pwd_eye_open
                    )
                )
            }
            isPasswordVisible = !isPasswordVisible
            mBinding.etPwd.setPasswordVisible(isPasswordVisible)
        }
        // 密码输入监听
        mBinding.etPwd.run {
            addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                // Mirrors the ID watcher with the roles swapped. The clear button uses INVISIBLE
                // rather than GONE, so it keeps its space and the field does not shift when it
                // appears.
                override fun afterTextChanged(s: android.text.Editable?) {
                    if (mBinding.etId.text.length >= 3) {
                        if (s!!.length >= 6) {
                            setLoginButtonEnabled(true)
                        } else {
                            setLoginButtonEnabled(false)
                        }
                    } else {
                        setLoginButtonEnabled(false)
                    }
                    if (s.toString().isNotEmpty()) {
                        mBinding.passwordClearButton.visibility = View.VISIBLE
                    } else {
                        mBinding.passwordClearButton.visibility = View.INVISIBLE
                    }
                    viewModel.changePWD(s.toString())
                }
            })
        }

        mBinding.tvLogin.setOnNoDoubleClickListener(::onLoginClick)
        mBinding.passwordClearButton.setOnClickListener(::onClearPwdClick)
        // 忘记密码点击
        mBinding.forgetPasswordText.setOnClickListener(::onForgotPwdClick)
        // 第三方登录按钮点击
        mBinding.facebookIcon.setOnClickListener(::onFacebookLoginClick)
        mBinding.googleIcon.setOnClickListener(::onGoogleLoginClick)
        // 协议点击
        mBinding.tvAgreement.setOnNoDoubleClickListener(::onUserAgreementClick)
        mBinding.tvPrivacy.setOnNoDoubleClickListener(::onPrivacyClick)
    }

    private fun setInsetsListener() {
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root, ::onApplyInsets)
    }

    /**
     * Reads the IME (keyboard) insets despite the variable name. With the keyboard open the bottom
     * margin becomes keyboard height + 10dp, for example 800px + 20px = 820px at density 2. With
     * the keyboard closed it falls back to 32dp.
     */
    private fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.ime())
        val layoutParams = mBinding.tvLogin.layoutParams as ViewGroup.MarginLayoutParams

        if (systemBars.bottom > 0) {
            layoutParams.bottomMargin = systemBars.bottom + DisplayUtil.dp2px(baseContext, 10)
        } else {
            layoutParams.bottomMargin = DisplayUtil.dp2px(baseContext, 32)
        }
        // The params object is reassigned rather than only mutated, so the view requests a new
        // layout with the new margin.
        mBinding.tvLogin.layoutParams = layoutParams

        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    private fun observeViewModel() {
        viewModel.run {
            // The emitted value is ignored: any riskManagement emission triggers login(), so the
            // password flow continues only after riskManagement posts.
            riskManagement.observe(this@LoginByIdActivity) {
                viewModel.login()
            }
            loginResult.observe(this@LoginByIdActivity) {
                onLoginResult(it)
            }
        }
    }

    private fun onLoginResult(it: BaseResponse<*>) {
        // Loading is hidden first, for both success and failure. A success whose data is null does
        // nothing else, and the user stays on this screen.
        hideLoading()
        if (it.isSuccess) {
            (it.data as UserInfoEntity?)?.let { loginData ->
                // 保存用户信息并导航到主界面
                loginData.need_real_name?.toString()?.let { value ->
                    if (value.isNotEmpty()) {
                        // Stored only when the value's string form is non-empty, so a missing
                        // field leaves the previously saved value in place.
                        LoginUtils.setNeedRealName(value)
                    }
                }
                loginData.realname_status?.toString()?.let { value ->
                    if (value.isNotEmpty()) {
                        LoginUtils.setSpRealNameState(value)
                    }
                }
                // Both tokens are written before saveUserInfo and updateUserInfo, so those calls
                // run with the new session's tokens already stored.
                SPUtils.getInstance().putString("token", loginData.token)
                SPUtils.getInstance().putString("chat_token", loginData.chat_token)
                LoginUtils.saveUserInfo(loginData)
                LoginUtils.updateUserInfo()
                // Existing socket connections are dropped once the new user's data has been saved.
                LoginUtils.disconnectSockets()
                LogUtils.dTag("initSDK 初始化声网：${ThirdSDKConfig.agoraAppId}")
                // The Agora engine starts only when an app id is configured. An empty or null id
                // skips it, while login still proceeds.
                if (!ThirdSDKConfig.agoraAppId.isNullOrEmpty()) {
                    AgoraManger.initEngine(this@LoginByIdActivity, ThirdSDKConfig.agoraAppId)
                }
                // A null, empty or "0" sex routes to gender selection with the nickname (or ""
                // when null). Only this activity is finished; any other value clears the whole
                // stack through navigateToMain.
                if (loginData.sex.isNullOrEmpty() || loginData.sex == "0") {
                    val loginService = ProviderUtil.getLoginProvider()
                    loginService.selectGender(loginData.nickname ?: "")
                    finish()
                } else {
                    navigateToMain()
                }
            }
        } else {
            // Codes -5 and -6 open the account dialog. Every other failure shows the server's msg
            // as a toast.
            if (it.code == -5 || it.code == -6) {
                // 账号异常dialog
                showAccountErrorDialog()
            } else {
                ToastUtils.showShort(it.msg)
            }
        }
    }

    /**
     * 导航到主界面
     */
    private fun navigateToMain() {
        // Finishing every activity before starting the main screen leaves it as the only screen,
        // so Back cannot return to login.
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    private fun showLoading() {
        // Debug builds use CommonLoadingDialog, and other builds toggle the in-layout loadingView.
        // hideLoading must use the same branch. runOnUiThread lets callbacks from other threads
        // call these safely.
        if (CommonUtil.isDebugBuild()) {
            CommonLoadingDialog.show()
        } else {
            runOnUiThread {
                mBinding.loadingView.visibility = View.VISIBLE
            }
        }
    }

    private fun hideLoading() {
        if (CommonUtil.isDebugBuild()) {
            CommonLoadingDialog.hide()
        } else {
            runOnUiThread {
                mBinding.loadingView.visibility = View.GONE
            }
        }
    }

    private fun setLoginButtonEnabled(enabled: Boolean) {
        if (enabled) {
            mBinding.tvLogin.isEnabled = true
        } else {
            mBinding.tvLogin.isEnabled = false
        }
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClick(v: View) {
        finish()
    }

    /**
     * 帮助按钮点击
     */
    private fun onHelpClick(v: View) {
        startActivity(Intent(this@LoginByIdActivity, LoginHelpActivity::class.java))
    }

    /**
     * 登录按钮点击
     */
    private fun onLoginClick(v: View) {
        // 执行登录逻辑
        if (mBinding.etId.text.toString().isNotEmpty() && mBinding.etPwd.text.toString().isNotEmpty()) {
            // The indicator shown here is cleared only when onLoginResult runs.
            showLoading()
            // The watchers normally keep the button disabled while either field is empty, so the
            // toast branch below is reached only if the button is tapped with an empty field.
            viewModel.beforePwd(LoginVM.LoginType.ID_PWD)
        } else {
            com.blankj.utilcode.util.ToastUtils.showShort(getString(com.chat.login.R.string.login_sign_input_phone))
        }
    }

    /**
     * 清除账号点击
     */
    private fun onClearIdClick(v: View) {
        // setText("") fires the ID watcher, which itself calls changeMobile(""), so the view model
        // receives the empty value twice.
        mBinding.etId.setText("")
        viewModel.changeMobile("")
    }

    /**
     * 清除密码点击
     */
    private fun onClearPwdClick(v: View) {
        // setText("") fires the password watcher, which calls changePWD(""), hides this clear
        // button and disables the login button.
        mBinding.etPwd.setText("")
    }

    /**
     * 忘记密码点击
     */
    private fun onForgotPwdClick(v: View) {
        startActivity(Intent(this@LoginByIdActivity, FindPwdPhoneActivity::class.java))
    }

    /**
     * Facebook登录点击
     */
    private fun onFacebookLoginClick(v: View) {
        // Facebook登录逻辑
        showLoading()
        // Loading is shown before the null check, so it stays visible when no callbackManager
        // exists.
        callbackManager?.let { cb ->
            LoginManager.getInstance()
                .logInWithReadPermissions(this, cb, listOf("public_profile", "email"))
        }
    }

    /**
     * Google登录点击
     */
    private fun onGoogleLoginClick(v: View) {
        // Unlike the Facebook path, loading appears only once an ID token arrives. An error hides
        // it and shows the error text as a toast.
        GoogleCredentialManagerSign.startLogin(this@LoginByIdActivity,
            object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                override fun onIdToken(idToken: String) {
                    showLoading()
                    viewModel.thirdLogin(
                        "4",
                        LoginConstants.googleType, idToken
                    )
                }

                override fun onError(error: String) {
                    ToastUtils.show(error)
                    hideLoading()
                }
            }
        )
    }

    /**
     * 用户协议点击
     */
    private fun onUserAgreementClick(v: View) {
        // The page keys are passed to Api.getH5PageUrl exactly as written, and the title comes
        // from string resources.
        HtmlActivity.go(
            this@LoginByIdActivity, Api.getH5PageUrl("USER_AGREEEMENT"),
            StringUtils.getString(R.string.user_agreement)
        )
    }

    /**
     * 隐私政策点击
     */
    private fun onPrivacyClick(v: View) {
        HtmlActivity.go(
            this@LoginByIdActivity, Api.getH5PageUrl("USER_PRIVACY"),
            StringUtils.getString(R.string.privacy_policy)
        )
    }

    /**
     * The two trailing strings label the cancel and customer-service buttons, and the trailing
     * lambda routes the dialog's confirm action to onCustomerServiceClick.
     */
    private fun showAccountErrorDialog() {
        XPopup.Builder(this).asCustom(
            ConfirmDialog(
                this@LoginByIdActivity,
                StringUtils.getString(com.chat.login.R.string.s_login_failed),
                StringUtils.getString(com.chat.login.R.string.s_login_account_tips),
                StringUtils.getString(R.string.rc_cancel),
                StringUtils.getString(com.chat.login.R.string.s_customer_service)
            ) { onCustomerServiceClick() }
        ).show()
    }

    /**
     * 客服点击
     */
    private fun onCustomerServiceClick() {
        // 客服联系逻辑
        this@LoginByIdActivity.callPhone()
    }
}

/*
 * Runs the phone-number login screen, which has two modes: SMS code (loginType 0) and password
 * (any other value). The text watchers copy the phone, code and password into LoginVM and turn the
 * login button on or off. Tapping send runs an hCaptcha check, and a passed check starts a
 * 60-second resend countdown and requests a code. The view model's LiveData drives the rest: area
 * code label, account dialog, mode switch, code-sent toast, and a riskManagement emission that
 * starts the login. A successful loginResult stores tokens and user data, starts the SDKs, and
 * then opens either gender selection or the main screen. The countdown runs on a main-looper
 * Handler keyed by countdownWhat, and onDestroy clears it.
 */
package com.chat.login.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.UserInfoEntity
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.setPasswordVisible
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.base.widget.ConfirmDialog
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginMobileBinding
import com.chat.login.ui.areacode.AreaCodeActivity
import com.chat.login.ui.findpwd.FindPwdPhoneActivity
import com.chat.login.ui.help.LoginHelpActivity
import com.chat.login.ui.login.vm.LoginVM
import com.hcaptcha.sdk.HCaptcha
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.norravo.agoralib.AgoraManger

class LoginMobileActivity : BaseViewBindingActivity<ActivityLoginMobileBinding>() {
    /**
     * Activity-scoped view model that survives configuration changes. It holds the phone, code,
     * password, area code and login mode that the observers render.
     */
    private val loginVm: LoginVM by viewModels()
    /**
     * Created in initCaptcha and reset in onDestroy. The send button calls it through ?., so a tap
     * before it exists does nothing.
     */
    private var captcha: HCaptcha? = null
    /**
     * Seconds left on the resend label. The handler decrements before it displays, so the first
     * value shown is 59, and it goes back to 60 once it reaches zero.
     */
    private var countdownSeconds = 60
    /**
     * The message id the countdown handler reacts to. Starting and rescheduling both use it, so
     * messages with any other id are ignored.
     */
    private var countdownWhat = 0

    /**
     * Registered as a property initializer because registerForActivityResult must run before the
     * activity is started.
     */
    private val areaCodeLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                val data = result.data
                val code = data?.getStringExtra("AREA_CODE_CODE")
                val flag = data?.getStringExtra("AREA_CODE_FLAG")
                // A missing code falls back to 1 and a null flag is passed on as is. For example,
                // a result with code "44" calls changeAreaCode(44, flag).
                loginVm.changeAreaCode(code?.toInt() ?: 1, flag)
            }
        }

    override fun generateViewBinding(): ActivityLoginMobileBinding {
        return ActivityLoginMobileBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // For Arabic, the phone number is aligned to the end edge and centred vertically.
        if (SharedPreferencesUtils.getInstance(this).language == "ar") {
            mBinding.etPhone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        // The translucent flag is cleared and system-bar drawing is enabled, so that the
        // transparent statusBarColor takes effect. The layout then runs under the status bar,
        // which uses dark icons.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        mTitleBar.setTitle(getString(R.string.s_log_in), Color.parseColor("#1E1F21"))
        mTitleBar.setRightText(
            getString(R.string.login_sign_change_help),
            Color.parseColor("#2A2A2A"),
            14f
        ) {
            startActivity(Intent(this, LoginHelpActivity::class.java))
        }

        // The fields start empty, so the button starts disabled. The watchers and the loginType
        // observer enable it later.
        setLoginButtonEnabled(false)
        // A missing extra means mode 0. The value is set before observeViewModel, and LiveData
        // hands this latest value to the observer registered later.
        val intExtra = intent.getIntExtra("loginType", 0)
        loginVm.loginType.value = intExtra
        val deviceLanguage: Array<String> = LanguageUtils.getSystemCountryPhotoCode()
        // The first element of the device-country array is parsed as the numeric dialing code, and
        // the second is passed as the flag.
        loginVm.changeAreaCode(deviceLanguage[0].toInt(), deviceLanguage[1])

        // Listeners are bound before the observers, so the observer output and the initial watcher
        // state line up. The captcha is set up last.
        bindListeners()
        observeViewModel()
        initCaptcha()
    }

    /**
     * Sets the text colour and the enabled state together, so the button's look always matches
     * whether it can be tapped.
     */
    private fun setLoginButtonEnabled(enable: Boolean) {
        if (enable) {
            mBinding.tvLogin.setTextColor(
                ColorUtils.getColor(
                    com.chat.base.R.color.color_1E1F21
                )
            )
            mBinding.tvLogin.isEnabled = true
        } else {
            mBinding.tvLogin.setTextColor(
                ColorUtils.getColor(
                    com.chat.base.R.color.color_ABAFB3
                )
            )
            mBinding.tvLogin.isEnabled = false
        }
    }

    /**
     * The captcha callback branches on state. Only state 0 goes on to request a code, using the
     * captcha response; state 1 is ignored; any other state shows the response as a toast.
     */
    private fun initCaptcha() {
        captcha = HCaptchaPresenter()
            .verify(this@LoginMobileActivity) { state, response ->
                when (state) {
                    0 -> {
                        // Runs the first tick without delay, so the label switches to the
                        // countdown at once instead of after a second.
                        scheduleCountdown(countdownWhat, false)
                        val params = mutableMapOf(
                            "action" to "H1911",
                            "type" to "01",
                        )
                        LogReport.reportActionParams("RL_process", params)
                        // The captcha response is handed to the view model's code request, so a
                        // code is only requested after a passed check.
                        loginVm.requestVerificationCode(response) //请求验证码
                    }

                    1 -> {
                    }

                    else -> {
                        com.blankj.utilcode.util.ToastUtils.showShort(response)
                    }
                }
            }
    }

    private fun observeViewModel() {
        loginVm.apply {
            areaCode.observe(this@LoginMobileActivity) {
                // The label is the flag followed by "+" and the code. For example, code 86 shows
                // the flag and then "+86".
                mBinding.tvAreaCode.text = areaFlag + "+" + it
            }
            // Only SMS_CODE and ONE_KEY_VERIFY open this dialog; other values are ignored. The
            // dialog cannot be dismissed by touching outside it.
            checkMobile.observe(this@LoginMobileActivity) { type ->
                if (type == LoginVM.LoginType.SMS_CODE || type == LoginVM.LoginType.ONE_KEY_VERIFY) {
                    XPopup.Builder(this@LoginMobileActivity)
                        .dismissOnTouchOutside(false)
                        .isDestroyOnDismiss(true)
                        .asCustom(
                            ConfirmDialog(
                                this@LoginMobileActivity,
                                "",
                                StringUtils.getString(R.string.s_cancellation_tips_1),
                                StringUtils.getString(R.string.s_close),
                                StringUtils.getString(R.string.s_abandon_cancellation),
                                confirmListener = OnConfirmListener {
                                    // On confirm, ONE_KEY_VERIFY goes to fastLogin and SMS_CODE
                                    // goes to cancellation. Here type is non-null because it
                                    // matched one of the two constants.
                                    if (type == LoginVM.LoginType.ONE_KEY_VERIFY) {
                                        loginVm.fastLogin()
                                    } else {
                                        loginVm.cancellation(type!!)
                                    }
                                },
                            )
                        ).show()
                }
            }
            val loginResult = loginResult
            loginResult.observe(this@LoginMobileActivity) { model ->
                if (model.isSuccess) {
                    // A success with no data stops here without saving anything or navigating.
                    val userModel: UserInfoEntity = model.data ?: return@observe
                    // Stores the value as the text of its integer form, and only when the field is
                    // present.
                    model.data?.today_youth_pop?.let {
                        SPUtils.getDefaultInstance().putString2(
                            "today_youth_pop",
                            it.toInt().toString(),
                        )
                    }

                    val needRealName = userModel.need_real_name?.toString()
                    // A null field turns into a null string, which TextUtils.isEmpty treats as
                    // empty, so the saved value is left unchanged.
                    if (!TextUtils.isEmpty(needRealName)) {
                        LoginUtils.setNeedRealName(needRealName)
                    }
                    val realNameStatus = userModel.realname_status?.toString()
                    if (!TextUtils.isEmpty(realNameStatus)) {
                        LoginUtils.setSpRealNameState(realNameStatus)
                    }
                    // Both tokens are saved before the user info is saved and refreshed. Old
                    // sockets are then disconnected before the IM socket observer is registered
                    // below.
                    SPUtils.getDefaultInstance().putString2("token", userModel.token)
                    SPUtils.getDefaultInstance().putString2("chat_token", userModel.chat_token)
                    LoginUtils.saveUserInfo(userModel)
                    LoginUtils.updateUserInfo()
                    LoginUtils.disconnectSockets()
                    LogUtils.dTag("initSDK 初始化声网：" + ThirdSDKConfig.instance.agoraAppId)
                    // The Agora engine is started only when an app id is configured; an empty or
                    // null id skips it.
                    if (!ThirdSDKConfig.instance.agoraAppId.isNullOrEmpty()) {
                        AgoraManger.instance.initEngine(
                            this@LoginMobileActivity,
                            ThirdSDKConfig.instance.agoraAppId
                        )
                    }
                    ProviderUtil.getFlutterProvider().initBeautyResource()
                    ProviderUtil.getIMProvider().registerImSocketObserver()
                    // An empty sex or "0" sends the user to gender selection and closes this
                    // screen. Any other value reports the login type and moves to the main screen.
                    if (TextUtils.isEmpty(userModel.sex) || userModel.sex == "0") {
                        ProviderUtil.getLoginProvider().selectGender(userModel.nickname ?: "")
                        finish()
                    } else {
                        val params = mutableMapOf("action" to "H1914", "type" to userModel.loginType.toString())
                        LogReport.reportActionParams("RL_process", params)
                        navigateToMain()
                    }
                } else {
                    // Codes -5 and -6 open the login-failed dialog with a customer-service choice.
                    // Every other failure shows the server message as a toast.
                    if (model.code == -5 || model.code == -6) {
                        showLoginFailedDialog()
                    } else {
                        ToastUtils.showShort(model.msg)
                    }
                }
            }
            // Switches the widgets between the two modes. INVISIBLE rather than GONE keeps their
            // space, so the layout does not shift. The watchers only fire on text edits, so the
            // button and clear-icon state are recomputed here for the field that just became
            // active.
            loginType.observe(this@LoginMobileActivity) { loginTypeValue ->
                //0=短信登录 1=密码登录
                if (loginTypeValue == 0) {
                    mBinding.tvForgetPwd.visibility = View.INVISIBLE
                    mBinding.tvSend.visibility = View.VISIBLE

                    mBinding.ivPwdVisible.visibility = View.INVISIBLE
                    mBinding.tvSignTips.visibility = View.VISIBLE

                    mBinding.etPwd.visibility = View.INVISIBLE

                    mBinding.etCode.visibility = View.VISIBLE
                    mBinding.tvChangeType.text = StringUtils.getString(R.string.login_sign_change_password)

                    // For example, with a typed phone and an empty code field, switching to SMS
                    // mode disables the button.
                    setLoginButtonEnabled(
                        mBinding.etCode.text.isNotEmpty()
                                && mBinding.etPhone.text.isNotEmpty()
                    )

                    if (mBinding.etCode.text.isNotEmpty()) {
                        mBinding.ivPwdCodeClear.visibility = View.VISIBLE
                    } else {
                        mBinding.ivPwdCodeClear.visibility = View.INVISIBLE
                    }
                } else {
                    mBinding.tvForgetPwd.visibility = View.VISIBLE
                    mBinding.tvSend.visibility = View.INVISIBLE

                    mBinding.ivPwdVisible.visibility = View.VISIBLE
                    mBinding.tvSignTips.visibility = View.INVISIBLE

                    mBinding.etPwd.visibility = View.VISIBLE
                    mBinding.etCode.visibility = View.INVISIBLE
                    mBinding.tvChangeType.text = StringUtils.getString(R.string.login_sign_change_code)

                    setLoginButtonEnabled(
                        mBinding.etPwd.text.isNotEmpty()
                                && mBinding.etPhone.text.isNotEmpty()
                    )

                    if (mBinding.etPwd.text.isNotEmpty()) {
                        mBinding.ivPwdCodeClear.visibility = View.VISIBLE
                    } else {
                        mBinding.ivPwdCodeClear.visibility = View.INVISIBLE
                    }
                }
            }
            val verificationCode = verificationCode
            verificationCode.observe(this@LoginMobileActivity) {
                // The first value is the success flag and the second is the error message shown on
                // failure.
                if (it.first) {
                    com.blankj.utilcode.util.ToastUtils.showShort(StringUtils.getString(R.string.login_sign_send_code))
                } else {
                    com.blankj.utilcode.util.ToastUtils.showShort(it.second)
                }
            }

            // Login only starts from this emission, whatever value it carries. The login button
            // itself only calls beforePwd.
            riskManagement.observe(this@LoginMobileActivity) {
                loginVm.login()
            }
        }
    }

    /**
     * The confirm choice calls GlobalFun.callPhone; cancel just closes the dialog.
     */
    private fun showLoginFailedDialog() {
        XPopup.Builder(this).asCustom(
            ConfirmDialog(
                this,
                StringUtils.getString(R.string.s_login_failed),
                StringUtils.getString(R.string.s_login_account_tips),
                StringUtils.getString(com.chat.base.R.string.rc_cancel),
                StringUtils.getString(R.string.s_customer_service),
                confirmListener = OnConfirmListener {
                    GlobalFun.callPhone(this)
                },
            )
        ).show()
    }

    private fun navigateToMain() {
        // Every activity, this one included, is finished before the main screen is opened, so Back
        // cannot return to login.
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    /**
     * Wires the fields and buttons to LoginVM. Most taps go through a no-double-click wrapper, but
     * the clear icon and the forgot-password link use plain listeners.
     */
    private fun bindListeners() {
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivLoginBack,
            clickAction = { finish() })

        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The clean icon is GONE (not INVISIBLE) while the phone field is empty.
                mBinding.ivClean.visibility = if (s != null && s.isNotEmpty()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                //0=短信登录 1=密码登录
                if (loginVm.loginType.value == 0) {
                    // The button needs a phone number plus the field for the current mode, either
                    // code or password.
                    if (mBinding.etCode.text.isNotEmpty() && s != null && s.isNotEmpty()) {
                        setLoginButtonEnabled(true)
                    } else {
                        setLoginButtonEnabled(false)
                    }
                } else {
                    if (mBinding.etPwd.text.isNotEmpty() && s != null && s.isNotEmpty()) {
                        setLoginButtonEnabled(true)
                    } else {
                        setLoginButtonEnabled(false)
                    }
                }
                // Runs on every edit, clears included, so the view model's phone always matches
                // the field.
                loginVm.changeMobile(s.toString())
            }
        })
        mBinding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Checks the phone and this field only, without looking at the current mode.
                if (mBinding.etPhone.text.isNotEmpty() && s != null && s.isNotEmpty()) {
                    setLoginButtonEnabled(true)
                } else {
                    setLoginButtonEnabled(false)
                }
                if (s.toString().isNotEmpty()) {
                    mBinding.ivPwdCodeClear.visibility = View.VISIBLE
                } else {
                    mBinding.ivPwdCodeClear.visibility = View.INVISIBLE
                }
                loginVm.changeCode(s.toString())
            }
        })
        mBinding.etPwd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Checks the phone and this field only, without looking at the current mode.
                if (mBinding.etPhone.text.isNotEmpty() && s != null && s.isNotEmpty()) {
                    setLoginButtonEnabled(true)
                } else {
                    setLoginButtonEnabled(false)
                }
                if (s.toString().isNotEmpty()) {
                    mBinding.ivPwdCodeClear.visibility = View.VISIBLE
                } else {
                    mBinding.ivPwdCodeClear.visibility = View.INVISIBLE
                }
                loginVm.changePWD(s.toString())
            }
        })
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivClean) {
            mBinding.etPhone.setText("")
            // Setting the text to empty already runs the phone watcher. This call pushes the empty
            // value to the view model a second time.
            loginVm.changeMobile("")
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.areaCodeLayout) {
            // The chosen code and flag come back through areaCodeLauncher.
            areaCodeLauncher.launch(Intent(this, AreaCodeActivity::class.java))
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvChangeType, clickAction = {
            if (loginVm.loginType.value == 0) {
                loginVm.loginType.value = 1
            } else {
                loginVm.loginType.value = 0
            }
        })
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvSend, clickAction = {
            if (loginVm.mobilePhone.value == null || loginVm.mobilePhone.value!!.isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.login_sign_input_phone))
                return@setOnNoDoubleClickListener
            }
            hideSoftInput(it)
            captcha?.verifyWithHCaptcha()

        })
        // Local state captured by the click lambda, starting hidden. The icon is picked from the
        // old value before flipping, so a visible password gets the closed-eye icon as it becomes
        // hidden.
        var isPwdVisible = false
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivPwdVisible, clickAction = {
            if (isPwdVisible) {
                mBinding.ivPwdVisible.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.mipmap.ic_pwd_eye_close
                    )
                )
            } else {
                mBinding.ivPwdVisible.setImageDrawable(
                    AppCompatResources.getDrawable(
                        this, R.mipmap.ic_pwd_eye_open
                    )
                )
            }
            isPwdVisible = !isPwdVisible
            mBinding.etPwd.setPasswordVisible(isPwdVisible)
        })
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvLogin, clickAction = {
            if (loginVm.mobilePhone.value == null || loginVm.mobilePhone.value!!.isEmpty()) {
                com.blankj.utilcode.util.ToastUtils.showShort(getString(R.string.login_sign_input_phone))
                return@setOnNoDoubleClickListener
            }
            if (loginVm.loginType.value == 0) {
                loginVm.beforePwd(LoginVM.LoginType.SMS_CODE)
            } else {
                loginVm.beforePwd(LoginVM.LoginType.MOBILE_PWD)
            }
        })

        // Clears only the active field. That field's watcher then hides this icon and disables the
        // button.
        mBinding.ivPwdCodeClear.setOnClickListener {
            if (loginVm.loginType.value == 0) {
                mBinding.etCode.setText("")
            } else {
                mBinding.etPwd.setText("")
            }
        }

        mBinding.tvForgetPwd.setOnClickListener {
            // Opens the phone-based password reset flow.
            startActivity(Intent(this, FindPwdPhoneActivity::class.java))
        }
    }

    fun scheduleCountdown(tempWhat: Int, isDelay: Boolean = true) {
        // Takes the message from the shared pool. With the default isDelay, it is delivered after
        // 1000 ms.
        val msg = Message.obtain()
        msg.what = tempWhat
        if (isDelay) {
            countdownHandler.sendMessageDelayed(msg, 1000L)
        } else {
            countdownHandler.sendMessage(msg)
        }
    }

    // Ticks the resend countdown once per second until it reaches zero
    private val countdownHandler: Handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == countdownWhat) {
            // Trace: from 60 the first tick shows 59. Each later tick follows a second after the
            // previous one, so the tick that brings the count to 0 restores the send label and
            // resets the count to 60.
            --countdownSeconds
            if (countdownSeconds <= 0) {
                // Taps come back only here, once the countdown has run out.
                mBinding.tvSend.isClickable = true
                mBinding.tvSend.text =
                    StringUtils.getString(com.chat.base.R.string.send)
                mBinding.tvSend.setTextColor(
                    ColorUtils.getColor(
                        com.chat.base.R.color.color_1E1F21
                    )
                )
                countdownSeconds = 60
            } else {
                // Blocks repeat sends while the count is running and shows the remaining seconds
                // through the format string.
                mBinding.tvSend.isClickable = false
                val str = String.format(
                    StringUtils.getString(com.chat.base.R.string.s_send_second),
                    countdownSeconds
                )
                mBinding.tvSend.text = str
                mBinding.tvSend.setTextColor(
                    ColorUtils.getColor(
                        com.chat.base.R.color.color_ABAFB3
                    )
                )
                // Reuses the same message id, so the next tick passes the check above.
                scheduleCountdown(msg.what)
            }
        }
        // Returning true marks every message as handled, including ones with a different id.
        true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both must be cleared so that a pending tick cannot update views after the activity is
        // gone.
        captcha?.reset()
        countdownHandler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Refills the phone from the view model when the screen comes back. setText also runs the
        // phone watcher, which recomputes the button and copies the value back.
        mBinding.etPhone.setText(loginVm.mobilePhone.value ?: "")
        LogReport.reportActionParams("RL_process", mutableMapOf("action" to "H1901"))
    }
}

/*
 * Drives mobile-number login and the third-party sign-in buttons on one screen, handing state
 * changes to LoginVM and reacting to its LiveData. Typing updates the number in the view model;
 * the send button either reopens the code screen while a countdown for that same number is still
 * running, or calls beforePwd. Its loginPwdResult sends registered numbers to the password screen
 * and others through hCaptcha, whose token requests an SMS code. A successful loginResult stores
 * tokens and user info, then routes to gender selection or the main screen. The global
 * CountDownUtils phoneNumber and isRunning state, plus the isExist field, link these steps across
 * screens.
 */
package com.chat.login.ui.login

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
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
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LanguageUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.base.web.HtmlActivity
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginInputMobileBinding
import com.chat.login.ui.areacode.AreaCodeDialogActivity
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

class LoginInputMobileActivity : BaseViewBindingActivity<ActivityLoginInputMobileBinding>(){
    private var callbackManager: CallbackManager? = null
    /**
     * Holds the last is_exist value from loginPwdResult and is passed as the "is_exist" extra to
     * LoginCodeActivity; it stays 0 until the first existence check returns a non-null value.
     */
    private var isExist: Int = 0

    private val viewModel: LoginVM by viewModels()
    private var hCaptcha: HCaptcha? = null

    /**
     * Runs only on RESULT_OK; the "AREA_CODE_CODE" extra is parsed to Int and falls back to 1 when
     * absent.
     */
    private val areaCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            val areaCode = result.data?.getStringExtra("AREA_CODE_CODE")
            val areaFlag = result.data?.getStringExtra("AREA_CODE_FLAG")
            viewModel.changeAreaCode(areaCode?.toInt() ?: 1, areaFlag)
        }
    }

    override fun hasHeader(): Boolean = false

    override fun initView() {
        //透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // Lays the content out under the status bar with dark status icons, and the status bar
        // itself is made transparent below.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Index 0 holds the numeric dialling code and index 1 the flag; this runs before
        // observeViewModel, and the areaCode observer then receives the stored value once it
        // attaches.
        val phoneCode = LanguageUtils.getSystemCountryPhotoCode()
        viewModel.changeAreaCode(phoneCode[0].toInt(), phoneCode[1])
        // Stays disabled until the text watcher sees a non-empty number.
        setSendEnabled(false)
        setListeners()
        observeViewModel()
        initFacebook()
        // The captcha must be built here, because loginPwdResult later calls verifyWithHCaptcha on
        // it.
        initCaptcha()

        // 延迟显示键盘
        mBinding.etPhone.postDelayed({
            // 确保页面为焦点
            mBinding.etPhone.isFocusable = true
            // Focus is taken first because the input method is shown for the focused view; the 300
            // ms post gives the window time to attach.
            mBinding.etPhone.isFocusableInTouchMode = true
            mBinding.etPhone.requestFocus()

            // 打开软键盘
            val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(mBinding.etPhone, 0)
        }, 300)  // 延迟300ms
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any pending captcha state tied to this activity.
        hCaptcha?.reset()
    }

    override fun onResume() {
        super.onResume()
        // Restores the number after returning from other screens; setText fires afterTextChanged,
        // which refreshes the clear icon and send button and pushes the same value back into the
        // view model.
        mBinding.etPhone.setText(viewModel.mobilePhone.value ?: "")
        val map = mutableMapOf<String, String>()
        // Reports action H1901 on every resume, not just on first display.
        map["action"] = "H1901"
        LogReport.reportActionParams("RL_process", map)
    }

    override fun generateViewBinding(): ActivityLoginInputMobileBinding {
        return ActivityLoginInputMobileBinding.inflate(layoutInflater)
    }

    private fun setSendEnabled(enable: Boolean) {
        mBinding.tvSendPhone.isEnabled = enable
    }

    /**
     * 导航到主界面
     */
    private fun navigateToMain() {
        // Clears the whole back stack first, so back from the main screen cannot return to login.
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }

    /**
     * 显示账户异常弹窗
     */
    private fun showAccountErrorDialog() {
        XPopup.Builder(this)
            .asCustom(
                ConfirmDialog(this,
                    StringUtils.getString(R.string.s_login_failed),
                    StringUtils.getString(R.string.s_login_account_tips),
                    StringUtils.getString(com.chat.base.R.string.rc_cancel),
                    StringUtils.getString(R.string.s_customer_service)
                ) {
                    // The confirm button of the account-error dialog calls customer service.
                    callPhone()
                }
            )
            .show()
    }

    /**
     * 启动短信验证码倒计时
     */
    private fun startSmsCountDown() {
        // isRunning is reset before a 61000 ms countdown starts, with no tick listener.
        CountDownUtils.isRunning = false
        CountDownUtils.startCountDown(61000, null)
    }

    private fun initCaptcha() {
        // State 0 gives a token that is reported as H1911 and used to request the SMS code, state
        // 1 is ignored, and any other state shows result as a message.
        hCaptcha = HCaptchaPresenter().verify(this){ state, result ->
            when (state) {
                0 -> {// 验证通过，result 为验证令牌
                    val map = mutableMapOf<String, String>()
                    map["action"] = "H1911"
                    map["type"] = "01"
                    LogReport.reportActionParams("RL_process", map)
                    viewModel.requestVerificationCode(result)
                }
                1 -> {
                }
                else -> {
                    ToastUtils.show(result)
                }
            }
        }
    }

    private fun initFacebook(){
        callbackManager = CallbackManager.Factory.create()
        // Drops any cached Facebook session, so the next login request starts from a signed-out
        // state.
        LoginManager.getInstance().logOut()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // The Facebook access token goes to thirdLogin with facebookType; the view model's
                // loginResult handles the outcome.
                viewModel.thirdLogin("4", LoginConstants.instance.facebookType, result.accessToken.token)
            }
            override fun onCancel() {
            }
            override fun onError(error: FacebookException) {
                ToastUtils.show("onError "+error.message)
            }
        })

    }

    private fun setListeners() {
        setOnNoDoubleClickListener(mBinding.ivLoginBack) {
            finish()
        }

        mBinding.tvToHelp1.setOnClickListener {
            startActivity(Intent(this, LoginHelpActivity::class.java))
        }

        setOnNoDoubleClickListener(mBinding.ivClean) {
            // Clearing the field also triggers the text watcher, which hides this icon and
            // disables the send button.
            mBinding.etPhone.setText("")
            viewModel.changeMobile("")
        }

        setOnNoDoubleClickListener(mBinding.areaCodeLayout) {
            // The picker's callback applies the chosen code, defaulting to 1 when area_code is
            // null.
            AreaCodeDialogActivity(this) {
                viewModel.changeAreaCode(it.area_code?.toInt() ?: 1, it.flag)
            }.show()
        }

        // Example: if 5551234 already got a code and the countdown still runs, this opens
        // LoginCodeActivity with has_send_code "1" and sends no new SMS. If the countdown ended or
        // the number differs, beforePwd(OTHER) runs, and its answer arrives in loginPwdResult.
        setOnNoDoubleClickListener(mBinding.tvSendPhone) {
            if ((viewModel.mobilePhone.value?.length ?: 0) > 0) {
                // The empty check reads mobilePhone.value, while this comparison and the extras
                // use viewModel.mobile.
                if (CountDownUtils.phoneNumber == viewModel.mobile) {
                    if (CountDownUtils.isRunning) {
                        startActivity(Intent(this, LoginCodeActivity::class.java)
                            .putExtra("phone_num", viewModel.mobile)
                            .putExtra("phone_code", viewModel.phoneCode)
                            .putExtra("has_send_code", "1")
                            .putExtra("is_exist", isExist)
                        )
                    } else {
                        viewModel.beforePwd(LoginVM.LoginType.OTHER)
                    }
                } else {
                    viewModel.beforePwd(LoginVM.LoginType.OTHER)
                }
            } else {
                //请输入手机号
                ToastUtils.show(getString(R.string.login_sign_input_phone))
            }
        }

        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The clear icon and the send button both follow whether the field is non-empty.
                mBinding.ivClean.visibility=if (s!=null&& s.isNotEmpty()) View.VISIBLE else View.GONE
                setSendEnabled(s != null && s.isNotEmpty())
                viewModel.changeMobile(s.toString())
            }
        })

        mBinding.ivGoogle.setOnClickListener{
            // The Google ID token takes the same thirdLogin path as Facebook, using googleType.
            GoogleCredentialManagerSign.instance.startLogin(this, object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                override fun onIdToken(token: String) {
                    viewModel.thirdLogin("4", LoginConstants.instance.googleType,token)
                }
                override fun onError(msg: String) {
                    ToastUtils.show(msg)
                }
            })
        }

        mBinding.ivTiktok.setOnClickListener{
            // TikTok authorization is handled entirely by TTAuthActivity.
            startActivity(Intent(this,TTAuthActivity::class.java))
        }
        mBinding.ivFaceBook.setOnClickListener{
            // Does nothing if initFacebook has not created the callback manager; results go to the
            // callback registered there.
            callbackManager?.let {
                LoginManager.getInstance().logInWithReadPermissions(
                    this@LoginInputMobileActivity,
                    it,
                    listOf("public_profile", "email")
                )
            }
        }

        // Same flow as ivGoogle; this button becomes visible through the long press on ivTopBar
        // below.
        mBinding.ivGoogleTest.setOnClickListener{
            GoogleCredentialManagerSign.instance.startLogin(this, object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                override fun onIdToken(token: String) {
                    viewModel.thirdLogin("4", LoginConstants.instance.googleType,token)
                }

                override fun onError(msg: String) {
                    ToastUtils.show(msg)
                }

            })
        }

        mBinding.ivById.setOnClickListener {
            startActivity(Intent(this,LoginByIdActivity::class.java))
        }

        mBinding.ivTopBar.setOnLongClickListener {
            mBinding.ivGoogleTest.visibility=View.VISIBLE
            // Returning true consumes the long press.
            true
        }

        setOnNoDoubleClickListener(mBinding.tvAgreement) {
            // Opens the H5 page for the given key with a localized title; the privacy button below
            // does the same.
            HtmlActivity.go(this, Api.getH5PageUrl("USER_AGREEEMENT"),
                StringUtils.getString(com.chat.base.R.string.user_agreement))
        }
        setOnNoDoubleClickListener(mBinding.tvPrivacy) {
            HtmlActivity.go(this, Api.getH5PageUrl("USER_PRIVACY"),
                StringUtils.getString(com.chat.base.R.string.privacy_policy))
        }
    }

    private fun observeViewModel() {
        viewModel.areaCode.observe(this) {
            // With code 44 the label shows the current areaFlag followed by "+44"; the flag is
            // read directly, not observed.
            mBinding.tvAreaCode.text = "${viewModel.areaFlag}+$it"
        }


        viewModel.checkMobile.observe(this) {
            // Only SMS_CODE and ONE_KEY_VERIFY show the cancellation dialog, which cannot be
            // dismissed by tapping outside; its confirm button runs fastLogin for ONE_KEY_VERIFY
            // and cancellation for SMS_CODE.
            if (it == LoginVM.LoginType.SMS_CODE || it == LoginVM.LoginType.ONE_KEY_VERIFY) {
                XPopup.Builder(this)
                    .dismissOnTouchOutside(false)   //点击外部不关闭
                    .isDestroyOnDismiss(true)   //销毁变量
                    .asCustom(ConfirmDialog(
                        this, "", StringUtils.getString(R.string.s_cancellation_tips_1),
                        StringUtils.getString(R.string.s_close),
                        StringUtils.getString(R.string.s_abandon_cancellation)
                    ) {
                        if(it == LoginVM.LoginType.ONE_KEY_VERIFY){
                            viewModel.fastLogin()
                        }else{
                            viewModel.cancellation(it)
                        }
                    })
                    .show()
            }
        }

        viewModel.verificationCode.observe(this) {
            // first marks success; on success second "0" picks the not-registered notice, and on
            // failure second is the message shown.
            if (it.first) {
                CountDownUtils.isRunning = false
                // Records which number the countdown belongs to, so the send button can skip
                // re-sending for that number.
                CountDownUtils.phoneNumber = viewModel.mobile
                startSmsCountDown()
                if (it.second == "0")
                    ToastUtils.showShort(getString(R.string.s_not_registered_tips1) )
                else
                    ToastUtils.showShort(
                        StringUtils.getString(R.string.login_sign_send_code)
                    )
                startActivity(
                    Intent(this, LoginCodeActivity::class.java)
                        .putExtra("phone_num", viewModel.mobile)
                        .putExtra("phone_code", viewModel.phoneCode)
                        .putExtra("has_send_code", "1")
                        .putExtra("is_exist", isExist)
                )
            } else {
                ToastUtils.showShort(it.second)
            }
        }


        viewModel.riskManagement.observe(this) {
            // Any emission starts login; the emitted value is not inspected.
            viewModel.login()
        }

        //登录接口返回监听
        viewModel.loginResult.observe(this) {
            if (it.isSuccess) {
                // The real-name flags are stored only when their string form is non-empty; the
                // tokens and user info are saved before the sockets are disconnected.
                it.data?.let { data ->
                    data.need_real_name?.toString()?.takeIf { it.isNotEmpty() }?.let {
                        //设置是否需要实名认证
                        LoginUtils.setNeedRealName(it)
                    }
                    data.realname_status?.toString()?.takeIf { it.isNotEmpty() }?.let {
                        //设置实名认证状态
                        LoginUtils.setSpRealNameState(it)
                    }
                    SPUtils.getInstance().put("token", data.token)
                    SPUtils.getInstance().put("chat_token", data.chat_token)

                    LoginUtils.saveUserInfo(data)
                    LoginUtils.updateUserInfo()
                    LoginUtils.disconnectSockets()

                    ThirdSDKConfig.instance.apply {
                        LogUtils.dTag("initSDK 初始化声网：${agoraAppId}")
                        // The Agora engine is started only when an app id is configured.
                        if(agoraAppId.isNotEmpty()){
                            AgoraManger.instance.initEngine(this@LoginInputMobileActivity,this.agoraAppId)
                        }
                    }

                    // A missing, empty or "0" sex sends the user to gender selection and closes
                    // this screen; otherwise H1914 is reported with the login type and the main
                    // screen opens.
                    if (data.sex.isNullOrEmpty() || data.sex == "0") {
                        ProviderUtil.getLoginProvider().selectGender(data.nickname ?: "")
                        finish()
                    } else {

                        val map = mutableMapOf<String, String>()
                        map["action"] = "H1914"
                        map["type"] = data.loginType.toString()
                        LogReport.reportActionParams("RL_process", map)

                        navigateToMain()
                    }
                }
            } else {
                // Codes -5 and -6 show the account dialog with a customer-service button; every
                // other failure shows msg as a toast.
                if (it.code == -5 || it.code == -6) {
                    // -5、-6 以弹窗提示
                    showAccountErrorDialog()
                } else ToastUtils.showShort(it.msg)
            }
        }

        //登录是否注册接口返回监听
        viewModel.loginPwdResult.observe(this) {
            // isExist is updated only when is_exist is non-null; a value of 1 opens the password
            // screen, and any other value, including null, goes through the captcha to request an
            // SMS code.
            it.is_exist?.let { exist -> isExist = exist.toInt() }
            if (it.is_exist == 1) {
                startActivity(Intent(this, LoginPwdActivity::class.java)
                    .putExtra("phone_num", viewModel.mobile)
                    .putExtra("phone_code", viewModel.phoneCode.toString())
                    .putExtra("is_exist", it.is_exist)
                )
            }else
            {
                hCaptcha?.verifyWithHCaptcha()
            }
        }

    }
}

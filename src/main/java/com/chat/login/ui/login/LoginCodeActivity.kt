/*
 * Runs the SMS code step of phone login: it reads the phone number, area code and an is_exist flag
 * from the launching Intent, hands them to LoginVM, and shows a partly masked number with a code
 * input. Resend taps first go through hCaptcha; a passed check asks the view model for a new code,
 * and its verificationCode result restarts the shared CountDownUtils timer, whose ticks drive the
 * resend label through countDownCallback. A separate observer on smsCodeLiveData starts login once
 * four characters arrive, and the loginResult observer stores the returned tokens and user fields,
 * starts the SDKs and routes the user onward.
 */
package com.chat.login.ui.login

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.UserInfoEntity
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.callPhone
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.provider.LoginProvider
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.FontCache
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.base.widget.ConfirmDialog
import com.chat.login.CountDownCallback
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginCodeBinding
import com.chat.login.ui.help.LoginHelpActivity
import com.chat.login.ui.login.vm.LoginVM
import com.chat.login.utils.CountDownUtils
import com.hcaptcha.sdk.HCaptcha
import com.lxj.xpopup.XPopup
import com.norravo.agoralib.AgoraManger

class LoginCodeActivity : BaseViewBindingActivity<ActivityLoginCodeBinding>() {
    /**
     * Read from the Intent in initView; 0 hides the password sign-in entry and, after a successful
     * login, sends the user to LoginSetPwdActivity, while 1 routes to the main screen or gender
     * selection.
     */
    private var isExist = 0
    private var hCaptcha: HCaptcha? = null
    /**
     * Updates the resend label on each tick: a positive time shows it with an "s" suffix and
     * disables the label, and zero or less restores the resend text and enables it. Set to null in
     * onDestroy.
     */
    private var countDownCallback: CountDownCallback? = object : CountDownCallback {
        override fun onCountdownTick(time: Long) {
            if (time > 0) {
                mBinding.tvCountSec.text = "${time}s"
                mBinding.tvCountSec.isEnabled = false
                mBinding.tvCountSec.setTextColor(Color.parseColor("#FF999999"))
            } else {
                mBinding.tvCountSec.text = getString(R.string.s_send_again)
                mBinding.tvCountSec.isEnabled = true
                mBinding.tvCountSec.setTextColor(Color.parseColor("#FFCCCCCC"))
            }
        }
    }
    override fun generateViewBinding(): ActivityLoginCodeBinding {
        return ActivityLoginCodeBinding.inflate(layoutInflater)
    }

    override fun hasHeader(): Boolean {
        return false
    }
    private val viewModel:LoginVM by viewModels()

    override fun initView() {
        // 透明状态栏，布局延伸到状态栏下，状态栏使用深色图标
        val window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // LAYOUT_FULLSCREEN lets the layout draw under the status bar, and LIGHT_STATUS_BAR gives
        // it dark icons so they stay visible over the transparent bar.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // 获取从上个页面传递过来的参数，如果没有则使用默认值
        isExist = intent.getIntExtra("is_exist", 0)
        if (isExist == 0) {
            mBinding.tvPwdSign.visibility = View.GONE
        }
        val phoneNum = intent.getStringExtra("phone_num") ?: ""
        getLoginViewModel().changeMobile(phoneNum)
        val areaCode = intent.getIntExtra("phone_code", 0)
        getLoginViewModel().changeAreaCode(areaCode, "")
        // 格式化手机号显示
        val formattedPhoneNumber = if (phoneNum.length > 6) {
            phoneNum.replaceRange(3, 7, "****")
        } else {
            phoneNum
        }

        // 设置副标题文本
        val subtitleFormat = getString(R.string.login_sign_code_sent)

        mBinding.subtitleText.text = subtitleFormat
        mBinding.numberText.text = formattedPhoneNumber
        // 初始化ViewModel观察者
        observeViewModel()

        // 初始化事件监听
        initListeners()
        initHCaptcha()

        // 倒计时未在运行时，先显示重新发送
        if (!CountDownUtils.isRunning) {
            mBinding.tvCountSec.text = getString(R.string.s_send_again)
        }
        // Called on every entry to the screen with 60 * 1000 = 60000 ms.
        startCountDown(60 * 1000)

        // 延迟显示键盘，确保布局完成
        mBinding.pvCode.postDelayed({
            showKeyboard()
        }, 300)

    }

    private fun initListeners() {
        // 设置点击事件
        setOnNoDoubleClickListener(mBinding.ivLoginBack) { view -> onBackClick(view) }
        mBinding.helpText.setOnClickListener { view -> onHelpClick(view) }
        // The completion callback only passes the trimmed code to the view model; login is started
        // by the smsCodeLiveData observer, not here.
        mBinding.pvCode.setOnCompleteListener { s-> onCodeChanged(s) }
        val typeface = FontCache.getTypeface(this, "DINAlternateBold.ttf")
        mBinding.pvCode.setTypeface(typeface)
        // The resend label does not request a code directly; it first has to pass hCaptcha, and
        // onCaptchaResult makes the actual request.
        setOnNoDoubleClickListener(mBinding.tvCountSec) { view -> onCaptchaClick(view) }
        setOnNoDoubleClickListener(mBinding.tvPwdSign) { view -> onPwdSignClick(view) }
    }
    private fun showKeyboard() {
            // The view has to be focusable and hold focus before showSoftInput can attach the
            // keyboard to it.
            mBinding.pvCode.isFocusable = true         // 确保可以获取焦点
            mBinding.pvCode.isFocusableInTouchMode = true
            mBinding.pvCode.requestFocus()  // 强制获取焦点
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(mBinding.pvCode, 0)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onHelpClick(view: View) {
        startActivity(Intent(this@LoginCodeActivity, LoginHelpActivity::class.java))
    }

    private fun onCaptchaClick(view: View) {
        val params = mutableMapOf<String, Any>()
        params["action"] = "H1903"
        LogReport.reportActionParams("RL_process", params)
        // Does nothing when initHCaptcha has not yet set hCaptcha.
        hCaptcha?.verifyWithHCaptcha()
    }

    /**
     * Passes the phone code on as a String, although this screen received it as an Int, then
     * finishes so that the code screen stays out of the back stack.
     */
    private fun onPwdSignClick(view: View) {
        startActivity(
            Intent(this@LoginCodeActivity, LoginPwdActivity::class.java)
                .putExtra("phone_num", getLoginViewModel().mobile)
                .putExtra("phone_code", getLoginViewModel().phoneCode.toString())
                .putExtra("is_exist", isExist)
        )
        finish()
    }

    private fun observeViewModel() {
        // 这里添加ViewModel的观察者，用于处理业务逻辑
        getLoginViewModel().verificationCode.observe(this){ it ->
            onCountDownRequested(it)
        }
        getLoginViewModel().smsCodeLiveData.observe(this){ it ->
            onSmsCodeChanged(it)
        }
        // 观察登录结果
        getLoginViewModel().loginResult.observe(this) {responseResult -> onLoginResult(responseResult) }

    }
    /**
     * A successful response with null data is ignored. A failure with code -5 or -6 opens the
     * customer service dialog, and any other failure shows the server message as a toast.
     */
    private fun onLoginResult(responseResult: BaseResponse<*>) {
        if (responseResult.isSuccess) {
            val userInfoEntity = responseResult.data as UserInfoEntity?
            if (userInfoEntity != null) {
                // 保存token
                userInfoEntity.today_youth_pop?.let {
                    // The value goes through toInt before it is stored as a string under
                    // "today_youth_pop".
                    var today_youth_pop = it.toInt()
                    SPUtils.getInstance().putString2("today_youth_pop", "$today_youth_pop")
                }
                // Each realname field is written only when its string form is non-empty, so a
                // missing value leaves the stored state unchanged.
                userInfoEntity.need_real_name?.toString()?.let {
                    if (!TextUtils.isEmpty(it)) {
                        LoginUtils.setNeedRealName(it)
                    }
                }
                userInfoEntity.realname_status?.toString()?.let {
                    if (!TextUtils.isEmpty(it)) {
                        LoginUtils.setSpRealNameState(it)
                    }
                }
                SPUtils.getInstance().putString2("token", userInfoEntity.token)
                SPUtils.getInstance().putString2("chat_token", userInfoEntity.chat_token)


                // 保存用户信息
                LoginUtils.saveUserInfo(userInfoEntity)
                LoginUtils.updateUserInfo()
                // Sockets are disconnected here, before the IM socket observer is registered
                // below.
                LoginUtils.disconnectSockets()
                LogUtils.logInfo("initSDK", "初始化声网：${ThirdSDKConfig.getAgoraAppId()}")
                // The Agora engine is only started when an app id is configured.
                if (!ThirdSDKConfig
                        .getAgoraAppId()
                        .isNullOrEmpty()
                ) {
                    AgoraManger
                        .initEngine(this, ThirdSDKConfig.getAgoraAppId())
                }
                // 初始化美颜资源
                ProviderUtil
                    .getFlutterProvider()
                    .initBeautyResource()

                // 注册IM Socket 监听
                ProviderUtil
                    .getIMProvider()
                    .registerImSocketObserver()

                hideSoftInput(mBinding.pvCode)
                // With isExist 1, a sex that is non-empty and not "0" leads to the main screen,
                // and anything else leads to gender selection with the nickname, or an empty
                // string when it is null. Any other isExist value leads to LoginSetPwdActivity.
                // Each branch clears the activity stack first.
                if (isExist == 1) {
                    if (!userInfoEntity.sex.isNullOrEmpty() && userInfoEntity.sex != "0") {
                        val params = mutableMapOf<String, Any>()
                        params["action"] = "H1914"
                        params["type"] = userInfoEntity.loginType.toString()
                        LogReport.reportActionParams("RL_process", params)
                        finishAndGoToMain()
                    } else {
                        // 未设置性别，前往选择性别
                        ActivityUtils.finishAllActivities()
                        val loginProvider: LoginProvider = ProviderUtil.getLoginProvider()
                        loginProvider.selectGender(userInfoEntity.nickname ?: "")
                        finish()
                    }
                } else {
                    ActivityUtils.finishAllActivities()
                    startActivity(
                        Intent(this@LoginCodeActivity, LoginSetPwdActivity::class.java)
                    )
                    finish()
                }
            }
        } else {
            if (responseResult.code == -5 || responseResult.code == -6) {
                showLoginFailedDialog()
            } else {
                com.chat.base.util.ToastUtils.showShort(responseResult.msg)
            }
        }
    }
    private fun onSmsCodeChanged(result: String){
        // Login starts only when the code is exactly four characters long; shorter or longer
        // values are ignored.
        if (result.length == 4){
            getLoginViewModel().login()
        }
    }
    private fun onCodeChanged(result: String){
        getLoginViewModel().changeCode(result.toString().trim())
    }

    /**
     * Clears the running flag and records the current number before restarting: a true first value
     * gives 60000 ms and a false one gives 120000 ms. A null pair only performs the two
     * assignments.
     */
    private fun onCountDownRequested(responseResult: Pair<Boolean, Any?>?){
        CountDownUtils.isRunning = false
        CountDownUtils.phoneNumber = getLoginViewModel().mobile
        responseResult?.let {
            if (responseResult.first) {
                startCountDown(60 * 1000)
            }  else {
                startCountDown(120 * 1000)
            }
        }
    }
    private fun getLoginViewModel() : LoginVM{
        return viewModel
    }
    private fun finishAndGoToMain(){
        ActivityUtils.finishAllActivities()
        ProviderUtil.getAppProvider().toMainActivity()
    }


    /**
     * 初始化hCaptcha
     */
    private fun initHCaptcha() {
        // The presenter reports each captcha outcome through this lambda, so every verification
        // result ends up in onCaptchaResult.
        hCaptcha = HCaptchaPresenter().verify(this) { response ,token->
            onCaptchaResult(response, token)
        }
    }
    private fun onCaptchaResult(response: Int, token: String){
        if (response == 0) {// 0 验证通过，发送验证码；1 失败不处理；其他情况提示信息
            val paramCaptcha = mutableMapOf<String, Any>()
            paramCaptcha["action"] = "H1911"
            paramCaptcha["type"] = "01"
            LogReport.reportActionParams("RL_process", paramCaptcha)
            // The captcha token goes with the code request, and that request's result returns
            // through the verificationCode observer.
            getLoginViewModel().requestVerificationCode(token)
        } else if (response != 1) {
            // In this branch the token parameter holds the text shown to the user, not a captcha
            // token.
            ToastUtils.showShort(token)
        }
    }
    /**
     * 显示登录失败弹窗
     */
    private fun showLoginFailedDialog() {
        // Confirming the dialog places a phone call to customer service, and cancelling just
        // closes the dialog.
        val message = getString(com.chat.base.R.string.abnormality_account_contact_customer_service_for_handling)
        XPopup.Builder(this@LoginCodeActivity).asCustom(
            ConfirmDialog(
                this,
                getString(R.string.s_login_failed),
                message,
                getString(com.chat.base.R.string.rc_cancel),
                getString(com.chat.base.R.string.rc_confirm)
            ) {
                callCustomerService()
            }
        )
            .show()
    }
    /**
     * 联系客服
     */
    private fun callCustomerService() {
        this@LoginCodeActivity.callPhone()
    }

    /**
     * Widens the Int millisecond count to Long and passes the current callback, which is null once
     * the activity has been destroyed.
     */
    fun startCountDown(milliseconds: Int) {
        CountDownUtils.startCountDown(milliseconds.toLong(), countDownCallback)
    }
    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference to the callback and resets hCaptcha.
        countDownCallback = null
        hCaptcha?.reset()
    }

    override fun onResume() {
        super.onResume()
        // Reports "H1902" on every resume, so returning from the help screen reports it again.
        val params = mutableMapOf<String, Any>()
        params["action"] = "H1902"
        LogReport.reportActionParams("RL_process", params)
    }

}

/*
 * Phone-number login screen that signs in with either an SMS code (loginType 0) or a password (any
 * other value), sharing its state with other screens through an activity-scoped LoginVM. Text
 * watchers write each field into the view model and enable the login button only when the phone
 * field and the active second field are both non-empty. Observers on the view model's LiveData
 * refresh the area-code label, swap the code and password fields, show toasts, open a cancellation
 * confirm dialog and retry login after risk management. Tapping send starts a 60-second countdown
 * driven by a main-looper Handler that re-posts itself once per second.
 */
package com.chat.login.ui.login.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.R
import com.chat.base.base.BaseFragment
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.widget.ConfirmDialog
import com.chat.login.databinding.FragmentLoginMobileBinding
import com.chat.login.ui.areacode.AreaCodeActivity
import com.chat.login.ui.login.vm.LoginVM
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

/**
 * 登录输入账号密码的
 */
class LoginMobileFragment :
    BaseFragment<FragmentLoginMobileBinding>() {
    /**
     * Scoped to the host activity, so the phone, code, area code and login type survive this
     * fragment's view being recreated and are visible to sibling fragments.
     */
    private val viewModel: LoginVM by activityViewModels()
    /**
     * Seconds left on the resend countdown; it is set back to 60 when it reaches 0, so the next
     * send starts a full cycle.
     */
    private var countdownSeconds = 60
    /**
     * The handler acts only on messages whose what equals this value at delivery time, and
     * scheduleCountdown stamps each message with it.
     */
    var countdownWhat = 0
    /**
     * Each matching message removes one second. The first tap sends at once, so the label shows
     * 59, then 58 and so on, one per second. The message that brings it to 0 makes the button
     * clickable again and restores its text and colour. Returning true marks the message as
     * handled.
     */
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        if (msg.what == countdownWhat) {
            countdownSeconds -= 1
            if (countdownSeconds <= 0) {
                mBinding.tvSend.isClickable = true
                mBinding.tvSend.text = StringUtils.getString(R.string.send)
                mBinding.tvSend.setTextColor(ColorUtils.getColor(R.color.color_1E1F21))
                countdownSeconds = 60
            } else {
                mBinding.tvSend.isClickable = false
                mBinding.tvSend.text =
                    String.format(StringUtils.getString(R.string.s_send_second), countdownSeconds)
                mBinding.tvSend.setTextColor(ColorUtils.getColor(R.color.color_ABAFB3))
                // Re-posting from inside the callback is what keeps the countdown going; the chain
                // stops only in the branch above, which posts nothing.
                scheduleCountdown()
            }
        }
        true
    }
    override fun onResume() {
        super.onResume()
        // Refills the phone from the view model when the screen returns to the foreground; setText
        // fires the phone watcher, which recomputes the button and writes the same value back.
        mBinding.etPhone.setText(viewModel.mobilePhone.value ?:"")
        val linkedMap = mutableMapOf<String, String>()
        linkedMap["action"] = "H1901"
        LogReport.reportActionParams("RL_process",linkedMap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ){
            requireActivity().finish()
        }

        // For the "ar" language setting the phone digits are aligned to the end of the field.
        if (SharedPreferencesUtils.getInstance(context).language == "ar") {
            mBinding.etPhone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        // Starts disabled; the watchers and onLoginTypeChanged are what enable it later.
        setLoginButtonEnabled(false)

        setupListeners()
        observeViewModel()
    }

    /**
     * 设置输入框和监听器
     */
    private fun setupListeners() {
        // Registered after the finish callback in onViewCreated. The dispatcher lets the most
        // recently added enabled callback handle back, so back pops the navigation stack instead
        // of finishing the activity.
        this@LoginMobileFragment.requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            true
        ){
            findNavController().popBackStack()
        }

        mBinding.ivLoginBack.setOnNoDoubleClickListener {
            findNavController().popBackStack()
        }
        // 手机号输入框：监听文本变化以启用/禁用登录按钮
        mBinding.etPhone.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            // The clear icon follows whether the phone is empty. The second required field depends
            // on the current login type, so, for example, phone "138" with an empty code in SMS
            // mode keeps the button disabled.
            override fun afterTextChanged(s: Editable?) {
                mBinding.ivClean.visibility = if (s?.isNotEmpty() == true) View.VISIBLE else View.GONE
                //如果登录状态是验证码登录
                if (viewModel.loginType.value == 0){
                    //验证码不为空
                    if (mBinding.etCode.text.isNotEmpty() && s?.isNotEmpty() == true){
                        updateLoginButton(true)
                    }else{
                        updateLoginButton(false)
                    }
                }else{//密码登录
                    //密码不为空
                    if (mBinding.etPwd.text.isNotEmpty() && s?.isNotEmpty() == true) {
                        updateLoginButton(true)
                    }else{
                        updateLoginButton(false)
                    }
                }
                viewModel.changeMobile(s.toString())
            }
        })
        // Checks only the phone and this field, whatever the current login type.
        mBinding.etCode.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                //并且手机号不为空
                if (mBinding.etPhone.text.isNotEmpty() && s?.isNotEmpty() == true) {
                    updateLoginButton(true)
                }else{
                    updateLoginButton(false)
                }
                viewModel.changeCode(s.toString())
            }
        })
        mBinding.etPwd.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                //并且手机号不为空
                if (mBinding.etPhone.text.isNotEmpty() && s?.isNotEmpty() == true) {
                    updateLoginButton(true)
                }else{
                    updateLoginButton(false)
                }
                viewModel.changePWD(s.toString())
            }
        })
        // 清除手机号按钮：点击清空手机号输入框
        mBinding.ivClean.setOnNoDoubleClickListener {
            // setText fires the phone watcher, which also hides the clear icon and disables the
            // button.
            mBinding.etPhone.setText("") // 清空手机号
            viewModel.changeMobile("")       // 重置 ViewModel 中的手机号
        }

        // 国家代码选择：点击启动 AreaCodeActivity
        mBinding.areaCodeLayout.setOnNoDoubleClickListener {
            // The chosen country comes back through areaCodeLauncher and onAreaCodeResult.
            areaCodeLauncher.launch(Intent(requireActivity(), AreaCodeActivity::class.java))
        }

        // 切换登录类型：验证码与密码登录切换
        mBinding.tvChangeType.setOnNoDoubleClickListener {
            // Flips between 0 and 1; a null type is not 0, so the first tap sets it to 0.
            if (viewModel.loginType.value == 0){
                viewModel.loginType.value = 1
            }else{
                viewModel.loginType.value = 0
            }
        }

        // 发送验证码按钮：请求验证码
        mBinding.tvSend.setOnNoDoubleClickListener {
            // Posts the first tick immediately, so the label changes and the button locks before
            // the code request is made, whatever its result.
            scheduleCountdown(false)
            val linkedMap = mutableMapOf<String, String>()
            linkedMap["action"] = "H1911"
            linkedMap["type"] = "01"
            LogReport.reportActionParams("RL_process",linkedMap)
            hideSoftInput(it)
            viewModel.requestVerificationCode()
        }

        // 登录按钮：根据登录类型调用相应登录方法
        mBinding.tvLogin.setOnNoDoubleClickListener {
            //如果不是验证码登录
            if (viewModel.loginType.value != 0) {
                // Any type other than 0, null included, is treated as password login.
                viewModel.beforePwd(LoginVM.LoginType.MOBILE_PWD) // 密码登录
            } else {
                viewModel.beforePwd(LoginVM.LoginType.SMS_CODE)  // 验证码登录
            }
        }
    }

    /**
     * 更新登录按钮状态，根据 canLogin 决定是否启用按钮
     */
    private fun updateLoginButton(canLogin: Boolean) {
        setLoginButtonEnabled(canLogin) // 启用或禁用按钮
    }

    /**
     * 设置监听器
     */
    private fun observeViewModel() {
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and attached again on recreation.
        viewModel.areaCode.observe(viewLifecycleOwner,this::onAreaCodeChanged)
        viewModel.checkMobile.observe(viewLifecycleOwner,this::showCancellationDialog)
        viewModel.loginType.observe(viewLifecycleOwner, this::onLoginTypeChanged)
        viewModel.verificationCode.observe(viewLifecycleOwner,this::showSendCodeToast)
        viewModel.riskManagement.observe(viewLifecycleOwner,this::onRiskManagement)
    }

    /**
     * 设置国家代码结果处理
     */
    private val areaCodeLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ){ result ->
        onAreaCodeResult(result)
    }



    private fun onAreaCodeChanged(areaCode: Int?) {
        // The label joins the view model's flag and the numeric code, e.g. flag + "+1" for the
        // default code 1.
        mBinding.tvAreaCode.text = "${viewModel.areaFlag}+$areaCode"
    }
    /**
     * 设置国家代码结果处理
     */
    private fun onAreaCodeResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Only RESULT_OK is applied; cancelling leaves the area code unchanged.
            val code = result.data?.getStringExtra("AREA_CODE_CODE")
            val label = result.data?.getStringExtra("AREA_CODE_FLAG")
            // A missing code falls back to 1; a non-numeric string makes toInt throw.
            viewModel.changeAreaCode(code?.toInt() ?: 1, label)
        }
    }

    /**
     * Type 0 shows the send button and code field; any other value, null included, shows the
     * password field. INVISIBLE keeps the hidden views' space in the layout.
     */
    private fun onLoginTypeChanged(type: Int?) {
        if (type == 0){
            mBinding.tvSend.visibility = View.VISIBLE
            mBinding.etPwd.visibility = View.INVISIBLE
            mBinding.etCode.visibility = View.VISIBLE
            mBinding.tvChangeType.text = StringUtils.getString(com.chat.login.R.string.login_sign_change_password)
            // Recomputed here because the watchers fire only on text edits, not on a mode switch.
            setLoginButtonEnabled(mBinding.etCode.text.isNotEmpty() && mBinding.etPhone.text.isNotEmpty())
        } else{
            mBinding.tvSend.visibility = View.INVISIBLE
            mBinding.etPwd.visibility = View.VISIBLE
            mBinding.etCode.visibility = View.INVISIBLE
            mBinding.tvChangeType.text = StringUtils.getString(com.chat.login.R.string.login_sign_change_code)
            setLoginButtonEnabled(mBinding.etPwd.text.isNotEmpty() && mBinding.etPhone.text.isNotEmpty())
        }
    }

    //验证码
    private fun showSendCodeToast(token: Pair<Boolean, String>?) {
        // The pair's contents are not read; every emission shows the same toast.
        ToastUtils.showShort(StringUtils.getString(com.chat.login.R.string.login_sign_send_code))
    }

    /**
     * 设置登录按钮的可用状态和文字颜色。
     * @param enable 是否启用登录按钮
     */
    private fun setLoginButtonEnabled(enable: Boolean) {
        // Enabled state and text colour are always changed together, so the colour matches whether
        // taps are accepted.
        if (enable) {
            mBinding.tvLogin.setTextColor(ColorUtils.getColor(R.color.color_1E1F21)) // 设置为可点击的颜色
            mBinding.tvLogin.isEnabled = true
        } else {
            mBinding.tvLogin.setTextColor(ColorUtils.getColor(R.color.color_ABAFB3)) // 设置为禁用的颜色
            mBinding.tvLogin.isEnabled = false
        }
    }
    private fun scheduleCountdown(isDelayed: Boolean = true) {
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        val msg = Message.obtain()
        msg.what = countdownWhat
        if (isDelayed) {
            handler.sendMessageDelayed(msg, 1000) // 延迟1秒发送
        } else {
            handler.sendMessage(msg) // 立即触发下一步
        }
    }
    fun showCancellationDialog(type:LoginVM.LoginType){
        // Only SMS_CODE and ONE_KEY_VERIFY open the dialog; other types are ignored.
        if (type == LoginVM.LoginType.SMS_CODE || type ==LoginVM.LoginType.ONE_KEY_VERIFY){
            // The dialog can be closed only with its buttons, not by tapping outside it.
            XPopup.Builder(requireContext())
                .dismissOnTouchOutside(false)
                .isDestroyOnDismiss(true)
                .asCustom(
                    ConfirmDialog(
                        requireContext(),
                        "",
                        content = StringUtils.getString(com.chat.login.R.string.s_cancellation_tips_1),
                        cancelText = StringUtils.getString(com.chat.login.R.string.s_close),
                        confirmText = StringUtils.getString(com.chat.login.R.string.s_abandon_cancellation),
                        confirmListener = OnConfirmListener {
                            // Confirming for one-key verification goes to fastLogin; for SMS it
                            // calls cancellation with the same type.
                            if (type == LoginVM.LoginType.ONE_KEY_VERIFY){
                                viewModel.fastLogin()
                            }else{
                                viewModel.cancellation(type)
                            }

                        })
                ).show()
        }
    }

//    风控后的二次登录
    private fun onRiskManagement(type: LoginVM.LoginType?) {
        // The emitted type is not used; login() is called again as it is.
        viewModel.login()
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLoginMobileBinding {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        return FragmentLoginMobileBinding.inflate(inflater, container, false)
    }
}

/**
 * 1. 初始化ViewModel：用于管理登录状态和数据。
 * 2. 设置输入框监听：监听手机号和验证码的输入变化。
 * 3. 国家代码选择：通过Intent启动国家选择Activity，并处理返回的国家代码。
 * 4. 切换登录类型：用户可选择使用验证码或密码登录。
 * 5. 发送验证码：当用户输入手机号后，点击发送验证码。
 * 6. 登录按钮：根据当前登录类型执行登录操作。
 *
 */

/*
 * Starts password recovery by collecting an area code and a phone number, passing an hCaptcha
 * check, and asking the view model to send an SMS code. The area code starts from the system
 * locale and can be replaced through AreaCodeActivity's result. Text typed into the phone field
 * flows into the view model, whose LiveData updates the area label, the clear icon and the next
 * button. The next button only starts the captcha. A state-0 captcha callback triggers the SMS
 * request, and its verificationCode result either opens FindPwdCodeActivity or shows a toast.
 */
package com.chat.login.ui.findpwd

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.util.LanguageUtils
import com.chat.base.util.ToastUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.login.databinding.ActivityFindPwdPhoneBinding
import com.chat.login.ui.areacode.AreaCodeActivity
import com.chat.login.ui.findpwd.vm.FindPasswordVM
import com.hcaptcha.sdk.HCaptcha

class FindPwdPhoneActivity : BaseViewBindingActivity<ActivityFindPwdPhoneBinding>()  {

    val viewModel = FindPasswordVM()

    private var captcha: HCaptcha? = null

    /**
     * Compared by identity, so a newly emitted result is handled even when its contents equal the
     * previous one.
     */
    private var handledVerificationCode: Any? = null

    override fun initView() {
        // For Arabic the phone text is aligned to the end, and the back arrow is flipped with
        // scaleX -1 to point the other way.
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar"){
            mBinding.etPhone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar") {
            mBinding.titleBar.backView.scaleX = -1f // 水平镜像
        }
        val localeRegion = LanguageUtils.getSystemCountryPhotoCode()
        // The first element is parsed as the numeric dialing code; the second is passed along as
        // the flag shown before it.
        viewModel.changeAreaCode(localeRegion[0].toInt(),localeRegion[1])
        initListener()
        observeViewModel()
        initCaptcha()
    }

    private fun initCaptcha() {
        // State 0 treats the second argument as a token for the SMS request, state 1 is ignored,
        // and any other state shows the second argument as a toast.
        captcha = HCaptchaPresenter().verify(this) { state,  tokenOrError->
            when (state) {
                0 -> {
                    val map = mutableMapOf(
                        "action" to "H1907",
                    )
                    LogReport.reportActionParams("RL_process", map)
                    viewModel.sendSmsFindPwd(tokenOrError)
                }

                1 -> {

                }

                else -> ToastUtils.show(tokenOrError)
            }
        }
    }

    private fun observeViewModel() {
        viewModel.areaCode.observe(this) {
            mBinding.areaCodeText.text = viewModel.areaFlag + "+" + it
            // Elvis binds before the comparison, so a null number counts as length 0 and a 5-digit
            // number still leaves the button disabled.
            setNextButtonEnabled(viewModel.mobilePhone.value?.length ?: 0 >= 6)
        }

        viewModel.mobilePhone.observe(this) {
            mBinding.ivClean.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
            // At least 6 characters enable the button: "12345" keeps it disabled, while "123456"
            // enables it.
            setNextButtonEnabled(it.length >= 6)
        }
        viewModel.verificationCode.observe(this) {
            // LiveData redelivers its last value when the screen becomes active again, at STARTED
            // and before RESUMED. A result that was already handled is skipped, so it does not
            // reopen the code screen or repeat the toast on return.
            if (it !== handledVerificationCode) {
                handledVerificationCode = it
                // The pair's first value marks success; otherwise its second value is the message
                // shown.
                if (it.first) {
                    startActivity(Intent(this, FindPwdCodeActivity::class.java)
                        .putExtra("phone_num", viewModel.mobile)
                        .putExtra("phone_code", viewModel.areaCodeValue))
                } else ToastUtils.showShort(it.second)
            }
        }
    }

    override fun hasHeader(): Boolean {
        return false
    }


    override fun generateViewBinding(): ActivityFindPwdPhoneBinding {
        return ActivityFindPwdPhoneBinding.inflate(layoutInflater)
    }

    /**
     * 启动页面返回结果
     * @param requestCode 返回请求码
     * @param resultCode 结果码
     * @param data 参数
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            val areaCode = data?.getStringExtra("AREA_CODE_CODE")
            val areaFlag = data?.getStringExtra("AREA_CODE_FLAG")
            // A result without a code falls back to area code 1.
            viewModel.changeAreaCode(areaCode?.toInt() ?: 1, areaFlag)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.reset()
    }

    // 此函数接受一个布尔值来控制按钮的启用状态和颜色
    fun setNextButtonEnabled(enable: Boolean) {
        // 0x80 alpha is 128 of 255, so the disabled text is about half-transparent white.
        if (enable) {
            mBinding.tvNext.setTextColor(Color.parseColor("#FFFFFFFF"))
            mBinding.tvNext.isEnabled = true
        } else {
            mBinding.tvNext.setTextColor(Color.parseColor("#80FFFFFF"))
            mBinding.tvNext.isEnabled = false
        }
    }


    fun initListener() {
        //返回按钮
        mBinding.backIcon.setOnClickListener {
            finish()
        }
        //国家区号
        mBinding.areaCodeLayout.setOnNoDoubleClickListener {
            val intent = Intent(this, AreaCodeActivity::class.java)
            // Request code 1000; the chosen code and flag come back in onActivityResult.
            startActivityForResult(intent, 1000)
        }

        mBinding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // The clear icon appears only while the field has focus and a number is stored,
                // and it hides when focus leaves.
                mBinding.ivClean.visibility = if (viewModel.mobile.isNullOrEmpty()) View.GONE else View.VISIBLE
            } else {
                mBinding.ivClean.visibility = View.GONE
            }
        }
        mBinding.ivClean.setOnNoDoubleClickListener {
            // Clearing the text fires the watcher below, so the view model and the button follow.
            mBinding.etPhone.setText("")
        }

        //下一步按钮
        mBinding.tvNext.setOnNoDoubleClickListener {
            // No SMS is requested here; that waits for the captcha callback in initCaptcha.
            captcha?.verifyWithHCaptcha()
        }
        mBinding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                setNextButtonEnabled(s != null && s.isNotEmpty())
                viewModel.changeMobile(s.toString())
            }
        })
    }
}

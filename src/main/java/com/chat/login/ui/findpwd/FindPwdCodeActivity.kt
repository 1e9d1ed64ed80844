/*
 * The password-recovery screen where the user enters the SMS code sent to a phone number handed
 * over by the previous screen. initView loads the number and area code into FindPasswordVM, wires
 * the back, code-input and next-button listeners, observes three LiveData results, raises the
 * keyboard and sets up an hCaptcha check. A successful send starts a 60-second countdown that
 * locks the next button. A four-character code is passed to the view model's beforeVerify, and a
 * successful verification opens FindPwdPasswordActivity. The companion functions take the activity
 * as an argument and do the work for each callback.
 */
package com.chat.login.ui.findpwd

import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.ToastUtils
import com.chat.base.util.hcaptcha.HCaptchaPresenter
import com.chat.login.R
import com.chat.login.databinding.ActivityFindPwdCodeBinding
import com.chat.login.ui.findpwd.vm.FindPasswordVM
import com.hcaptcha.sdk.HCaptcha
import com.lxj.xpopup.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class FindPwdCodeActivity : BaseViewBindingActivity<ActivityFindPwdCodeBinding>() {

    val viewModel = FindPasswordVM()

    /**
     * Null until initCaptcha runs; kept so onDestroy can reset it.
     */
    var captcha: HCaptcha? = null

    override fun generateViewBinding(): ActivityFindPwdCodeBinding {
        return ActivityFindPwdCodeBinding.inflate(layoutInflater)
    }

    override fun hasHeader(): Boolean = false

    override fun initView() {
        mBinding.titleBar.setVisibility(View.VISIBLE)
        // The number and area code the code was sent to, from FindPwdPhoneActivity.
        viewModel.changeMobile(intent.getStringExtra("phone_num") ?: "")
        // Falls back to 0 when the extra is missing.
        viewModel.changeAreaCode(intent.getIntExtra("phone_code", 0))
        initListener()
        observeViewModel()
        // Posted so the keyboard request runs after the input view is laid out.
        mBinding.etSmsCode.postDelayed({ showKeyboard(this) }, 10)
        initCaptcha()
    }

    override fun onDestroy() {
        super.onDestroy()
        captcha?.reset()
    }

    override fun onResume() {
        super.onResume()
        LogReport.report("RL_process", mutableMapOf("action" to "H1906"))
    }

    fun initCaptcha() {
        // The callback's code chooses the outcome in onCaptchaResult; only 0 sends an SMS.
        captcha = HCaptchaPresenter().verify(this) { code, response ->
            onCaptchaResult(this, code, response)
        }
    }

    private fun initListener() {
        mBinding.titleBar.setBackListener(R.drawable.ic_login_back, { onBackClicked(this, it) })
        mBinding.etSmsCode.setOnCompleteListener { smsCodeInput(this, it) }
        mBinding.tvNext.setOnNoDoubleClickListener { sendCodeOnNextClick(this, it) }
    }

    private fun observeViewModel() {
        viewModel.verificationCode.observe(this) { onSendCodeResult(this, it) }
        viewModel.smsCodeLiveData.observe(this) { onSmsCodeChanged(this, it) }
        viewModel.verifySmsCode.observe(this) { onVerifyResult(this, it) }
    }

    private fun countDown() {
        val startTime = System.currentTimeMillis() / 1000
        // Each call launches a new coroutine, and repeatOnLifecycle restarts the flow whenever the
        // screen returns to STARTED. Because startTime is captured outside, a restart after 20
        // seconds away first emits 40, not 60.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow {
                    for (f in 60 downTo 0) {
                        // Remaining seconds come from the start time, so the count stays right after the page resumes
                        val min = 60 - (System.currentTimeMillis() / 1000 - startTime).toInt()
                        emit(min)
                        // The negative value is still emitted, so updateCountText re-enables the
                        // button before the loop stops.
                        if (min < 0) break
                        delay(1000)
                    }
                }.collect { updateCountText(this@FindPwdCodeActivity, it) }
            }
        }
    }

    companion object {

        private fun onBackClicked(activity: FindPwdCodeActivity, view: View) {
            activity.finish()
        }

        /**
         * The next button sends the SMS directly, on the same path and with the same log action as
         * a passed captcha.
         */
        private fun sendCodeOnNextClick(activity: FindPwdCodeActivity, view: View) {
            LogReport.report("RL_process", mutableMapOf("action" to "H1908"))
            activity.viewModel.sendSmsFindPwd()
        }

        /**
         * first says whether the send succeeded; second is the message shown on failure.
         */
        private fun onSendCodeResult(activity: FindPwdCodeActivity, success: Pair<Boolean, String>) {
            if (success.first) {
                activity.mBinding.subtitleText.text =
                    activity.getString(R.string.login_sign_code_sent) + activity.viewModel.mobile
                activity.countDown()
            } else {
                ToastUtils.showToast(success.second)
            }
        }

        private fun onSmsCodeChanged(activity: FindPwdCodeActivity, code: String) {
            // Only a length of exactly 4 starts verification, so a longer entry never triggers it.
            if (code.length == 4) activity.viewModel.beforeVerify()
        }

        private fun onCaptchaResult(
            activity: FindPwdCodeActivity,
            code: Int,
            response: String
        ) {
            // 0 sends the SMS, 1 is ignored, and any other code shows the response text as a
            // toast.
            when (code) {
                0 -> {
                    LogReport.report("RL_process", mutableMapOf("action" to "H1908"))
                    activity.viewModel.sendSmsFindPwd()
                }

                1 -> {}
                else -> com.blankj.utilcode.util.ToastUtils.showShort(response)
            }
        }

        private fun showKeyboard(activity: FindPwdCodeActivity) {
            KeyboardUtils.showSoftInput(activity.mBinding.etSmsCode)
        }

        private fun smsCodeInput(activity: FindPwdCodeActivity, it: String) {
            // Trimmed so surrounding spaces do not count toward the four-character check.
            activity.viewModel.changeSmsCode(it.toString().trim())
        }

        private fun onVerifyResult(activity: FindPwdCodeActivity, success: Pair<Boolean, String>) {
            if (success.first) {
                activity.hideSoftInput(activity.mBinding.etSmsCode)
                val intent = Intent(activity, FindPwdPasswordActivity::class.java)
                    .putExtra("phone_num", activity.viewModel.mobile)
                    .putExtra("sms_code", activity.viewModel.smsCode)
                activity.startActivity(intent)
                // Also closes the phone-entry screen, so leaving the password screen does not
                // return to it.
                ProviderUtil.getAppProvider().finishActivity(FindPwdPhoneActivity::class.java)
                activity.finish()
            } else {
                ToastUtils.showToast(success.second)
            }
        }

        /**
         * A positive count disables the button and appends the seconds, so 42 shows the resend
         * text followed by 42s. Zero or below restores the plain text and enables it again.
         */
        private fun updateCountText(activity: FindPwdCodeActivity, result: Int) {
            if (result > 0) {
                activity.mBinding.tvNext.text =
                    activity.getString(R.string.login_resend_code) + "${result}s"
                activity.mBinding.tvNext.isEnabled = false
                activity.mBinding.tvNext.setTextColor(Color.parseColor("#FF999999"))
            } else {
                activity.mBinding.tvNext.text = activity.getString(R.string.login_resend_code)
                activity.mBinding.tvNext.isEnabled = true
                activity.mBinding.tvNext.setTextColor(Color.parseColor("#FFCCCCCC"))
            }
        }
    }
}

/*
 * Lets the user choose a new password once the phone number and SMS code from the previous screen
 * have been handed to the view model from intent extras. After that, listeners and the result
 * observer are wired. Each keystroke sends the trimmed text to the view model. The next button
 * checks it with MatcherUtils before calling findPassword. The result LiveData shows its message
 * and closes the screen only on success.
 */
package com.chat.login.ui.findpwd

import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.ToastUtils
import com.chat.login.R
import com.chat.login.databinding.ActivityFindPwdPasswordBinding
import com.chat.login.ui.findpwd.vm.FindPasswordVM
import com.chat.login.utils.MatcherUtils

class FindPwdPasswordActivity : BaseViewBindingActivity<ActivityFindPwdPasswordBinding>() {

    /**
     * Built directly with its constructor, so its state belongs to this activity instance and
     * starts fresh whenever the activity is recreated.
     */
    val viewModel = FindPasswordVM()

    override fun initView() {
        // The number and the code verified on FindPwdCodeActivity.
        viewModel.changeMobile(intent.getStringExtra("phone_num") ?: "")
        // A missing extra becomes an empty string rather than null.
        viewModel.changeSmsCode(intent.getStringExtra("sms_code") ?: "")
        initListener()
        observeViewModel()
    }

    private fun initListener() {

        mBinding.titleBar.setBackListener(R.drawable.ic_login_back) {
            finish()
        }

        //密码监听
        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Trimmed on every change, so typing " ab12 " stores "ab12" and the later
                    // validity check sees the trimmed value.
                    viewModel.changePWD(s.toString().trim())
                }
            }
        })
        mBinding.ivEye.setOnNoDoubleClickListener {
            // The button's selected flag doubles as the visibility state: unselected before the
            // click means the password is now shown as plain text.
            val isSelected = it.isSelected
            it.isSelected = !isSelected
            if (!isSelected) {
                mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

        }
        mBinding.tvNext.setOnNoDoubleClickListener {
            hideSoftInput(it)
            // Validation reads the value collected by the text watcher; on failure a toast asks
            // for letters and digits and no request is sent.
            if (!MatcherUtils.isPasswordValid(viewModel.pwd)) {
                ToastUtils.showShort("密码设置过于简单，密码需要包涵字母和数字两种")
                return@setOnNoDoubleClickListener
            }
            viewModel.findPassword()
        }
    }

    /**
     *   修改密码结果
     */
    fun observeViewModel() {
        viewModel.findPasswordResult.observe(this) {
            ToastUtils.showShort(it.msg)
            // On failure the screen stays open so the user can edit the password and try again.
            if (it.isSuccess)
                finish()
        }

    }

    override fun hasHeader(): Boolean {
        return false
    }

    override fun generateViewBinding(): ActivityFindPwdPasswordBinding {
        return ActivityFindPwdPasswordBinding.inflate(layoutInflater)
    }
}

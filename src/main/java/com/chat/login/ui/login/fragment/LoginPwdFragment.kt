/*
 * A phone-and-password login screen that keeps its input in an activity-scoped LoginVM and reacts
 * to what that model publishes. Text watchers push the phone and trimmed password into the model,
 * and observers on its LiveData drive the clear icons, the area-code label and whether the login
 * button is enabled. Login, Google sign-in and area-code picking are all handed to the model,
 * which reports results back through the observed LiveData. The phone watcher is attached in
 * initViews and detached in onDestroyView, so each view gets its own watcher.
 */
package com.chat.login.ui.login.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseFragment
import com.chat.base.constant.Api
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.util.ToastUtils
import com.chat.base.web.HtmlActivity
import com.chat.base.widget.ConfirmDialog
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.databinding.FragmentLoginPasswordBinding
import com.chat.login.databinding.LayoutLoginCommonLayoutBinding
import com.chat.login.ui.areacode.AreaCodeActivity
import com.chat.login.ui.login.GoogleCredentialManagerSign
import com.chat.login.ui.login.vm.LoginVM
import com.chat.login.utils.PhoneTextWatcher
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener

class LoginPwdFragment : BaseFragment<FragmentLoginPasswordBinding>() {

    /**
     * Scoped to the host activity, so the phone, password and area code are shared with the other
     * screens of that activity and survive navigating back and forth.
     */
    private val loginVM: LoginVM by activityViewModels()
    private var commonBinding: LayoutLoginCommonLayoutBinding? = null
    /**
     * Registered as a field initializer so registration happens before the fragment starts, as the
     * Activity Result API requires. On RESULT_OK with code "44", changeAreaCode(44, flag) runs; a
     * missing code falls back to 1.
     */
    private val areaCodeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val code = result.data?.getStringExtra("AREA_CODE_CODE")
            val flag = result.data?.getStringExtra("AREA_CODE_FLAG")
            loginVM.changeAreaCode(code?.toInt() ?: 1, flag)
        }
    }

    /**
     * Built for each new view in initViews. The same instance is removed in
     * onDestroyView.
     */
    private lateinit var phoneWatcher: PhoneTextWatcher

    override fun generateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ) = FragmentLoginPasswordBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the shared title-bar layout contained in this fragment's root view.
        commonBinding = LayoutLoginCommonLayoutBinding.bind(mBinding.root)

        // 返回按键事件监听处理
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            loginVM.changePWD("")
            findNavController().popBackStack()
        }

        initViews()
        observeViewModel()

        // 阿拉伯语时镜像返回按钮
        if (SharedPreferencesUtils.getInstance(
                requireContext()
            ).getLanguage() == "ar"
        ) {
            commonBinding?.titleBar?.backView?.scaleX = -1f
        }

        // initViews has already attached the text watchers, so this restored text flows back into
        // the model; for example, " abc123" is stored again as "abc123".
        mBinding.etPhone.setText(loginVM.mobilePhone.value)
        mBinding.etPassword.setText(loginVM.password.value)
        if (SharedPreferencesUtils.getInstance(context).getLanguage() == "ar") {
            mBinding.etPhone.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }

        if (SharedPreferencesUtils.getInstance(context).getLanguage() == "ar") {
            mBinding.etPassword.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        }
    }

    private fun initViews() {
        // Goes through the dispatcher so that the back callback above runs and clears the
        // password.
        commonBinding?.titleBar?.setBackListener(R.drawable.ic_login_back) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
        commonBinding?.titleBar?.setRightText(
            getString(R.string.login_sign_change_help), Color.parseColor("#2A2A2A"), 14f
        ) {
            findNavController().navigate(R.id.action_loginPwdFragment_to_loginHelpActivity)
        }

        // Uses the same back path, which also clears the password.
        setOnNoDoubleClickListener(mBinding.tvToSmsCode) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        setOnNoDoubleClickListener(mBinding.tvHelp) {
            findNavController().navigate(R.id.action_loginPwdFragment_to_loginHelpActivity)
        }
        setOnNoDoubleClickListener(mBinding.areaCodeLayout) {
            areaCodeLauncher.launch(Intent(requireActivity(), AreaCodeActivity::class.java))
        }
        // Kept in a field so onDestroyView removes this exact instance.
        phoneWatcher = PhoneTextWatcher(mBinding.etPhone) {
            loginVM.changeMobile(it.toString())
        }
        mBinding.etPhone.addTextChangedListener(phoneWatcher)
        // The clear icon shows only while the field has focus and the model's mobile is non-empty.
        // The mobilePhone observer keeps it current as the user types.
        mBinding.etPhone.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) mBinding.ivClean.visibility =
                if (loginVM.mobile?.isNotEmpty() == true) View.VISIBLE else View.GONE
            else mBinding.ivClean.visibility = View.GONE
        }
        mBinding.etPassword.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) mBinding.ivCleanPwd.visibility =
                if (loginVM.pwd?.isNotEmpty() == true) View.VISIBLE else View.GONE
            else mBinding.ivCleanPwd.visibility = View.GONE
        }

        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let {
                    // Surrounding spaces are dropped, so "  abc123 " is stored as "abc123" and
                    // counts as 6 characters in the button rule.
                    loginVM.changePWD(it.toString().trim())
                }

            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // setText("") fires the text watchers, so the model is cleared too and the observers hide
        // the icon.
        setOnNoDoubleClickListener(mBinding.ivClean) { mBinding.etPhone.setText("") }
        setOnNoDoubleClickListener(mBinding.ivCleanPwd) { mBinding.etPassword.setText("") }
        // The selected state acts as the toggle: selected shows plain text, and unselected masks
        // it again.
        setOnNoDoubleClickListener(mBinding.ivEye) {
            it.isSelected = !it.isSelected
            mBinding.etPassword.transformationMethod =
                if (it.isSelected) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
        }

        // 登录
        setOnNoDoubleClickListener(mBinding.tvNext) {
            LogReport.reportActionParams(
                "RL_process", mutableMapOf(
                    "action" to "H1905"
                )
            )
            LogReport.reportActionParams(
                "RL_process", mutableMapOf(
                    "action" to "H1911",
                    "type" to "02"
                )
            )
            hideSoftInput(it)
            loginVM.beforePwd(LoginVM.LoginType.MOBILE_PWD)
        }

        setOnNoDoubleClickListener(mBinding.tvAgreement) {
            HtmlActivity.go(
                requireContext(),
                Api.getWebUrl("USER_AGREEEMENT"),
                StringUtils.getString(com.chat.base.R.string.user_agreement)
            )
        }
        setOnNoDoubleClickListener(mBinding.tvPrivacy) {
            HtmlActivity.go(
                requireContext(),
                Api.getWebUrl("USER_PRIVACY"),
                StringUtils.getString(com.chat.base.R.string.privacy_policy)
            )
        }
        mBinding.ivFaceBook.setOnClickListener {
            LogReport.reportActionParams(
                "RL_process", mutableMapOf(
                    "action" to "H1913",
                    "type" to "03"
                )
            )
        }

        // The ID token returned by the credential flow is passed straight to thirdLogin; a failure
        // message is only shown as a toast.
        mBinding.ivGoogle.setOnClickListener {
            GoogleCredentialManagerSign.startLogin(
                requireActivity(),
                object : GoogleCredentialManagerSign.GoogleLoginCallBack {
                    override fun onIdToken(idToken: String) {
                        loginVM.thirdLogin(
                            "4",
                            LoginConstants.googleType,
                            idToken
                        )
                    }

                    override fun onError(msg: String) {
                        ToastUtils.show(msg)
                    }
                })
        }
    }

    /**
     * The login button is enabled when the password is longer than 5 characters and the phone has
     * at least 11 digits for area code 86, or at least 6 digits otherwise. With password "abc123"
     * and phone "123456", area 44 enables the button, but area 86 does not.
     */
    private fun observeViewModel() {
        loginVM.areaCode.observe(viewLifecycleOwner) { areaCode ->

            mBinding.tvAreaCode.text = "${loginVM.areaFlag}+${areaCode?.toString()}"

            // The elvis operator binds tighter than the comparison, so this reads (length ?: 0) >
            // 5. When it is false, the button state set by the password observer is left as it is.
            if (loginVM.password.value?.length ?: 0 > 5) {
                val len = loginVM.mobilePhone.value?.length ?: 0
                mBinding.tvNext.isEnabled = if (areaCode == 86) {
                    len >= 11
                } else {
                    len >= 6
                }
            }

        }
        // This is the only observer that disables the button when the password is too short; the
        // other two only re-evaluate once it is long enough.
        loginVM.password.observe(viewLifecycleOwner) { pwd ->
            val pwdLength = pwd!!.length
            mBinding.ivCleanPwd.visibility = if (pwdLength == 0 || !mBinding.etPassword.hasFocus()) View.GONE
            else View.VISIBLE
            if (pwd.length > 5) {
                val len = loginVM.mobilePhone.value?.length ?: 0
                mBinding.tvNext.isEnabled = if (loginVM.areaCode.value == 86) {
                    len >= 11
                } else {
                    len >= 6
                }
            } else mBinding.tvNext.isEnabled = false
        }

        // Uses the new phone value directly rather than reading it back from the model, checked
        // against the current area code.
        loginVM.mobilePhone.observe(viewLifecycleOwner) { phone ->
            mBinding.ivClean.visibility =
                if (phone.isNullOrEmpty() || !mBinding.etPhone.hasFocus()) View.GONE
                else View.VISIBLE
            if (loginVM.password.value?.length ?: 0 > 5) {
                mBinding.tvNext.isEnabled = if (loginVM.areaCode.value == 86) {
                    phone.length >= 11
                } else {
                    phone.length >= 6
                }
            }
        }
        // OnConfirmListener takes no argument, so the `it` passed to cancellation is this
        // observer's LoginType value, MOBILE_PWD.
        loginVM.checkMobile.observe(viewLifecycleOwner) {
            if (it == LoginVM.LoginType.MOBILE_PWD) {
                // The dialog cannot be dismissed by an outside tap, so the user must pick one of
                // the two buttons, and it is destroyed once dismissed.
                val inputDailog = XPopup.Builder(requireContext())
                    .dismissOnTouchOutside(false)
                    .isDestroyOnDismiss(true)
                inputDailog.asCustom(
                    ConfirmDialog(
                        requireContext(),
                        StringUtils.getString(R.string.s_tips),
                        StringUtils.getString(R.string.s_cancellation_tips_1),
                        StringUtils.getString(R.string.s_close),
                        StringUtils.getString(R.string.s_abandon_cancellation),
                        confirmListener = OnConfirmListener {
                            ToastUtils.showShort(StringUtils.getString(R.string.s_login_again_tips))
                            loginVM.cancellation(it)
                        })
                ).show()
            }
        }

        loginVM.riskManagement.observe(viewLifecycleOwner) {
        }

    }

    override fun onDestroyView() {
        // Detached before the base class tears down the view. The next initViews builds and
        // attaches a new watcher for the new view.
        mBinding.etPhone.removeTextChangedListener(phoneWatcher)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen reports the event again.
        LogReport.reportActionParams(
            "RL_process", mutableMapOf(
                "action" to "H1904"
            )
        )
    }
}

/*
 * Drives the login step where the user enters an SMS verification code, working through the
 * activity-scoped LoginVM. On view creation it binds the shared header layout, observes the view
 * model, wires the views, raises the keyboard and asks for a code. Each code result starts a
 * countdown that keeps the resend button disabled until it expires. Four entered characters
 * trigger login, and leaving the view or pressing back calls changeRiskManagement on the view
 * model.
 */
package com.chat.login.ui.login.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.StringUtils
import com.chat.base.base.BaseFragment
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.LogReport
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.login.R
import com.chat.login.databinding.FragmentLoginCodeBinding
import com.chat.login.databinding.LayoutLoginCommonLayoutBinding
import com.chat.login.ui.login.vm.LoginVM
import com.lxj.xpopup.util.KeyboardUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class LoginCodeFragment : BaseFragment<FragmentLoginCodeBinding>() {
    /**验证码界面通用布局*/
    var commonBinding: LayoutLoginCommonLayoutBinding? = null

    /**
     * Scoped to the activity, so this fragment shares the LoginVM instance with the other login
     * screens in the same activity.
     */
    private val viewModelDelegate = activityViewModels<LoginVM>()


    private val viewModel: LoginVM
        get() = viewModelDelegate.value


    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentLoginCodeBinding {
        return FragmentLoginCodeBinding.inflate(inflater, container, false)
    }

    /**
     * Clears the stored code so a later visit starts empty, then calls changeRiskManagement before
     * the binding is released.
     */
    override fun onDestroyView() {
        viewModel.changeCode("")
        viewModel.changeRiskManagement()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        val map = mutableMapOf<String, Any>()
        map["action"] = "H1902"
        LogReport.reportActionParams("RL_process", map)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binds the common header layout from this fragment's root view rather than inflating a
        // second copy.
        commonBinding = LayoutLoginCommonLayoutBinding.bind(mBinding.root)
        commonBinding?.gson?.text = StringUtils.getString(R.string.login_sign_input_code)

        // For the "ar" language setting the back view is flipped horizontally.
        if (SharedPreferencesUtils.getInstance(requireContext()).getLanguage() == "ar") {
            commonBinding?.areaCodeLauncher?.backView?.scaleX = -1F
        }

        // Registered with viewLifecycleOwner, so the callback is removed with the view and is
        // never called after onDestroyView.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            viewModel.changeRiskManagement()
            findNavController().popBackStack()
        }

        observeViewModel()
        setupViews()
        // show the keyboard for the code input

        mBinding.etCode.postDelayed({
            // Posted with a short delay on the input view's queue, so the keyboard request runs
            // after the current frame's work instead of during onViewCreated.
            KeyboardUtils.showSoftInput(mBinding.etCode)
        }, 10L)
        viewModel.requestVerificationCode()


    }

    private fun observeViewModel() {
        // 验证码
        viewModel.verificationCode.observe(viewLifecycleOwner) {
            if (it != null) {
                // The first value of the pair selects the countdown length: true shows the sent
                // message and the masked number and counts 60 s, false counts 120 s.
                if (it.first) {
                    commonBinding?.adapter?.text = getString(R.string.login_sign_code_sent)
                    // Characters 3 to 6 are replaced by a single asterisk, so "13812345678"
                    // becomes "138*5678".
                    commonBinding?.callbackManager?.text =
                        viewModel.mobilePhone.value.toString()
                            .replaceRange(3, 7, "*")
                    startCountDown(60)
                } else {
                    startCountDown(120)
                }
            }
        }

        // 验证码输入
        viewModel.smsCodeLiveData.observe(viewLifecycleOwner) {
            // Login starts as soon as the entered code reaches exactly four characters.
            if (it.length == 4) {
                viewModel.login()
            }
        }
    }

    private fun startCountDown(second: Int) {
        // The start time is taken once, outside the coroutine, so a countdown resumed by
        // repeatOnLifecycle still measures real elapsed time.
        val start = System.currentTimeMillis() / 1000
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                flow {
                    for (i in second downTo 0) {
                        val now = System.currentTimeMillis() / 1000
                        // Remaining seconds come from the clock, not the loop index: with 60 s and
                        // 5 s gone, count is 55 even if the screen was stopped meanwhile.
                        val count = second - (now - start).toInt()
                        emit(count)
                        // A negative value is still emitted first, so the button is re-enabled
                        // before the loop stops.
                        if (count < 0) {
                            break
                        }
                        delay(1000L)
                    }
                }.collect {
                    updateCountDownText(it)
                }
            }
        }
    }

    private fun updateCountDownText(i: Int) {
        // Zero and negative counts both re-enable the resend button.
        if (i > 0) {
            mBinding.tvNext.text = i.toString() + getString(R.string.login_sign_code_time_cout)
            mBinding.tvNext.isEnabled = false
            mBinding.tvNext.setTextColor(Color.parseColor("#FF999999"))
        } else {
            mBinding.tvNext.text = getString(R.string.login_resend_code)
            mBinding.tvNext.isEnabled = true
            mBinding.tvNext.setTextColor(Color.parseColor("#FFCCCCCC"))
        }
    }

    private fun setupViews() {

        commonBinding?.areaCodeLauncher?.setBackListener(R.drawable.ic_login_back) {
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }

        commonBinding?.areaCodeLauncher?.setRightText(
            getString(R.string.login_sign_change_help),
            Color.parseColor("#2A2A2A"), 14f
        ) {
            findNavController().navigate(R.id.action_loginCodeFragment_to_loginHelpActivity)
        }

        // Trimmed input goes to the view model, and the smsCodeLiveData observer decides whether
        // to log in.
        mBinding.etCode.setOnCompleteListener {
            viewModel.changeCode(it.toString().trim())
        }

        // The click is logged before a new code is requested, and the result arrives through the
        // verificationCode observer.
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvNext) {
            val map = mutableMapOf<String, Any>()
            map["action"] = "H1903"
            LogReport.reportActionParams("RL_process", map)
            viewModel.requestVerificationCode()
        }
    }
}

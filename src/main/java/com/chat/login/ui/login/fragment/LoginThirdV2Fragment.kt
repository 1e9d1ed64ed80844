/*
 * Presents the third-party login screen, where each sign-in route ends in the activity-scoped
 * LoginVM. Facebook access tokens and Google ID tokens are passed to its thirdLogin, while the
 * phone and ID routes open their own activities. onViewCreated sets up back handling, then the
 * Facebook callback, click listeners, build-dependent visibility and a debug-only background
 * animation, in that order. Legacy sign-in screens started by this fragment report back through
 * onActivityResult, which forwards every result to both the Google helper and the Facebook
 * callbackManager. Shared state is limited to callbackManager and googleLoginCallback, which both
 * the click paths and onActivityResult use.
 */
package com.chat.login.ui.login.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.base.BaseFragment
import com.chat.base.constant.Api
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.CommonUtil
import com.chat.base.util.LogUtils
import com.chat.base.web.HtmlActivity
import com.chat.login.LoginConstants
import com.chat.login.R
import com.chat.login.databinding.FragmentLoginThirdV2Binding
import com.chat.login.ui.login.GoogleCredentialManagerSign
import com.chat.login.ui.login.LoginByIdActivity
import com.chat.login.ui.login.LoginInputMobileActivity
import com.chat.login.ui.login.TTAuthActivity
import com.chat.login.ui.login.vm.LoginVM
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 第三方登录页面 Fragment
 */
class LoginThirdV2Fragment : BaseFragment<FragmentLoginThirdV2Binding>() {

    // 使用 activityViewModels() 与宿主 Activity 共享 ViewModel

    private val loginViewModel: LoginVM by activityViewModels()

    /**
     * Stays null until initFacebookLogin runs, and every use goes through a safe call, so before
     * setup a Facebook tap or result does nothing.
     */
    private var callbackManager: CallbackManager? = null

    private fun getLoginVM(): LoginVM = loginViewModel


    /**
     * Logging out first clears any existing Facebook session before a new CallbackManager is
     * created and one callback is registered on the shared LoginManager. Success sends the access
     * token to thirdLogin with the Facebook type, and cancel or error shows a toast and hides the
     * loading view. The TT button is also wired here rather than in initClickListeners.
     */
    private fun initFacebookLogin() {
        LoginManager.getInstance().logOut()
        callbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult) {
                Log.e("Woho", "onSuccess: facebook ${loginResult.accessToken.userId}")
                // Only the token string reaches the view model, and the user id is only logged.
                getLoginVM().thirdLogin("4", LoginConstants.instance.facebookType, loginResult.accessToken.token)
            }

            override fun onCancel() {
                Log.e("Woho", "onCancel: facebook")
                ToastUtils.showShort(StringUtils.getString(R.string.facebook_login_unavailable))
                // 在主线程隐藏加载视图
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mBinding.ivLoading.visibility = View.GONE
                } else {
                    // Android views may only be changed on the main thread, so when the callback
                    // arrives elsewhere the change goes through the app main scope and switches to
                    // Dispatchers.Main.
                    AppScope.getMainScope().launch {
                        delay(0)
                        withContext(Dispatchers.Main) {
                            mBinding.ivLoading.visibility = View.GONE
                        }
                    }
                }
            }

            override fun onError(exception: FacebookException) {
                Log.e("Woho", "onError: facebook ${exception.message}")
                ToastUtils.showShort(StringUtils.getString(R.string.facebook_login_unavailable))
                // 在主线程隐藏加载视图
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    mBinding.ivLoading.visibility = View.GONE
                } else {
                    AppScope.getMainScope().launch {
                        delay(0)
                        withContext(Dispatchers.Main) {
                            mBinding.ivLoading.visibility = View.GONE
                        }
                    }
                }
            }
        })
        // The activity result from TTAuthActivity goes to ttAuthLauncher, whose handler is empty,
        // so nothing happens on return.
        mBinding.llTtLogin.setOnClickListener {
            ttAuthLauncher.launch(Intent(requireContext(), TTAuthActivity::class.java))
        }
    }

    // TTAuthActivity 返回结果不做处理
    private val ttAuthLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    // 空实现
    private fun setupReserved() {
    }

    // 空实现
    private fun setupEmptyHook() {
    }

    private fun initClickListeners() {
        // 用户协议
        mBinding.tvAgreement.setOnNoDoubleClickListener {
            // Opens the user agreement in the in-app web screen, with the page URL looked up from
            // its H5 key.
            HtmlActivity.go(
                requireContext(),
                Api.getH5PageUrl("USER_AGREEEMENT"),
                StringUtils.getString(com.chat.base.R.string.user_agreement)
            )
        }
        // 隐私政策
        mBinding.tvPrivacy.setOnNoDoubleClickListener {
            HtmlActivity.go(
                requireContext(),
                Api.getH5PageUrl("USER_PRIVACY"),
                StringUtils.getString(com.chat.base.R.string.privacy_policy)
            )
        }

        // 使用手机号其他方式注册
        mBinding.ivOther.setOnNoDoubleClickListener {
            // Phone login screen, opened with loginType 0, while the ID screen below gets
            // loginType 1.
            startActivity(
                Intent(requireActivity(), LoginInputMobileActivity::class.java)
                    .putExtra("loginType", 0)
            )
        }
        // Unlike the listeners above, this uses the plain setOnClickListener.
        mBinding.ivOtherId.setOnClickListener {
            startActivity(
                Intent(requireActivity(), LoginByIdActivity::class.java)
                    .putExtra("loginType", 1)
            )
        }

        // Facebook 登录
        mBinding.llFbLogin.setOnNoDoubleClickListener {
            // Passing the fragment makes the SDK's result come back to this fragment's
            // onActivityResult, where callbackManager sends it to the callback registered in
            // initFacebookLogin. If callbackManager is still null, the tap does nothing.
            callbackManager?.let { LoginManager.getInstance().logInWithReadPermissions(this, it, listOf("public_profile", "email"))}
        }
        // This button and llGoogleLogin start the same Google flow with the same callback.
        mBinding.ivGoogleTest.setOnClickListener {
            GoogleCredentialManagerSign.instance.startLogin(this, googleLoginCallback)

        }

        mBinding.llGoogleLogin.setOnClickListener {
            GoogleCredentialManagerSign.instance.startLogin(this, googleLoginCallback)
        }
    }
    /**
     * The Google helper reports one of three outcomes. An error message is shown as a toast, an ID
     * token is sent to thirdLogin with the Google type, or an intent is returned for the legacy
     * sign-in screen. That intent is started with request code 1001, and its result returns
     * through onActivityResult.
     */
    val googleLoginCallback = object : GoogleCredentialManagerSign.GoogleLoginCallBack {
        override fun onError(error: String) {
            LogUtils.info("谷歌登录错误: $error")
            com.chat.base.util.ToastUtils.show(error)
        }

        override fun onIdToken(idToken: String) {
            LogUtils.info("谷歌登录成功，idToken长度: ${idToken.length}")
            getLoginVM().thirdLogin("4",LoginConstants.instance.googleType, idToken)
        }

        override fun onIntentReady(intent: Intent) {
            LogUtils.debug("启动传统Google登录")
            try {
                // If the sign-in activity cannot be started, the exception is caught and a toast
                // is shown, so the app does not crash.
                startActivityForResult(intent,1001)
            }catch (e:Exception){

                ToastUtils.showShort(this@LoginThirdV2Fragment.getString(R.string.error_google_login_start_failed))
            }

        }
    }

    /**
     * 根据构建类型控制第三方登录显示/隐藏
     * debug 构建显示所有入口，其他构建隐藏部分入口
     */
    private fun updateThirdLoginVisibility() {
        LogUtils.info("BuildConfig.ENV:3")
        // Debug builds return early and keep the layout's own visibility. Other builds hide the
        // phone and TT entries and show Facebook only when showFb equals 1, for example 0 hides
        // it. Google, the ID entry and tvOther are always shown.
        if (CommonUtil.isDebugBuild()) {
            // debug 构建：显示所有入口
            return
        } else {
            // 其他构建：隐藏部分入口
            mBinding.ivOther.visibility = android.view.View.GONE
            mBinding.llTtLogin.visibility = android.view.View.GONE
            mBinding.llFbLogin.visibility = if (ThirdSDKConfig.instance.showFb == 1) android.view.View.VISIBLE else android.view.View.GONE
            mBinding.llGoogleLogin.visibility = android.view.View.VISIBLE
            mBinding.tvOther.visibility = android.view.View.VISIBLE
            mBinding.ivOtherId.visibility = android.view.View.VISIBLE
        }
    }

    private fun scheduleBackgroundAnimation() {
        // The animation runs only in debug builds. post defers the setup until the view is
        // attached, and a software layer type is set before the asset folder and JSON are loaded.
        if (CommonUtil.isDebugBuild()) {
            mBinding.lottieView.post {
                mBinding.lottieView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                mBinding.lottieView.setImageAssetsFolder("anim_login_bg/images/")
                mBinding.lottieView.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
                mBinding.lottieView.setAnimation("anim_login_bg/anim_login_bg.json")
                mBinding.lottieView.playAnimation()
            }
        }
    }

    /**
     * Both handlers get every result whatever its request code, so each decides which results
     * belong to it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val message="onActivityResult: requestCode=$requestCode, resultCode=$resultCode, data=$data"
        LogUtils.debug(message)
        
        // 处理传统Google登录回调
        GoogleCredentialManagerSign.instance.handleActivityResult(requestCode, resultCode, data, googleLoginCallback)
        
        // 处理Facebook登录回调
        callbackManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pressing back clears the password held in the shared LoginVM and then pops this
        // destination. Because the callback is tied to viewLifecycleOwner, it is removed when the
        // view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, true) {
            getLoginVM().changePWD("")
            findNavController().popBackStack()
        }

        // This must run before any Facebook tap can act, because it creates callbackManager and
        // registers the result callback.
        initFacebookLogin()
        initClickListeners()
        setupEmptyHook()
        setupReserved()
        updateThirdLoginVisibility()
        scheduleBackgroundAnimation()
    }

    override fun generateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentLoginThirdV2Binding {
        // attachToParent is false because the fragment framework adds the returned view to its
        // container itself.
        return FragmentLoginThirdV2Binding.inflate(inflater, container, false)
    }
}

/*
 * Confirms an authorization request opened from a link that carries a code parameter. A logged-in
 * user sees their avatar, and tapping confirm binds the code through LoginVM.codeBindUser. A true
 * result sends the task to the background and closes the screen. A logged-out user is sent to
 * LoginActivity instead, along with the code and a marker extra.
 */
package com.chat.app.launcher

import android.content.Intent
import android.graphics.Color
import androidx.activity.viewModels
import com.blankj.utilcode.util.LogUtils
import com.chat.app.databinding.ActivityLauncherLinkBinding
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.imageload.DFImage
import com.chat.base.util.LoginUtils
import com.chat.base.util.statusbar.StatusBarCompat
import com.chat.login.R
import com.chat.login.ui.login.LoginActivity
import com.chat.login.ui.login.vm.LoginVM

class LauncherLinkActivity : BaseViewBindingActivity<ActivityLauncherLinkBinding>() {

    private val viewModel: LoginVM by viewModels()
    /**
     * Used as both the key and the value of the marker extra sent to LoginActivity.
     */
    private val authExtraKey = "formLinkAuth"

    override fun initView() {
        StatusBarCompat.setLightStatusBar(window, true)
        window.statusBarColor = Color.WHITE
        mTitleBar.setTitle(getString(R.string.s_app_auth), Color.parseColor("#000000"))
        mTitleBar.setBgColor(Color.WHITE)
        mTitleBar.setBackListener(com.chat.base.R.drawable.ic_back_black) { finish() }
        val uri = intent?.data //获取地址栏传来的参数
        val token = uri?.getQueryParameter("code") //读取code内容
        LogUtils.e("Scheme跳转 ${uri?.path}")
        val isLogin = LoginUtils.isLoggedIn()
        if (isLogin) {
            DFImage.displayRadius(
                mBinding.ivUserAvatar,
                LoginUtils.getAvatar(),
                com.chat.app.R.mipmap.ic_launcher
            )
        } else {
            val intent = Intent(this, LoginActivity::class.java)
            intent.putExtra(authExtraKey, authExtraKey)
            intent.putExtra("code", token)
            startActivity(intent)
            // finish() does not stop the rest of initView, so the click listener and observer
            // below are still set up.
            finish()
        }
        mBinding.confirmLoginText.setOnClickListener {
            // A missing code is sent as an empty string rather than skipping the call.
            viewModel.codeBindUser(token ?: "")
        }
        viewModel.codeBindUserResult.observe(this@LauncherLinkActivity) { bindResult ->
            if (bindResult == true) {
                // Backgrounding the whole task, rather than only finishing, leaves no screen of
                // this app in front after a successful bind.
                moveTaskToBack(true)
                finish()
            }
        }
    }

    override fun generateViewBinding() = ActivityLauncherLinkBinding.inflate(layoutInflater)
}

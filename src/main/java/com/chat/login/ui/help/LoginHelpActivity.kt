/*
 * Builds the login help screen: a header with a white title and a back arrow that closes the
 * screen, plus five tappable entries that each lead somewhere else. Forgot-password opens
 * phone-based password recovery and closes this screen. SMS-code-error and appeal both open the
 * same service and feedback web page. Help Q&A opens the detail screen, and contact us starts a
 * phone call through GlobalFun.
 */
package com.chat.login.ui.help

import android.content.Intent
import android.graphics.Color
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.constant.Api
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.GlobalFun.setOnNoDoubleClickListener
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.web.HtmlActivity
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginHelpBinding
import com.chat.login.ui.findpwd.FindPwdPhoneActivity

class LoginHelpActivity : BaseViewBindingActivity<ActivityLoginHelpBinding>() {

    override fun generateViewBinding(): ActivityLoginHelpBinding {
        return ActivityLoginHelpBinding.inflate(layoutInflater)
    }

    /**
     * Returns true so the screen has a header, whose title and back action initView sets up.
     */
    override fun hasHeader(): Boolean {
        return true
    }

    override fun initView() {
      mTitleBar.setTitle(getString(R.string.login_sign_change_help), Color.parseColor("#FFFFFF"), 24f, true)
        mTitleBar.setBackListener(com.chat.base.R.mipmap.ic_back_default){
           finish()
       }
        // Mirror the back arrow for right-to-left Arabic layout
        if (SharedPreferencesUtils.getInstance(this).getLanguage() == "ar") {
            // Flipping horizontally with scaleX -1 keeps the same image resource and only mirrors
            // it when drawn.
            mTitleBar.backView.scaleX = -1f
        }
        mBinding.tvForgetPwd.setOnNoDoubleClickListener {
            startActivity(Intent(this,FindPwdPhoneActivity::class.java))
            // Finishing after starting recovery takes this screen off the back stack, so going
            // back from recovery skips help.
            finish()
        }
        mBinding.tvSmsCodeError.setOnNoDoubleClickListener {
            // Opens the same page key as the appeal entry below.
            HtmlActivity.go(this, Api.getPageUrl("SERVICE_AND_FEEDBACK"))
        }
        mBinding.tvHelpQa.setOnNoDoubleClickListener {
            startActivity(Intent(this,LoginHelpDetailActivity::class.java))
        }
        mBinding.tvContactUs.setOnNoDoubleClickListener {
            GlobalFun.callPhone(this)
        }
        mBinding.tvAppeal.setOnNoDoubleClickListener {
            HtmlActivity.go(this, Api.getPageUrl("SERVICE_AND_FEEDBACK"))
        }
    }
}

/*
 * Shows the login help detail screen, whose content comes from its inflated layout; initView only
 * sets the title to the same help string the help screen uses.
 */
package com.chat.login.ui.help

import com.chat.base.base.BaseViewBindingActivity
import com.chat.login.R
import com.chat.login.databinding.ActivityLoginHelpDetailBinding

class LoginHelpDetailActivity : BaseViewBindingActivity<ActivityLoginHelpDetailBinding>() {

    override fun generateViewBinding(): ActivityLoginHelpDetailBinding {
        return ActivityLoginHelpDetailBinding.inflate(layoutInflater)
    }
    override fun initView() {
        mTitleBar.setTitle(getString(R.string.login_sign_change_help))
    }

}

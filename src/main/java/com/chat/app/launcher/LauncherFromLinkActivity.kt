/*
 * Handles an incoming link by passing its query parameters on to LauncherActivity, then closes
 * itself. A jump_type of onechat copies every query parameter into extras under the same names;
 * any other link forwards only its code parameter, as pid_code.
 */
package com.chat.app.launcher

import android.content.Intent
import android.graphics.Color
import com.chat.app.databinding.ActivityLauncherFromLinkBinding
import com.chat.base.R
import com.chat.base.base.BaseViewBindingActivity
import com.chat.base.util.statusbar.StatusBarCompat

class LauncherFromLinkActivity : BaseViewBindingActivity<ActivityLauncherFromLinkBinding>() {

    override fun initView() {
        StatusBarCompat.setLightStatusBar(window, true)
        window.statusBarColor = Color.WHITE
        mTitleBar.setBgColor(Color.WHITE)
        mTitleBar.setBackListener(R.drawable.ic_back_black) { finish() }
        val uri = intent?.data
        val jumpToken = uri?.getQueryParameter("code")
        val jumpType = uri?.getQueryParameter("jump_type")
        val jumpUserId = uri?.getQueryParameter("touid")
        // Example: ?jump_type=onechat&touid=5 gives extras jump_type and touid, while ?code=ab
        // gives only pid_code=ab.
        if(jumpType == "onechat"){
            val intent = Intent(this, LauncherActivity::class.java)
            // uri cannot be null here, since jumpType only equals onechat when uri exists.
            uri!!.queryParameterNames.forEach { name ->
                intent.putExtra(name, uri.getQueryParameter(name))
            }
            startActivity(intent)
        }else{
            val intent = Intent(this, LauncherActivity::class.java)
            intent.putExtra("pid_code", jumpToken)
            startActivity(intent)
        }
        // Finishing right away keeps this screen out of the back stack.
        finish()
    }

    override fun generateViewBinding() = ActivityLauncherFromLinkBinding.inflate(layoutInflater)
}

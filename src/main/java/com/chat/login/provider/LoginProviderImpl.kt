/*
 * Implements LoginProvider for the login module: logout, starting third-party auth, the area-code
 * picker and ARouter navigation to the login screens. loginOut closes the top activity and then
 * signs out of Facebook or Google, depending on the stored loginType. Google auth results are not
 * returned to the caller; they are posted as an AuthThirdEvent on the default EventBus.
 */
package com.chat.login.provider

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.chat.base.chatsocket.event.AuthThirdEvent
import com.chat.base.ktx.getTopActivity
import com.chat.base.provider.LoginProvider
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.login.ui.areacode.AreaCodeDialogActivity
import com.chat.login.utils.JVerificationUtils
import com.facebook.login.LoginManager
import org.greenrobot.eventbus.EventBus

/**
 * 登录相关provider
 */
class LoginProviderImpl : LoginProvider {
    /**
     * Intentionally empty; this provider needs no setup here.
     */
    override fun init(context: Context) {
    }

    override fun initJVerification(context: Context) {
        JVerificationUtils.checkContext(context)
    }

    override fun loginOut() {
        var currentTopActivity = getTopActivity()
        currentTopActivity?.finish()
        // The top activity is looked up again after finish, and that result is what the Google
        // sign-out branch receives.
        currentTopActivity = getTopActivity()
        // "03" signs out of Facebook and "04" signs out of Google. A null or any other type only
        // finishes the activity.
        if (LoginUtils.getUserInfo()?.loginType != null) {
            if (LoginUtils.getUserInfo()?.loginType == "03") {
                LoginManager.getInstance().logOut()
            } else if (LoginUtils.getUserInfo()?.loginType == "04") {
                currentTopActivity?.let { signOutGoogle(it) }
            }
        }
    }

    override fun selectGender() {
        super.selectGender()
    }

    override fun showPickAreaCodeDialog(
        context: Context,
        callBack: (Int) -> Unit
    ) {
        // Converts the picked entry's area_code to Int, defaulting to 1 when it is null; a null
        // area_code makes the call callBack(1).
        AreaCodeDialogActivity(context) { callBack(it.area_code?.toInt() ?: 1) }.show()
    }

    override fun toGoogleAuth(context: Context) {
        com.chat.login.ui.login.GoogleCredentialManagerSign.startLogin(context, object :
            com.chat.login.ui.login.GoogleCredentialManagerSign.GoogleLoginCallBack {
            override fun onLoginStarted() {
                super.onLoginStarted()
            }

            override fun onIdToken(idToken: String) {
                // The "4" tag goes out with the ID token so that EventBus subscribers can tell
                // which provider produced it.
                val event = AuthThirdEvent("4", idToken)
                EventBus.getDefault().post(event)

            }

            override fun onError(msg: String) {
                // On failure, only a toast is shown and no event is posted.
                ToastUtils.show(msg)
            }

        })
    }

    /**
     * 退出google
     */
    fun signOutGoogle(activity: Activity?) {
        com.chat.login.ui.login.GoogleCredentialManagerSign.signOut()
    }

    override fun toLogin() {
        ARouter.getInstance().build("/login/login_activity").navigation()

    }

    override fun toTTLogin(type:String) {
        // The caller's type is passed to the target screen as the "type" extra.
        ARouter.getInstance().build("/login/login_tt_activity")
            .withString("type",type)
            .navigation()
    }

    override fun selectGender(nickName: String) {
        // Opens the gender screen with the given nickname in the "nickName" extra.
        ARouter.getInstance().build("/login/gender_select_activity")
            .withString("nickName",nickName)
            .navigation()
    }
}

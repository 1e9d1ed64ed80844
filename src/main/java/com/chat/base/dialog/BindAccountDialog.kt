/*
 * Shows a centered popup whose confirm and cancel buttons both just close it. When the popup is
 * created, it logs out any current Facebook login. It then registers callbacks on a freshly
 * created callback manager; these callbacks only log, and on error they also toast.
 */
package com.chat.base.dialog

import android.app.Activity
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.databinding.LayoutBindAccountBinding
import com.chat.base.util.ScreenUtils
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.lxj.xpopup.core.CenterPopupView

class BindAccountDialog(
    activity: Activity,
    private val authFb: (String) -> Unit,
    private val authGoogle: () -> Unit,
) : CenterPopupView(activity) {
    /**
     * Inflated lazily with centerPopupContainer as parent but not attached, so the root gets
     * layout params from that parent and addInnerContent adds it itself.
     */
    private val mBinding by lazy { LayoutBindAccountBinding.inflate(LayoutInflater.from(context), centerPopupContainer, false) }

    override fun addInnerContent() {
        contentView = mBinding.root
        // The cast relies on the container producing FrameLayout.LayoutParams; setting gravity
        // before addView keeps the content centered.
        val layoutParams = contentView.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, layoutParams)
    }

    override fun getMaxWidth(): Int {
        // Lets the popup be as wide as the screen.
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.setOnClickListener {
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }

        // Logging out first drops any cached Facebook session, so a later login does not reuse the
        // previous account.
        LoginManager.getInstance().logOut()
        val mCallbackManager = CallbackManager.Factory.create()
        LoginManager.getInstance().registerCallback(mCallbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                Log.e("Woho", "onSuccess: facebook")
            }

            override fun onCancel() {
                Log.e("Woho", "onCancel: facebook")
            }

            override fun onError(exception: FacebookException) {
                Log.e("Woho", "onError: facebook ${exception.message}")
                // Only the error path gives the user visible feedback; success and cancel are just
                // logged.
                ToastUtils.showShort("onError ${exception.message}")
            }

        })
    }
}

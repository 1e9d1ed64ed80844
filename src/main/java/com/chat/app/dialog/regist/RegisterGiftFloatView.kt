/*
 * Shows a floating gift entry pinned to the bottom end of the screen through the shared
 * RegisterGiftFloatingManager, and reports taps on the view and on its close button through two
 * callbacks. show() registers the view with the manager and wires the clicks, and the close path
 * clears isShowing and asks the manager to remove it.
 */
package com.chat.app.dialog.regist

import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.blankj.utilcode.util.SizeUtils
import com.chat.app.databinding.DialogRegisterGiftFloatViewBinding
import com.chat.base.base.BaseApp
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.welritra.floatingview.FloatingMagnetView

/**
 * Built on the application context from BaseApp, so it holds no activity context. Because the
 * callbacks follow defaulted parameters, Kotlin callers name them.
 */
class RegisterGiftFloatView @JvmOverloads constructor(
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    private val clickCallback: (() -> Unit),
    private val closeCallback: (() -> Unit)
) : FloatingMagnetView(BaseApp.instance.applicationContext, attrs, defStyleAttr) {

    val mBinding by lazy {
        DialogRegisterGiftFloatViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Guards show() against adding the view twice. Only the close button path resets it, so after
     * a close, show() can add the view again.
     */
    private var isShowing = false

    private fun closeFloatView(){
        isShowing = false
        RegisterGiftFloatingManager.get().remove(this)
    }

    fun show() {
        if (isShowing) return

        // isShowing is set even when the manager has no container yet. The manager then holds the
        // view and adds it on its next attach.
        isShowing = true
        val floatManager = RegisterGiftFloatingManager.get()
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM or Gravity.END
        )
        // 16 dp from the end edge and 109 dp from the bottom, converted to pixels. These params
        // replace the manager's defaults.
        layoutParams.setMargins(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(109f))
        floatManager.add(this, layoutParams)

        setOnNoDoubleClickListener {
            clickCallback.invoke()
        }
        // First use of mBinding here inflates the layout into this view, after the view has
        // already been handed to the manager.
        mBinding.ivClose.setOnNoDoubleClickListener {
            closeCallback.invoke()
            closeFloatView()
        }
    }

}

/*
 * Shows a centered XPopup confirmation dialog built from its own data-bound layout. Constructor
 * values are stored, then onCreate fills the title, content and button labels once, hides an empty
 * title or content and, on request, the cancel button, and wires the clicks. There are no setters
 * or view accessors, so all texts and listeners must be given at construction.
 */
package com.chat.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.databinding.LayoutExitConfirmDialogBinding
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class ExitConfirmDialog(
        mContext: Context,
        title: CharSequence? = null,
        content: CharSequence? = null,
        cancelText: CharSequence = StringUtils.getString(R.string.rc_cancel),
        confirmText: CharSequence = StringUtils.getString(R.string.rc_confirm),
        private val isHideCancel: Boolean = false,
        private var cancelListener: OnCancelListener? = null,
        private var confirmListener: OnConfirmListener? = null
) : CenterPopupView(mContext) {

    private var title: CharSequence?
    private var content: CharSequence?
    private var cancelText: CharSequence
    private var confirmText: CharSequence

    /**
     * Inflated against centerPopupContainer but not attached, so the root carries params from that
     * parent, which addInnerContent then centers and adds.
     */
    private val mBinding: LayoutExitConfirmDialogBinding by lazy {
        LayoutExitConfirmDialogBinding.inflate(
                LayoutInflater.from(
                        mContext
                ), centerPopupContainer, false
        )
    }

    init {
        this.title = title
        this.content = content
        this.cancelText = cancelText
        this.confirmText = confirmText
    }

    override fun addInnerContent() {
        val layoutParams = mBinding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(mBinding.root, layoutParams)
    }

    override fun getMaxHeight(): Int {
        // A missing popupInfo gives 0. A stored 0 falls back to 80% of the app height, so 2400 px
        // becomes 1920.
        val maxHeight = popupInfo?.maxHeight ?: return 0
        return if (maxHeight == 0) (XPopupUtils.getAppHeight(context) * 0.8).toInt() else maxHeight
    }

    override fun getMaxWidth(): Int {
        // This is the screen width in pixels minus a fixed 24, so a 1080 px wide screen caps the
        // dialog at 1056 px.
        return ScreenUtils.getScreenWidth() - 24
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvCancel.setOnNoDoubleClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
        // Confirm dismisses only when popupInfo.autoDismiss is set, unlike cancel, which always
        // dismisses after notifying its listener.
        mBinding.tvConfirm.setOnNoDoubleClickListener {
            confirmListener?.onConfirm()
            if (popupInfo.autoDismiss) dismiss()
        }

        if (!TextUtils.isEmpty(title)) {
            mBinding.tvTitle.text = title
        } else {
            XPopupUtils.setVisible(mBinding.tvTitle, false)
        }
        if (!TextUtils.isEmpty(content)) {
            mBinding.tvContent.text = content
        } else {
            XPopupUtils.setVisible(mBinding.tvContent, false)
        }
        // Empty button texts keep the layout's default labels.
        if (!TextUtils.isEmpty(cancelText)) {
            mBinding.tvCancel.text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mBinding.tvConfirm.text = confirmText
        }
        if (isHideCancel) {
            XPopupUtils.setVisible(mBinding.tvCancel, false)
        }
    }
}

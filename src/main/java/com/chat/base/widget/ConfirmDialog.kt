/*
 * Builds a centered XPopup confirmation dialog from a data-bound layout, with an optional title
 * and content, cancel and confirm buttons, and a listener for each button. The constructor and the
 * chained setters only store texts and listeners in fields. onCreate reads them once to fill the
 * views, hide an empty title or content, hide the cancel button on request, and wire the clicks.
 * Setters therefore take effect only if called before the popup is created; after that, callers
 * must change the exposed TextViews directly.
 */
package com.chat.base.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.databinding.LayoutConfirmDialogBinding
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.lxj.xpopup.core.CenterPopupView
import com.lxj.xpopup.interfaces.OnCancelListener
import com.lxj.xpopup.interfaces.OnConfirmListener
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class ConfirmDialog(
    mContext: Context,
    title: CharSequence? = null,
    content: CharSequence? = null,
    cancelText: CharSequence = StringUtils.getString(R.string.rc_cancel),
    confirmText: CharSequence = StringUtils.getString(R.string.rc_confirm),
    private val isHideCancel: Boolean = false,
    private var cancelListener: OnCancelListener? = null,
    private var confirmListener: OnConfirmListener? = null
) : CenterPopupView(mContext) {

    /**
     * These are mutable copies of the constructor texts, so the setters below can replace them
     * before onCreate applies them.
     */
    private var title: CharSequence?
    private var content: CharSequence?
    private var cancelText: CharSequence
    private var confirmText: CharSequence

    /**
     * Each accessor reads the lazy binding, so touching one inflates the layout early if the popup
     * has not already done so.
     */
    val titleTextView: TextView
        get() = mBinding.tvTitle
    val contentTextView: TextView
        get() = mBinding.tvContent
    val confirmTextView: TextView
        get() = mBinding.tvConfirm
    val cancelTextView: TextView
        get() = mBinding.tvCancel

    /**
     * Inflated against centerPopupContainer without attaching, so the root gets layout params
     * generated by that parent, which addInnerContent then reuses.
     */
    private val mBinding: LayoutConfirmDialogBinding by lazy {
        LayoutConfirmDialogBinding.inflate(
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
        // The cast expects the container to produce FrameLayout params. Centering them keeps a
        // root smaller than the container in its middle.
        val layoutParams = mBinding.root.layoutParams as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(mBinding.root, layoutParams)
    }

    override fun getMaxHeight(): Int {
        // A missing popupInfo yields 0. A stored 0 means unset and becomes 80% of the app height,
        // so 2000 px gives 1600. Any other value is used as given.
        val maxHeight = popupInfo?.maxHeight ?: return 0
        return if (maxHeight == 0) (XPopupUtils.getAppHeight(context) * 0.8).toInt() else maxHeight
    }

    override fun onCreate() {
        super.onCreate()
        // Lets clickable spans in the content text respond to taps.
        mBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        // Cancel always dismisses after notifying its listener. Confirm dismisses only when
        // popupInfo.autoDismiss is set, so a caller can keep the dialog open.
        mBinding.tvCancel.setOnNoDoubleClickListener {
            cancelListener?.onCancel()
            dismiss()
        }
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
        // An empty cancel or confirm text leaves the layout's own button label in place instead of
        // blanking it.
        if (!TextUtils.isEmpty(cancelText)) {
            mBinding.tvCancel.text = cancelText
        }
        if (!TextUtils.isEmpty(confirmText)) {
            mBinding.tvConfirm.text = confirmText
        }
        if (isHideCancel) {
            XPopupUtils.setVisible(mBinding.tvCancel, false)
        }
        applyTheme()
    }

    fun setTitleContent(title: CharSequence?, content: CharSequence): ConfirmDialog {
        this.title = title
        this.content = content
        return this
    }

    fun setListener(
        confirmListener: OnConfirmListener?,
        cancelListener: OnCancelListener?
    ): ConfirmDialog {
        this.cancelListener = cancelListener
        this.confirmListener = confirmListener
        return this
    }

    fun setCancelText(cancelText: CharSequence): ConfirmDialog {
        this.cancelText = cancelText
        return this
    }

    fun setConfirmText(confirmText: CharSequence): ConfirmDialog {
        this.confirmText = confirmText
        return this
    }
}

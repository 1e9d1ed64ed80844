/*
 * Bottom sheet offering teen mode, with close, open-teen-mode and verify buttons. The open and
 * verify buttons call their callbacks, and every button then dismisses. dismissCallback runs from
 * onDismiss rather than from the buttons, so the caller is told about each closing, whichever
 * button caused it.
 */
package com.chat.app.dialog

import android.content.Context
import android.view.LayoutInflater
import com.chat.app.databinding.DialogTeenLayoutBinding
import com.chat.base.ktx.GlobalFun
import com.lxj.xpopup.core.BottomPopupView

/**
 * 青少年弹窗
 */
class TeenDialog(
    mContext: Context,
    private val hasAuth: Boolean,
    private val openTeenModel: () -> Unit,
    private val verify: () -> Unit,
    private val dismissCallback: () -> Unit,
) : BottomPopupView(mContext) {

    private val mBinding: DialogTeenLayoutBinding by lazy {
        DialogTeenLayoutBinding.inflate(LayoutInflater.from(mContext), bottomPopupContainer, false)
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        // When hasAuth is true, the verify label is replaced by a single space. The button shows
        // blank but keeps its click listener.
        if (hasAuth) {
            mBinding.tvVerify.text = " "
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.ivClose) {
            dismiss()
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvOpenTeen) {
            openTeenModel()
            dismiss()
        }
        GlobalFun.setOnNoDoubleClickListener(mBinding.tvVerify) {
            // verify() runs before dismiss(), so it always precedes dismissCallback, which fires
            // later from onDismiss.
            verify()
            dismiss()
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        dismissCallback.invoke()
    }

}

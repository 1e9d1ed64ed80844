/*
 * Bottom popup where the user types a custom gift count. On confirm, a non-empty count above zero
 * is passed to onNumChanged and the popup closes, and onDismiss runs whenever dismiss is called.
 */
package com.chat.base.gift

import android.content.Context
import android.text.InputFilter
import android.view.LayoutInflater
import com.blankj.utilcode.util.KeyboardUtils
import com.chat.base.databinding.DialogGiftSetnumBinding
import com.lxj.xpopup.core.BottomPopupView

class NewGiftSetNumDialog(
    mContext: Context,
    private val onNumChanged: (Int) -> Unit,
    private val onDismiss: () -> Unit
) : BottomPopupView(mContext) {


    /**
     * Inflated without attaching; addInnerContent places it in the container.
     */
    private val mBinding: DialogGiftSetnumBinding by lazy {
        DialogGiftSetnumBinding.inflate(
            LayoutInflater.from(context), bottomPopupContainer, false
        )
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun beforeShow() {
        super.beforeShow()
        // Cleared on each show so an earlier entry does not carry over.
        mBinding.inputEditText.setText("")
    }

    override fun dismiss() {
        onDismiss()
        super.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Four characters keep any digit-only entry at or below 9999.
        mBinding.inputEditText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
        mBinding.confirmText.setOnClickListener {
            KeyboardUtils.hideSoftInput(mBinding.inputEditText)
            if (mBinding.inputEditText.text.isNullOrEmpty()) return@setOnClickListener
            // Zero is ignored, and the popup stays open for another entry.
            if (mBinding.inputEditText.text.toString().toInt() <= 0) return@setOnClickListener
            onNumChanged(mBinding.inputEditText.text.toString().toInt())
            dismiss()
        }
    }
}

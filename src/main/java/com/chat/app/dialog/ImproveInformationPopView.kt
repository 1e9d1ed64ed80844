/*
 * Centered confirm/cancel popup. Confirming opens the Flutter page named editInfoPage through the
 * Flutter provider and then dismisses. Cancelling only dismisses.
 */
package com.chat.app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.chat.app.databinding.DialogImproveInformationPopLayoutBinding
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.ScreenUtils
import com.lxj.xpopup.core.CenterPopupView

class ImproveInformationPopView(context: Context) : CenterPopupView(context) {
    /**
     * Inflated against centerPopupContainer without attaching, which gives the root the
     * FrameLayout.LayoutParams that addInnerContent casts.
     */
    private val mBinding: DialogImproveInformationPopLayoutBinding by lazy {
        DialogImproveInformationPopLayoutBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer,
            false
        )
    }

    override fun addInnerContent() {
        contentView = mBinding.root
        val inputParams = contentView.layoutParams as FrameLayout.LayoutParams
        inputParams.gravity = Gravity.CENTER
        centerPopupContainer.addView(contentView, inputParams)
    }

    /**
     * Lets the popup span the whole screen width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.screenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvConfirm.setOnClickListener {
            // The page jump is requested before dismiss(), so it happens even though the popup
            // closes right after.
            ProviderUtil.getFlutterProvider().jumpFlutterPage("editInfoPage")
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}

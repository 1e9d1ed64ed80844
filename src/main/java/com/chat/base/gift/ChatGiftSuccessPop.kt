/*
 * Shows a centered popup holding one image. The image view is built lazily at full width and
 * wrap-content height, added to the popup's center container, and filled from the given URL when
 * the popup is created.
 */
package com.chat.base.gift

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

import com.chat.base.imageload.DFImage
import com.lxj.xpopup.core.CenterPopupView

class ChatGiftSuccessPop(val mContext: Context, private val giftImgUrl: String) :
    CenterPopupView(mContext) {

    /**
     * Because creation is lazy, addInnerContent and onCreate both work on the same ImageView
     * instance.
     */
    private val mImageView: ImageView by lazy {
        ImageView(mContext).apply {
            layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                    .apply {
                        gravity = Gravity.CENTER
                    }
        }
    }


    override fun onCreate() {
        super.onCreate()
        DFImage.displayImage(mImageView, giftImgUrl)
    }

    override fun onDismiss() {
        super.onDismiss()
    }


    override fun addInnerContent() {
        centerPopupContainer.addView(mImageView)
    }

}

/*
 * Shows a bubble popup attached to an anchor view, built on XPopup's BubbleAttachPopupView. The
 * library calls addInnerContent to put the lazily inflated binding root into bubbleContainer.
 * onCreate then sets the bubble and arrow sizes in dp, and isShowUpToTarget places the popup above
 * its target.
 */
package com.chat.login.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.chat.login.databinding.LayoutBubbleViewBinding
import com.lxj.xpopup.core.BubbleAttachPopupView
import com.lxj.xpopup.util.XPopupUtils

@SuppressLint("ViewConstructor")
class BubblePopupView (private val mContext: Context): BubbleAttachPopupView(mContext) {

    private val mBinding: LayoutBubbleViewBinding by lazy {
        // Inflated with attachToRoot false, so addInnerContent does the actual adding.
        LayoutBubbleViewBinding.inflate(LayoutInflater.from(mContext), bubbleContainer, false)
    }

    override fun addInnerContent() {
        bubbleContainer.addView(mBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        // ARGB hex: black with alpha 0xE6, about 90% opaque.
        val bgColor = Color.parseColor("#E6000000")
        setBubbleBgColor(bgColor)
        setBubbleRadius(XPopupUtils.dp2px(context, 18f))
        setArrowWidth(XPopupUtils.dp2px(context, 9f))
        setArrowHeight(XPopupUtils.dp2px(context, 7f))
        setArrowRadius(XPopupUtils.dp2px(context, 2f))
    }



    override fun isShowUpToTarget(): Boolean {
        return true
    }
}

/*
 * Shows a fixed-height alert popup nearly as wide as the screen. Tapping the message text
 * dismisses it and runs the confirm callback, while the close icon only dismisses it. The callback
 * is optional: without setConfirmCallback, confirming just closes the popup.
 */
package com.chat.im.view

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import com.blankj.utilcode.util.SizeUtils
import com.chat.base.util.DialogUtils
import com.chat.base.util.DisplayUtil
import com.chat.im.databinding.ChatNewTypeAlertViewBinding

class VersionPopupWindow : PopupWindow {
    var binding: ChatNewTypeAlertViewBinding? = null

    private var confirmCallback: Runnable? = null

    constructor(context: Context) {
        initView(context)
    }

    fun initView(context: Context) {
        binding = ChatNewTypeAlertViewBinding.inflate(LayoutInflater.from(context))
        contentView = binding?.root
        // For example, a 1080px landscape width at density 3 gives 1080 - 96 = 984px, leaving 16dp
        // on each side when the popup is centered.
        width = DisplayUtil.getLandscapeScreenWidth(context) - SizeUtils.dp2px(32f)
        height = SizeUtils.dp2px(64f)
        isTouchable = true
        isOutsideTouchable = true
        setBackgroundDrawable(
            BitmapDrawable(
                context.resources
            )
        )
        // Measures the content at the fixed size before showing, so its measured width and height
        // match the popup.
        contentView.measure(
            DialogUtils.toMeasureSpec(width),
            DialogUtils.toMeasureSpec(
                height
            )
        )
        binding?.closeAlertIcon?.setOnClickListener {
            onCloseClick(it)
        }
        binding?.updateMsgText?.setOnClickListener {
            onConfirmClick(it)
        }
    }

    /**
     * Dismisses before running the callback, so whatever the callback opens is not covered by this
     * popup.
     */
    fun onConfirmClick(view: View) {
        dismiss()
        confirmCallback?.run()
    }

    fun onCloseClick(view: View) {
        dismiss()
    }

    fun setConfirmCallback(runnable: Runnable) {
        confirmCallback = runnable
    }

}

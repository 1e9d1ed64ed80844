/*
 * Bottom popup strip, at most 74 dp tall, whose colour and hint text switch between two looks as
 * callers report the close-drag state through changeBottomCloseView.
 */
package com.chat.flutterlib.dialog

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.chat.base.R
import com.chat.base.util.SizeUtils
import com.chat.flutterlib.databinding.DialogViewBottomCloseRoomBinding
import com.lxj.xpopup.core.BottomPopupView

class AreaCloseRoomDialog(context: Context) : BottomPopupView(context) {

    /**
     * Holds the last state applied and starts false, so a first call with false changes nothing
     * and the layout keeps its inflated look.
     */
    var currentModel = false

    private val mBinding by lazy {
        DialogViewBottomCloseRoomBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun getMaxHeight(): Int = SizeUtils.dpToPx(74f)

    fun changeBottomCloseView(isCloseM:Boolean) {
        // Returning early on an unchanged state stops every repeated call from setting the colour
        // and text again.
        if (currentModel == isCloseM) {
            return
        }
        currentModel = isCloseM
        if (isCloseM) {
            mBinding.contentBg.setBackgroundColor(Color.parseColor("#FF4545"))
            mBinding.desContent.text = context.getString(R.string.letgo_to_close)
        }else {
            mBinding.contentBg.setBackgroundColor(Color.parseColor("#FF8F8F"))
            mBinding.desContent.text = context.getString(R.string.drag_to_close)
        }
    }
}

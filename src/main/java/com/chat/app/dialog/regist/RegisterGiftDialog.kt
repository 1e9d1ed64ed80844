/*
 * Shows a centered popup listing registration gifts, and sizes and lays it out by how many gifts
 * it is given. The binding is built lazily on first use in addInnerContent, which also fixes the
 * grid, the padding and the header image height. onCreate then wires the close and receive buttons
 * to the two callbacks.
 */
package com.chat.app.dialog.regist

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.chat.app.bean.GiftEntity
import com.chat.app.databinding.DialogRegisterGiftLayoutBinding
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.ScreenUtils
import com.chat.base.util.SizeUtils
import com.lxj.xpopup.core.CenterPopupView

/**
 * giftList is read once for the layout decisions and is handed to RegisterGiftAdapter as the same
 * list instance.
 */
class RegisterGiftDialog(
    private val context: Context,
    private val giftList: MutableList<GiftEntity>,
    private val receiveListener: (() -> Unit),
    private val dismissListener: (() -> Unit)
) : CenterPopupView(context) {


    private val mBinding: DialogRegisterGiftLayoutBinding by lazy {
        DialogRegisterGiftLayoutBinding.inflate(
            LayoutInflater.from(context),
            centerPopupContainer,
            false
        ).also {
            // Height scales a 375-wide design to the screen: on a 1080 px screen, 1080 / 375 * 434
            // = 1249.92, truncated to 1249 for more than three gifts, and 1080 / 375 * 336 =
            // 967.68, giving 967 otherwise.
            val height = if (giftList.size > 3) {
                (ScreenUtils.getScreenWidth() / 375F * 434f).toInt()
            } else {
                (ScreenUtils.getScreenWidth() / 375F * 336f).toInt()
            }
            it.ivBgPic.layoutParams.height = height
            // Layout is chosen once, when the lazy binding is first read, so later changes to
            // giftList's size do not switch between these branches.
            if (giftList.size > 3) {
                // more than three gifts: two columns
                it.listContent.layoutManager = GridLayoutManager(
                    it.listContent.context, 2, GridLayoutManager.VERTICAL, false
                )
                it.listContent.setPadding(
                    SizeUtils.dpToPx(38f), SizeUtils.dpToPx(10f), SizeUtils.dpToPx(38f),
                    SizeUtils.dpToPx(8f)
                )
                it.listContent.adapter = RegisterGiftAdapter(giftList)
            } else {
                // up to three gifts: all in one row
                it.listContent.layoutManager = GridLayoutManager(
                    it.listContent.context,
                    giftList.size,
                    GridLayoutManager.VERTICAL,
                    false
                )
                // The span count equals the gift count, so one, two or three gifts each sit in a
                // single row. With three, side padding shrinks to 6 dp, while one or two keep the
                // 38 dp sides of the two-column case.
                if (giftList.size == 3) {
                    it.listContent.setPadding(
                        SizeUtils.dpToPx(6f), SizeUtils.dpToPx(14f), SizeUtils.dpToPx(6f),
                        SizeUtils.dpToPx(9f)
                    )
                } else {
                    it.listContent.setPadding(
                        SizeUtils.dpToPx(38f), SizeUtils.dpToPx(14f), SizeUtils.dpToPx(38f),
                        SizeUtils.dpToPx(9f)
                    )
                }
                it.listContent.adapter = RegisterGiftAdapter(giftList)
            }
        }
    }

    override fun addInnerContent() {
        contentView = mBinding.root
        // Inflating with centerPopupContainer as parent, without attaching, gives the root layout
        // params generated by that container, and this cast depends on them. Gravity then centers
        // the content both ways.
        val params = contentView.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        centerPopupContainer.addView(contentView, params)
    }

    /**
     * Reports the full screen width as the popup's maximum width.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }


    override fun onCreate() {
        super.onCreate()
        // Close passes dismissListener to dismissWith. The receive button calls receiveListener
        // first and then a plain dismiss, so dismissListener is not invoked on that path.
        mBinding.ivClose.setOnNoDoubleClickListener {
            dismissWith {
                dismissListener.invoke()
            }
        }
        mBinding.ivReceiveBtn.setOnNoDoubleClickListener {
            receiveListener.invoke()
            dismiss()
        }
    }
}

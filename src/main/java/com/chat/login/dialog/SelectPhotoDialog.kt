/*
 * Bottom sheet with take-photo, choose-from-album and cancel options. Each choice first runs the
 * caller's lambda and then dismisses the sheet, while cancel only dismisses it.
 */
package com.chat.login.dialog

import android.content.Context
import android.view.LayoutInflater
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.login.databinding.DialogSelectPhotoBinding
import com.lxj.xpopup.core.BottomPopupView

class SelectPhotoDialog(
    mContext: Context,
    private val onTakePhoto: () -> Unit,
    private val onSelectAlbum: () -> Unit
) : BottomPopupView(mContext) {

    private val mBinding: DialogSelectPhotoBinding by lazy {
        DialogSelectPhotoBinding.inflate(LayoutInflater.from(context), bottomPopupContainer, false)
    }

    override fun addInnerContent() {
        bottomPopupContainer.addView(mBinding.root)
    }

    override fun onCreate() {
        super.onCreate()
        mBinding.tvTakePhoto.setOnNoDoubleClickListener {
            // The callback runs before dismiss, so the caller acts while the sheet is still open.
            onTakePhoto.invoke()
            dismiss()
        }
        mBinding.tvSelectAlbum.setOnNoDoubleClickListener {
            onSelectAlbum.invoke()
            dismiss()
        }
        mBinding.tvCancel.setOnNoDoubleClickListener {
            dismiss()
        }
    }
}

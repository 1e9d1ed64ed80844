/*
 * Shows a centered dialog from dialog_clear_cache with cancel and confirm buttons. Both buttons
 * dismiss it, and only confirm then calls the ActionListener. tvContent is bound in convertView,
 * so setDialogContent takes effect only after the view has been converted.
 */
package com.chat.app.dialog

import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.chat.base.R
import com.chat.base.base.im.mvvmbase.BaseVMNiceDialog
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

class ClearCacheDialog : BaseVMNiceDialog<BaseViewModel, ViewDataBinding>() {
    init {
        setWidth(295)
        setAnimStyle(R.style.CommonCenterDialogStyle)
    }

    interface ActionListener {
        fun onConfirm()
    }

    private var listener: ActionListener? = null

    fun setListener(listener: ActionListener?) {
        this.listener = listener
    }

    var tvContent: TextView? = null
    override fun intLayoutId(): Int {
        return com.chat.app.R.layout.dialog_clear_cache
    }

    override fun convertView(viewHolder: ViewHolder?, baseNiceDialog: BaseNiceDialog?) {
        super.convertView(viewHolder, baseNiceDialog)
        tvContent = viewHolder?.getView(com.chat.app.R.id.tv_content)
        var tvCancel = viewHolder?.getView<TextView>(com.chat.app.R.id.tv_cancel)
        var tvConfirm = viewHolder?.getView<TextView>(com.chat.app.R.id.tv_confirm)
        tvCancel?.setOnClickListener {
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            dismiss()
            // The dialog is dismissed before the listener runs, so the listener works with a
            // dialog that is already closing.
            listener?.onConfirm()
        }
    }

    fun setDialogContent(content: String) {
        // Before convertView has run, tvContent is null and the text is silently dropped.
        tvContent?.setText(content)
    }

}

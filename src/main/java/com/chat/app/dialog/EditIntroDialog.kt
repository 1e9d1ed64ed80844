/*
 * Lets the user edit the intro in a centered dialog. The content property fills the field, and
 * confirm trims the input. Empty text gets a toast and stops there; any other text goes through
 * EditInfoViewModel. The reply is observed with this dialog as lifecycle owner. On success the
 * listener receives the new text, the server message is shown and the dialog closes. On failure
 * only the message is shown and the dialog stays open.
 */
package com.chat.app.dialog

import android.text.TextUtils
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.im.mvvmbase.BaseVMNiceDialog
import com.chat.base.util.ToastUtils
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

class EditIntroDialog : BaseVMNiceDialog<EditInfoViewModel, ViewDataBinding>() {

    init {
        setWidth(295)
        setAnimStyle(R.style.CommonCenterDialogStyle)
    }

    interface ActionListener {
        fun onEditSuccess(content: String)
    }

    var listener: ActionListener? = null

    /**
     * Set this before the view is converted, since convertView copies it into the field only once.
     */
    var content: String = ""

    override fun intLayoutId(): Int {
        return com.chat.app.R.layout.dialog_edit_intro
    }

    override fun convertView(viewHolder: ViewHolder?, baseNiceDialog: BaseNiceDialog?) {
        super.convertView(viewHolder, baseNiceDialog)
        var etIntro = viewHolder?.getView<EditText>(com.chat.app.R.id.et_intro)
        var tvCancel = viewHolder?.getView<TextView>(com.chat.app.R.id.tv_cancel)
        var tvConfirm = viewHolder?.getView<TextView>(com.chat.app.R.id.tv_confirm)
        etIntro?.setText(content)
        tvCancel?.setOnClickListener {
            dismiss()
        }
        tvConfirm?.setOnClickListener {
            // This local shadows the content property, so the property keeps its earlier value
            // after an edit.
            val content = etIntro?.text.toString().trim()
            if (TextUtils.isEmpty(
                    content
                )
            ) {
                ToastUtils.showShort(StringUtils.getString(R.string.rich_profile_making_everyone_meet_you))
                return@setOnClickListener
            }
            setIntro(content)
        }
    }

    fun setIntro(content: String) {
        // Each confirm tap creates a fresh LiveData and attaches a new observer to it.
        viewModel.setIntro(content).observe(this, Observer {
            if (it.isSuccess) {
                listener?.onEditSuccess(content)
                ToastUtils.showShort(it.msg)
                dismiss()
            } else {
                ToastUtils.showShort(it.msg)
            }
        })
    }
}

/*
 * Shows a one-button notice dialog: content is copied into tvContent when the view is built, so it
 * must be set before showing, and btnSure dismisses the dialog.
 */
package com.chat.im.utils.dialog

import com.chat.im.R
import com.othershe.nicedialog.BaseNiceDialog
import com.othershe.nicedialog.ViewHolder

class FamilyNoticeSureAlertDialog : BaseNiceDialog() {

    var content: String? = null

    override fun intLayoutId(): Int {
        return R.layout.chat_union_notice_sure_dialog
    }

    override fun convertView(holder: com.othershe.nicedialog.ViewHolder?, dialog: BaseNiceDialog?) {
        holder?.setText(R.id.tvContent, content)
        holder?.setOnClickListener(R.id.btnSure) { dismiss() }
    }
}

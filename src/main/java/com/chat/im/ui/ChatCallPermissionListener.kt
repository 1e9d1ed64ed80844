/*
 * Handles the result of a permission request for chat calls: a grant does nothing here, while a
 * denial shows a short toast saying recording permission was refused.
 */
package com.chat.im.ui

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.chat.base.jurisdiction.JurisdictionUtils
import com.chat.im.R

internal class ChatCallPermissionListener : JurisdictionUtils.ActionListener {
    override fun hasPermission() {

    }

    override fun requstFaild() {
        ToastUtils.showShort(
            StringUtils.getString(
                R.string.denied_recording_permission_not_use_related_functions
            )
        )
    }
}

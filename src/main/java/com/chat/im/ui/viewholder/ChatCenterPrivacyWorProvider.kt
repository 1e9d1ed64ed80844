/*
 * Shows the privacy warning item (view type -2) and attaches a tap handler to its real-name text.
 * The handler checks the stored realname_status; when it is "0" or empty, a tap opens the
 * /app/auth_name_activity route through ARouter, passing the saved mobile number.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.util.SPUtils
import com.chat.im.R

class ChatCenterPrivacyWorProvider(private var context: Context, data: MutableList<*>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    private var dataList = data
    override fun viewType(): Int {
        return -2
    }

    override fun layout(): Int {
        return R.layout.item_chat_center_privacy_warning
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        val tvRealName = helper.getView<TextView>(R.id.tv_real_name)
        tvRealName?.setOnClickListener {
            // The status is read at tap time, not at bind time, so a change made after the item is
            // shown still applies.
            val realNameStatus = SPUtils.getDefaultInstance().getString("realname_status")
            // TextUtils.isEmpty is true for both null and "", so an unset preference also leads to
            // the real-name screen.
            if (realNameStatus == "0" || TextUtils.isEmpty(realNameStatus)) {
                ARouter.getInstance()
                    .build("/app/auth_name_activity")
                    .withString("mobile", SPUtils.getDefaultInstance().getString("mobile"))
                    .navigation()
            } else if (realNameStatus == "2") {

            }

        }
    }
}

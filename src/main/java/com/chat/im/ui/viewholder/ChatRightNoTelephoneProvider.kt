/*
 * Shows a fixed notice on the current user's side that calls from the other party are blocked.
 * Unlike most providers here, it binds no profile or send status, and the message content is never
 * read.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

/**
 * 不接受电话
 *
 */
class ChatRightNoTelephoneProvider(
    context: Context,
    mData: MutableList<ChatMessage>
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData
    override fun viewType(): Int {
        return 2117
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_no_telephone
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, data, position)
        }
        // The text comes from a string resource through StringUtils, so it follows the app's
        // resources whatever the message carries.
        helper.setText(
            R.id.tv_content,
            StringUtils.getString(R.string.blocked_incoming_calls_from_other_party)
        )
    }
}

/*
 * Binds a call message from the current user: time row, own profile, then the raw content as the
 * bubble text, with no parsing and no send status.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

/**
 *  自己发的音视频通话消息
 */
class ChatRightPhoneProvider(
    context: Context,
    mData: MutableList<ChatMessage>
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData
    override fun viewType(): Int {
        return 2105
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_phone
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, item, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        // content is shown exactly as stored, with no JSON parsing or formatting.
        helper.setText(R.id.tv_content, item.content)
    }
}

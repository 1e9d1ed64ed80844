/*
 * Shows an outgoing game invite with the same chat_right_game_invite layout as
 * ChatRightGameProvide, but under its own view type. A null item skips the time and send-status
 * binders and still reaches the card binder.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

class ChatRightGoBangUpProvide(context: Context, mData: MutableList<ChatMessage>) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData

    override fun viewType(): Int {
        return 2115
    }

    override fun layout(): Int {
        return R.layout.chat_right_game_invite
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        dataList?.let { list ->
            if (data != null)
                ProviderUtils.bindTimeVisibility(list, helper, data, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        data?.let { ProviderUtils.bindSendStatus(helper, it) }
        // The flag is true only when msg_type is exactly "gang_up"; a null item or any other type
        // gives false.
        ProviderUtils.bindGameCard(helper, data, data?.msg_type == "gang_up")
    }
}

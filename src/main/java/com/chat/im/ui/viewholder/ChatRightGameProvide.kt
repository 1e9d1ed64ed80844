/*
 * Binds one outgoing game-invite row through the BRVAH provider API, using the
 * chat_right_game_invite layout. convert runs the ProviderUtils binders in a fixed order: time row
 * (only when both the list and the item are non-null), own profile, send status, and finally the
 * game card.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

class ChatRightGameProvide(context: Context, mData: MutableList<ChatMessage>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData

    override fun viewType(): Int {
        return 2113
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
        if (data != null)
            ProviderUtils.bindSendStatus(helper, data)
        // The card binder receives data even when it is null, with the flag fixed at false.
        ProviderUtils.bindGameCard(helper, data, false)
    }
}

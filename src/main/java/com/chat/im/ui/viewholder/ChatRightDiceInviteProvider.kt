/*
 * Binds the dice invite bubble for view type 2111 through the same ProviderUtils sequence as the
 * other right-side providers. It finishes with bindDiceInfo, which also receives the context and
 * the click listener supplied to the constructor.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R
import com.chat.im.listener.ChatItemClickListener

class ChatRightDiceInviteProvider(
    var context: Context,
    var mData: MutableList<ChatMessage>,
    var itemClick: ChatItemClickListener
): BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 2111
    }

    override fun layout(): Int {
        return R.layout.chat_right_dice_invite
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        if (mData!=null&&data!=null)
            ProviderUtils.bindTimeVisibility(mData!!, helper, data, position)

        ProviderUtils.bindSelfInfo(helper)

        if (data!=null)
            // The send status is skipped for null data, but the calls above and below still run.
            ProviderUtils.bindSendStatus(helper, data)

        // The fixed false argument and itemClick are forwarded unchanged, and data is passed even
        // when it is null.
        ProviderUtils.bindDiceInfo(context,helper,data,position,false,itemClick)
    }
}

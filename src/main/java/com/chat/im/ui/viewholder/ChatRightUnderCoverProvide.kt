/*
 * Binds the current user's game-invite card for view type 2116 on layout chat_right_game_invite.
 * It sets the time header from the shared list, the user's own profile and the send status, then
 * the card itself.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

class ChatRightUnderCoverProvide(
    context: Context,
    mData: MutableList<ChatMessage>,
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    private var data: MutableList<ChatMessage>? = mData
    var context: Context? = context

    override fun viewType(): Int = 2116

    override fun layout(): Int = R.layout.chat_right_game_invite

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        data?.let { d -> item?.let { ProviderUtils.bindTimeVisibility(d, helper, it, position) } }
        ProviderUtils.bindSelfInfo(helper)
        item?.let { ProviderUtils.bindSendStatus(helper, it) }
        // item may be null here, unlike the steps above; false for isGoUp is what this right-side
        // provider passes to the shared binder.
        ProviderUtils.bindGameCard(helper, item, isGoUp = false)
    }
}

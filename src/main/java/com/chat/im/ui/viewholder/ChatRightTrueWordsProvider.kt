/*
 * Binds the current user's outgoing 真心话 card for view type 2109. The time header, the user's own
 * profile and the send status are set first. Then ProviderUtils.bindTrueWords fills the card and
 * wires its clicks to the listener passed in the constructor.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R
import com.chat.im.listener.ChatItemClickListener

/**
 * 真心话 - 我发起的
 */
class ChatRightTrueWordsProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
    itemClick: ChatItemClickListener,
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    private var data: MutableList<ChatMessage>? = mData
    var context: Context? = context
    var itemClickListener: ChatItemClickListener = itemClick

    override fun viewType(): Int = 2109

    override fun layout(): Int = R.layout.item_chat_right_true_words_start

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        data?.let { d -> item?.let { ProviderUtils.bindTimeVisibility(d, helper, it, position) } }
        ProviderUtils.bindSelfInfo(helper)
        item?.let { ProviderUtils.bindSendStatus(helper, it) }

        // The card is bound only when both context and item are non-null; otherwise the card views
        // keep whatever a recycled holder last showed.
        context?.let { ctx ->
            if (item != null)
            ProviderUtils.bindTrueWords(ctx, helper, item, itemClickListener)
        }
    }
}

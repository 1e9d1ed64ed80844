/*
 * Fills a game-invite card. The shared helpers bind the message list and sender, and
 * ProviderUtils.bindGameCard draws the card from the message.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

/**
 * 惊喜对决  聊天UI
 */
class ChatLeftUnderCoverProvide : BaseItemProvider<ChatMessage, BaseViewHolder> {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null

    constructor(
        context: Context,
        mData: MutableList<ChatMessage>,
        pwInfo: PwUserInfo?
    ) : super() {
        this.messages = mData
        this.userInfo = pwInfo
        this.context = context
    }

    override fun viewType(): Int {
        return 1116
    }

    override fun layout(): Int {
        return R.layout.chat_left_game_invite
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        // ① 绑定消息数据
        if (messages != null && data != null)
            // The !! is needed because messages is a mutable var, so the null check above does not
            // smart-cast it.
            ProviderUtils.bindMessages(messages!!, helper, data, position)
        userInfo?.let {
            ProviderUtils.bindUserInfo(it, helper)
        }
        // Runs even when data is null, unlike the list binding above, so bindGameCard receives the
        // nullable message as is.
        ProviderUtils.bindGameCard(helper,data,false)

    }
}

/*
 * Binds left-side dice invite items (view type 1111). The shared message and sender binding runs
 * first, then ProviderUtils.bindDiceInfo fills in the dice part, receiving the context, the
 * position and the ChatItemClickListener given at construction.
 */
package com.chat.im.ui.viewholder

import android.content.Context

import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R
import com.chat.im.listener.ChatItemClickListener

class ChatLeftDiceInviteProvider(
    private var context: Context,
    data: MutableList<*>,
    info: PwUserInfo?,
    itemClick: ChatItemClickListener
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    private var dataList: MutableList<*>? = data
    private var userInfo = info
    /**
     * Held for the provider's lifetime and passed to bindDiceInfo on every bind.
     */
    private var itemClickListener = itemClick
    override fun viewType(): Int {
        return 1111
    }

    override fun layout(): Int {
        return R.layout.chat_left_dice_invite
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        if (dataList != null && data != null) {
            ProviderUtils.bindMessageItem(dataList!!, helper, data, position)
        }
        if (userInfo != null) {
            ProviderUtils.bindUserInfo(userInfo!!, helper)
        }
        // Runs even when data is null, passing the null message on to bindDiceInfo.
        ProviderUtils.bindDiceInfo(
            context,
            helper,
            data,
            position,
            true,
            itemClickListener
        )
    }

}

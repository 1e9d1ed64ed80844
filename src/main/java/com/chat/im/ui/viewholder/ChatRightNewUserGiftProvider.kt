/*
 * Draws a new-user gift message sent by the current user with the item_chat_right_new_user_gift
 * layout. convert applies four ProviderUtils binders in order: time row, own profile, send status
 * and gift content.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

/**
 * 新用户礼物消息
 */
class ChatRightNewUserGiftProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
    pwUserInfo: PwUserInfo
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData
    var userInfo: PwUserInfo? = pwUserInfo

    override fun viewType(): Int {
        return 2118
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_new_user_gift
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        // The time binding needs the whole list and the position, so it is skipped if dataList has
        // been set to null.
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, data, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, data)
        ProviderUtils.bindNewUserGift(helper, data)
    }
}

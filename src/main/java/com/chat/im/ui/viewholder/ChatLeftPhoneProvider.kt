/*
 * Fills a chat row using layout item_chat_left_phone. The shared ProviderUtils helpers first bind
 * the list-dependent parts and the sender's info, then the message content is shown verbatim in
 * tv_content. The list, user info and context are captured once at construction, and binding reads
 * only the list and user info.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

class ChatLeftPhoneProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
    pwInfo: PwUserInfo
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null

    init {
        this.messages = mData
        this.userInfo = pwInfo
        this.context = context
    }

    /**
     * The adapter routes each message whose item type equals this value to this provider.
     */
    override fun viewType(): Int {
        return 1105
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_phone
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        // ① 绑定消息数据
        messages?.let {
            ProviderUtils.bindMessages(it, helper, data, position)
        }

        // ② 绑定用户信息
        userInfo?.let {
            ProviderUtils.bindUserInfo(it, helper)
        }
        helper.setText(R.id.tv_content, data.content)


    }
}

/*
 * Fills the card that starts a truth game. The shared helpers bind the message list and sender,
 * then ProviderUtils.bindTrueWords fills the card using the context and the item-click listener
 * passed at construction.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R
import com.chat.im.listener.ChatItemClickListener

class ChatLeftTrueWordsProvider : BaseItemProvider<ChatMessage, BaseViewHolder> {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null
    /**
     * Handed to bindTrueWords on every bind. The constructor requires it, but the field can later
     * be set to null.
     */
    var itemClickListener: ChatItemClickListener? = null

    constructor(
        context: Context,
        mData: MutableList<ChatMessage>,
        pwInfo: PwUserInfo?,
        itemClick: ChatItemClickListener
    ) : super() {
        this.messages = mData
        this.userInfo = pwInfo
        this.context = context
        this.itemClickListener = itemClick
    }

    override fun viewType(): Int {
        return 1109
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_true_words_start
    }

    /**
     * The data parameter is nullable here, so each binding step checks it. bindTrueWords runs only
     * when both context and data are non-null.
     */
    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        // ① 绑定消息数据
        if (messages != null && data != null)
            ProviderUtils.bindMessages(messages!!, helper, data, position)
        // ② 绑定用户信息
        userInfo?.let {
            ProviderUtils.bindUserInfo(it, helper)
        }
        this.context?.let {
            data?.let { it1 ->
                ProviderUtils.bindTrueWords(it, helper, it1,itemClickListener)
            }
        }

    }
}

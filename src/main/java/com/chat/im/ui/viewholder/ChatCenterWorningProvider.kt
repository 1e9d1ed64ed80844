/*
 * Renders view type -1 warning items. Non-empty content is first offered to
 * ProviderUtils.bindOrderMsg, and is shown as plain tv_content text only when that call returns
 * false.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils

import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

class ChatCenterWorningProvider(private var context: Context) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return -1
    }

    override fun layout(): Int {
        return R.layout.item_chat_center_waring
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        // Null or empty content binds nothing. The check also rules out null before the !! below.
        if(!TextUtils.isEmpty(data.content)){
            if(!ProviderUtils.bindOrderMsg(data.content!!,helper)){
                helper.setText(R.id.tv_content,data.content)
            }
        }
    }
}

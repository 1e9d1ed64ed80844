/*
 * Shows an incoming row stating that the other party has call blocking turned on. The text comes
 * from a string resource and ignores the message content. Only shared row data is bound; pwInfo is
 * accepted but is not used for user info.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

class ChatLeftNoTelephoneProvider(
    var context: Context,
    var mData: List<ChatMessage>,
    var pwInfo: PwUserInfo
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1117
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_no_telephone
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        mData?.let { ProviderUtils.bindCommon(it,helper, data,position) }
        // StringUtils.getString resolves the resource through the app context, so the provider's
        // context field is not needed here.
        helper.setText(R.id.tv_content, StringUtils.getString(R.string.other_activated_call_blocking))
    }
}

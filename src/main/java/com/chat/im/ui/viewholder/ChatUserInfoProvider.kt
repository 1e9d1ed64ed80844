/*
 * Supplies a chat list row that shows a user info header built from the PwDetail and skill-list
 * flag given at construction. The row's own message is ignored, and all binding goes to
 * ChatViewHandler.bindPwDetail under view type 3201.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwDetail
import com.chat.im.R
import com.chat.im.view.ChatViewHandler

class ChatUserInfoProvider(var context: Context, var pwDetail: PwDetail?,var  skillList:Boolean) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    override fun viewType(): Int {
        return 3201
    }

    override fun layout(): Int {
        return R.layout.user_info_layout
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        ChatViewHandler.bindPwDetail(pwDetail, context, helper,skillList)
    }

}

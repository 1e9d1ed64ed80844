/*
 * Binds an incoming new-user gift row. Shared row data, the peer profile and the gift content are
 * filled in, and a click handler is attached to the gift layout.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.util.NoDoubleClickUtil
import com.chat.im.R

class ChatLeftNewUserGiftProvider(
    var context: Context,
    var mData: List<ChatMessage>,
    var pwInfo: PwUserInfo
) : BaseItemProvider< ChatMessage,  BaseViewHolder>() {
    override fun viewType(): Int {
        return 1118
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_new_user_gift
    }

    /**
     * Here data, mData and pwInfo are all non-null types, so each ?.let below always runs.
     */
    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        mData?.let { ProviderUtils.bindCommon(it,helper, data,position) }
        pwInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        ProviderUtils.bindNewUserGift(helper,data)
        // The listener is set again on every bind because view holders are reused across rows.
        helper.getView<LinearLayout>(R.id.layout_gift)?.setOnClickListener{
            handleClick(it)
        }
    }
    private fun handleClick(it:View){
        if (NoDoubleClickUtil.isDoubleClick()){
            return
        }
    }
}

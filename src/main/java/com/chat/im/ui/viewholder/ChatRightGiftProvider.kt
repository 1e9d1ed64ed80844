/*
 * Renders a gift message sent by the current user, and lets a tap on the layout_dashang area open
 * ChatGiftDialog in an XPopup. context, dataList and userInfo all start as null, so the adapter
 * owner must assign them after construction; if dataList stays null, the time binding is skipped.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.widget.LinearLayout
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.gift.ChatGiftDialog
import com.chat.im.R
import com.lxj.xpopup.XPopup

/**
 * 自己发的礼物消息
 */
class ChatRightGiftProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var context: Context? = null
    var dataList: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    override fun viewType(): Int {
        return 2104
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_gift
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, data, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, data)
        ProviderUtils.bindGiftMsg(helper, data)
        helper.getView<LinearLayout>(R.id.layout_dashang)?.setOnClickListener {
            // context!! throws if context was never set, while a missing userInfo falls back to an
            // empty uid and nick. The popup is not moved up for the keyboard, cannot be dragged
            // and has no shadow background. The listener is replaced on every bind.
            XPopup.Builder(context).moveUpToKeyboard(false)
                .enableDrag(false)
                .hasShadowBg(false)
                .asCustom(
                    ChatGiftDialog(
                        context!!,
                        userInfo?.pw_uid ?: "",
                        userInfo?.pw_nick ?: ""
                    )
                )
                .show()
        }
    }
}

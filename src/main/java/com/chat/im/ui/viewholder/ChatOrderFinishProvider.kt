/*
 * Renders chat items of view type 4002 with the order_finish_provider layout. Each bind does only
 * one thing: it attaches a click handler to recomment_tv, and that handler passes the tapped view
 * to NoDoubleClickListener.isDoubleClick without using the result.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.listener.NoDoubleClickListener
import com.chat.im.R

class ChatOrderFinishProvider(
    var context: Context,
    var userInfo: PwUserInfo?
): BaseItemProvider<ChatMessage, BaseViewHolder>() {
    /**
     * The multi-type adapter matches this number against a message's item type to pick this
     * provider, so it must differ from the other providers' numbers (4001, 2111, 2112, 2114).
     */
    override fun viewType(): Int {
        return 4002
    }

    override fun layout(): Int {
        return R.layout.order_finish_provider
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        // setOnClickListener replaces any earlier listener, so a recycled row holds only one.
        helper.getView<TextView>(R.id.recomment_tv).setOnClickListener {
            NoDoubleClickListener.isDoubleClick(it)
        }
    }
}

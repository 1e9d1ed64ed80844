/*
 * Fills a text message row, passing the content through SimpleCommonUtils.spannableEmoticonFilter
 * into tv_content and opening a popup on long press. Unlike the other providers here, it takes no
 * constructor arguments. The messages, userInfo, context and adapter fields are all assigned from
 * outside, and binding skips each step whose field is still null.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.witget.SimpleCommonUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter

class ChatLeftTexProvider() :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null

    var adapter: ChatMsgAdapter? = null

    override fun viewType(): Int {
        return 1101
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_text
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

        SimpleCommonUtils.spannableEmoticonFilter(
            helper.getView<TextView>(R.id.tv_content),
            data.content
        )

        // 复制
        // 通过itemView找到TextView
        var textView: View? = null
        textView = helper.getView<TextView>(R.id.tv_content)
        // 设置长按点击事件监听器
        textView?.setOnLongClickListener {
            context?.let {
                adapter?.let { it1 ->
                    ProviderUtils.showPopup(
                        it,
                        data, textView!!,
                        position, it1
                    )
                }
            }
            true
        }

    }

}

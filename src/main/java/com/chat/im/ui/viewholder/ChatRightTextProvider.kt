package com.chat.im.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.witget.SimpleCommonUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter

/**
 * Renders the current user's text bubble. context, adapter and data start null and are assigned by
 * whoever registers the provider, as with ChatLeftTexProvider; time, popup and binding steps depend
 * on them being set.
 */
class ChatRightTextProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var context: Context? = null
    var adapter: ChatMsgAdapter? = null
    var data: List<ChatMessage>? = null

    /**
     * The adapter dispatches by this type, so it must differ from every other provider registered
     * with the same adapter.
     */
    override fun viewType(): Int = 2101

    override fun layout(): Int = R.layout.item_chat_right_text

    override fun convert(helper: BaseViewHolder, item: ChatMessage, position: Int) {
        data?.let {
            ProviderUtils.bindTimeVisibility(it, helper, item, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, item)
        SimpleCommonUtils.spannableEmoticonFilter(
            helper.getView(R.id.tv_content),
            item.content
        )

        // 长按弹出气泡菜单
        var view: View? = helper.getView<TextView?>(R.id.tv_content)
        // Returning true consumes the long press, so no ordinary click follows it. The popup opens
        // only when both context and adapter are set.
        view?.setOnLongClickListener {
            context?.let { ctx ->
                adapter?.let { adp ->
                    ProviderUtils.showPopup(ctx, item, view!!, position, adp)
                }
            }
            true
        }
    }
}

/*
 * Displays an order message from the current user by reading the "content" key out of a JSON
 * payload and showing it in the plain text bubble layout. Only the time row and own profile are
 * bound; there is no send-status binding.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.util.LogUtils
import com.chat.im.R
import org.json.JSONObject

/**
 *  右边订单消息
 */
class ChatRightOrderProvider(
    context: Context,
    mData: MutableList<ChatMessage>
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData
    override fun viewType(): Int {
        return 2108
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_text
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
            dataList?.let { list ->
                ProviderUtils.bindTimeVisibility(list, helper, data, position)
            }
        ProviderUtils.bindSelfInfo(helper)
        val textView = helper.getView<TextView>(R.id.tv_content)
        // Cleared first, so a recycled row never shows the previous item's text when this item's
        // content is empty or unparsable.
        textView?.text = ""
        if (!TextUtils.isEmpty(data.content)) {
            try {
                val jsonObject = JSONObject(data.content)
                // Example: content {"content":"paid","id":5} shows "paid"; a JSON object without
                // that key gives the empty string from optString.
                val contentStr = jsonObject.optString("content")
                textView?.text = contentStr
            } catch (e: Exception) {
                // Malformed JSON is only logged, and the text view is left empty.
                LogUtils.d("订单右边   ${e.message}")
            }
        }
    }
}

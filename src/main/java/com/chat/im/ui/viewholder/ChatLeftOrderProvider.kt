/*
 * Renders an incoming order message with the left text-bubble layout. The message content holds a
 * JSON object, and only its "content" string is displayed. Shared row data and the peer profile
 * are bound first.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.util.LogUtils
import com.chat.im.R
import org.json.JSONObject

/**
 * 订单消息 左
 */
class ChatLeftOrderProvider(
        var context: Context,
        var mData: List<ChatMessage>,
        var pwInfo: PwUserInfo
) : BaseItemProvider< ChatMessage,  BaseViewHolder>() {
    override fun viewType(): Int {
        return 1108
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_text
    }

    override fun convert(helper: BaseViewHolder, data:ChatMessage, position: Int) {
        mData?.let { ProviderUtils.bindCommon(it,helper, data,position) }
        pwInfo?.let { ProviderUtils.bindUserInfo(it,helper) }

        val tvContent:TextView? = helper.getView(R.id.tv_content)
        // Empty content leaves tv_content empty. Non-JSON content is logged and also leaves
        // the text empty. A missing "content" key sets an empty string.
        tvContent?.text = ""
        // The text is cleared before parsing because view holders are reused, and a failed parse
        // would otherwise keep the previous row's text. Example: content {"content":"Order paid"}
        // shows "Order paid".
        if (!TextUtils.isEmpty(data.content)){
            try {
                val json = JSONObject(data.content)
                val content = json.optString("content")
                tvContent?.text=content
            }catch (e: Exception){
                // Only the exception message is logged. The row stays bound with an empty text and
                // the adapter continues.
                LogUtils.logError("订单左边   ${e.message}")
            }
        }
    }
}

/*
 * Renders a dice-game summary row in a chat list. The message content is parsed as JSON: its
 * "title" goes into one TextView, and the sum of "send_user_num" and "receive_user_num" goes into
 * the other.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R
import org.json.JSONException
import org.json.JSONObject

class ChatMiddleDiceOverProvider(context: Context) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    /**
     * item 类型
     */
    override fun viewType(): Int {
        // The adapter uses this value to route ChatMessage items to this provider.
        return 3104
    }

    /**
     * item layout
     */
    override fun layout(): Int {
        return R.layout.chat_middle_dice_over
    }


    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        val szTv = helper.getView<TextView>(R.id.szdmx_over_title_tv)
        val countTv = helper.getView<TextView>(R.id.szdmx_over_total_tv)
        val content = data?.content
        try {
            // Clears both views before returning, so empty content shows no earlier text.
            if (TextUtils.isEmpty(content)) {
                szTv.text = ""
                countTv.text = ""
                return
            }
            val jsonObject = JSONObject(content!!)
            val relationId = jsonObject.optString("relation_id")
            val sendUserNum = jsonObject.optInt("send_user_num")
            val receiveCount = jsonObject.optInt("receive_user_num")
            szTv.text = jsonObject.optString("title")
            // Missing counts read as 0 through optInt. For example, send_user_num 3 and
            // receive_user_num 2 display "5".
            countTv.text = (sendUserNum + receiveCount).toString()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }
}

package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.ktx.isNumeric
import com.chat.im.R
import org.json.JSONException
import org.json.JSONObject

/**
 * 真心话 - 我的回答
 */
class ChatRightTrueWordsAnswerProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    /**
     * Holds the adapter's list so neighbouring messages can be compared when deciding whether to
     * show the time.
     */
    private var data: MutableList<ChatMessage>? = mData
    var context: Context? = context

    override fun viewType(): Int = 2110

    override fun layout(): Int = R.layout.chat_right_true_words_answer

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        data?.let { d -> item?.let { ProviderUtils.bindTimeVisibility(d, helper, it, position) } }
        ProviderUtils.bindSelfInfo(helper)
        item?.let { ProviderUtils.bindSendStatus(helper, it) }

        // Content must be a JSON object; malformed JSON is ignored. Empty or malformed content leaves
        // tv_content untouched.
        if (!TextUtils.isEmpty(item?.content)) {
            val json = try { JSONObject(item?.content) } catch (e: JSONException) { return }
            val answerCode = json.optString("answer_code") ?: ""
            var str = ""
            // Only the last digit of a numeric answer_code is used, and only digits 1 to 9 get a
            // letter prefix. Example: "13" gives "3", index 2, "C", so the text reads "C.title".
            if (!TextUtils.isEmpty(answerCode) && isNumeric(answerCode)) {
                val answer = answerCode.subSequence(answerCode.length - 1, answerCode.length).toString()
                if (answer.toInt() > 0) {
                    str = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[answer.toInt() - 1].toString()
                }
            }
            helper.getView<TextView>(R.id.tv_content).text =
                if (!TextUtils.isEmpty(str)) str + "." + json.optString("title") else json.optString("title")
        }
    }
}

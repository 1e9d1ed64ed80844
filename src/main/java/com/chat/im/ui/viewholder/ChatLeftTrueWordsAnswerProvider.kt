/*
 * Fills a truth-question answer row. After the shared bindings, the content is parsed as a JSON
 * object, and tv_content shows the title, prefixed by a letter when answer_code is numeric.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.GlobalFun
import com.chat.im.R
import org.json.JSONException
import org.json.JSONObject

/**
 * 真心话答题 聊天UI
 */
class ChatLeftTrueWordsAnswerProvider : BaseItemProvider<ChatMessage, BaseViewHolder> {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null

    constructor(
        context: Context,
        mData: MutableList<ChatMessage>,
        pwInfo: PwUserInfo?
    ) : super() {
        this.messages = mData
        this.userInfo = pwInfo
        this.context = context
    }

    override fun viewType(): Int {
        return 1110
    }

    override fun layout(): Int {
        return R.layout.chat_left_true_words_answer
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        // ① 绑定消息数据
        if (messages != null && data != null)
            ProviderUtils.bindMessages(messages!!, helper, data, position)
        userInfo?.let {
            ProviderUtils.bindUserInfo(it, helper)
        }

        // Empty, null or non-JSON content leaves tv_content untouched.
        if (!TextUtils.isEmpty(data?.content)) {
            // A JSONException ends convert early, after the message and user bindings have already
            // run.
            var obj =
                try { JSONObject(data?.content) } catch (e: JSONException) { return }

            //解析选项
            var answerCode = obj.optString("answer_code") ?: ""
            var code = ""
            // Only the last digit of answer_code selects the letter, counting 1 as A. For example,
            // "12" gives key 2, letter B, and the text "B." followed by the title.
            if (!TextUtils.isEmpty(answerCode) && GlobalFun.isNumeric(answerCode)) {
                //获取最后一个字符
                var key =
                    answerCode.subSequence(answerCode.length - 1, answerCode.length).toString()
                // A last digit of 0 leaves code empty, so only the title is shown.
                if (key.toInt() > 0)
                    code = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".get(key.toInt() - 1).toString()
            }
            // optString returns an empty string for a missing title, so an answer with a code but
            // no title shows just the letter and dot, for example "B.".
            helper.getView<TextView>(R.id.tv_content)
                .setText(if (!TextUtils.isEmpty(code)) code + "." + obj.optString("title") else obj.optString(
                    "title"
                ))
        }
    }
}

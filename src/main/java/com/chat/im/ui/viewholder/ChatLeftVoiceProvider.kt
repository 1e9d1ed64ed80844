/*
 * Fills a voice message row. The shared helpers bind the list and sender. A click on
 * content_layout plays the message through ChatVoicePlayer with the row's Lottie icon, and
 * bindVoiceWidth sizes the bubble from the message content within the configured bounds.
 */
package com.chat.im.ui.viewholder

import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.audiorecorder.ChatVoicePlayer
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

class ChatLeftVoiceProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var contentLayout: RelativeLayout? = null


    /**
     * Both bounds start at 0 and are only read in convert, so they must be set from outside before
     * binding for the width to have a usable range.
     */
    var voiceMaxWidth = 0 //语音最大长度
    var voiceMinWidth = 0 //语音最小长度

    override fun viewType(): Int {
        return 1103
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_voice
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

        // Holds only the most recently bound row's layout. The click listener uses this row's own
        // data and views, not this field.
        contentLayout = helper.getView<RelativeLayout>(R.id.content_layout)
        contentLayout?.setOnClickListener { view ->
            ChatVoicePlayer.INSTANCE.playVoice(
                data,
                helper.getView<LottieAnimationView>(R.id.iv_voice)
            )
        }
        ProviderUtils.bindVoiceWidth(
            helper,
            data.content,
            minWidth = voiceMinWidth, maxWidth = voiceMaxWidth
        )
    }
}

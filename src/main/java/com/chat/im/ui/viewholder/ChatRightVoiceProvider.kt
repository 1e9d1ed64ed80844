/*
 * Binds the current user's voice bubble for view type 2103. After time, profile and send status
 * are set, ProviderUtils.bindVoiceWidth sizes the bubble. A tap on content_layout hands the
 * message and its Lottie icon to the shared ChatVoicePlayer.
 */
package com.chat.im.ui.viewholder

import android.text.TextUtils
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.audiorecorder.ChatVoicePlayer
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

/**
 * 我方语音气泡
 */
class ChatRightVoiceProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    private var data: MutableList<ChatMessage>? = null
    private var playingIconRes = 0
    private var idleIconRes = 0

    override fun viewType(): Int = 2103

    override fun layout(): Int = R.layout.item_chat_right_voice

    override fun convert(helper: BaseViewHolder, item: ChatMessage, position: Int) {
        // data is refreshed from the provider's mData on every bind, so the time check below
        // compares against the current list.
        data = mData
        data?.let { ProviderUtils.bindTimeVisibility(it, helper, item, position) }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, item)

        // ext takes precedence over content as the source passed to bindVoiceWidth; content is
        // used only when ext is null or empty.
        if (!TextUtils.isEmpty(item.ext)) {
            ProviderUtils.bindVoiceWidth(helper, item.ext, playingIconRes, idleIconRes)
        } else {
            ProviderUtils.bindVoiceWidth(helper, item.content, playingIconRes, idleIconRes)
        }

        helper.getView<RelativeLayout?>(R.id.content_layout)?.setOnClickListener {
            ChatVoicePlayer.INSTANCE.playVoice(item, helper.getView<LottieAnimationView>(R.id.iv_voice))
        }
    }
}

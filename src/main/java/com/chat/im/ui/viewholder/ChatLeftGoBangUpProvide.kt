/*
 * Binds an incoming game invitation row with the same layout and card binder as
 * ChatLeftGameProvide, under its own view type 1115.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

/**
 * 游戏邀请
 */
class ChatLeftGoBangUpProvide(
    var context: Context,
    var mData: List<ChatMessage>,
    var pwInfo: PwUserInfo?
) : BaseItemProvider< ChatMessage,  BaseViewHolder>() {
    override fun viewType(): Int {
        return 1115
    }

    override fun layout(): Int {
        return R.layout.chat_left_game_invite
    }

    override fun convert(helper: BaseViewHolder, data:ChatMessage?, position: Int) {
        mData?.let {data?.let { it1 -> ProviderUtils.bindCommon(it,helper, it1,position) } }
        pwInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        // The card flag is true only when msg_type is exactly "gang_up". A null message or any
        // other type passes false.
        ProviderUtils.bindGameCard(helper,data,data?.msg_type== "gang_up")
    }
}

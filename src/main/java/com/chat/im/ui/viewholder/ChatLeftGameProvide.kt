/*
 * Binds an incoming game invitation row. Shared row data and the peer profile are bound when they
 * are available, and then the invitation card is filled in.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

/**
 * 对方发出游戏邀请的提示
 */
class ChatLeftGameProvide(
    var context: Context,
    var mData: List<ChatMessage>,
    var pwInfo: PwUserInfo?
) : BaseItemProvider< ChatMessage,  BaseViewHolder>() {
    override fun viewType(): Int {
        return 1113
    }

    override fun layout(): Int {
        return R.layout.chat_left_game_invite
    }

    override fun convert(helper: BaseViewHolder, data:ChatMessage?, position: Int) {
        mData?.let {data?.let { it1 -> ProviderUtils.bindCommon(it,helper, it1,position) } }
        pwInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        // This provider always passes false, while ChatLeftGoBangUpProvide passes true for
        // "gang_up" messages. Both providers inflate chat_left_game_invite.
        ProviderUtils.bindGameCard(helper,data,false)
    }
}

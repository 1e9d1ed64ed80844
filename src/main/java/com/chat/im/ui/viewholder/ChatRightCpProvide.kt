/*
 * Binds the CP invite bubble for view type 2114. It calls ProviderUtils.bindTimeVisibility,
 * bindSelfInfo, bindSendStatus and bindCpInvite in that order, all on the same holder.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R

class ChatRightCpProvide(
    var context: Context,
    private var mData: MutableList<ChatMessage>
): BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 2114
    }

    override fun layout(): Int {
        return R.layout.chat_right_cp_invite
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        // mData is declared non-null, so only the null check on data decides whether this call
        // runs.
        if (mData!=null&&data!=null)
            ProviderUtils.bindTimeVisibility(mData!!, helper, data, position)

        ProviderUtils.bindSelfInfo(helper)

        if (data!=null)
            ProviderUtils.bindSendStatus(helper,data)

        // Unlike the two guarded calls above, bindCpInvite still receives data when it is null.
        ProviderUtils.bindCpInvite(helper,data)
    }
}

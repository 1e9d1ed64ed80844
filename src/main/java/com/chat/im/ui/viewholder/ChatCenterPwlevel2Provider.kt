/*
 * Binds view type 103 items to item_chat_recommend_task_2 in the same way as the 101 provider. A
 * TaskLevelVH is built per bind from the message and holder, then its tips are refreshed.
 */
package com.chat.im.ui.viewholder

import android.content.Context

import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R
import com.chat.im.pwtask.TaskLevelVH

class ChatCenterPwlevel2Provider(private var context: Context, data: MutableList<*>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    private var dataList = data
    override fun viewType(): Int {
        // The adapter selects this provider by 103, so the value must stay unique among the
        // registered providers.
        return 103
    }

    override fun layout(): Int {
        return R.layout.item_chat_recommend_task_2
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        val taskLevelVH = TaskLevelVH.createForType(data, helper)
        taskLevelVH.refreshTips()//刷新提示信息

    }
}

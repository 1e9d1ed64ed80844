/*
 * Binds view type 105 items to item_chat_recommend_task_3. A TaskLevelVH is built only for
 * messages whose content is present.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils

import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.im.R
import com.chat.im.pwtask.TaskLevelVH

class ChatCenterTaskLevel3Provider(private var context: Context, data: MutableList<*>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    private var dataList = data
    override fun viewType(): Int {
        return 105
    }

    override fun layout(): Int {
        return R.layout.item_chat_recommend_task_3
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        // With null or empty content, no TaskLevelVH is built, refreshTips is skipped, and the
        // layout's views are left as they are.
        if(!TextUtils.isEmpty(data.content)) {
            val taskLevelVH = TaskLevelVH.createForType(data, helper)
            taskLevelVH.refreshTips()//刷新提示信息
        }
    }
}

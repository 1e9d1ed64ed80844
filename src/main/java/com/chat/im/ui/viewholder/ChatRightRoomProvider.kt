package com.chat.im.ui.viewholder

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.chatroom.requestbean.ChatRoomMessageBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.imageload.DFImage
import com.chat.im.R
import com.chat.im.pwtask.BossTaskLevel3VH
import com.google.gson.Gson

/**
 * 聊天室消息 - 我发的
 */
class ChatRightRoomProvider(context: Context, mData: MutableList<ChatMessage>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData
    var bossTask: BossTaskLevel3VH? = null

    override fun viewType(): Int {
        return 2107
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_chat_room
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, item, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, item)
        try {
            val gson = Gson()
            // Backslashes are stripped first so escaped JSON in content parses, and any parse or
            // bind failure drops to the catch.
            val chatRoomMessageBean: ChatRoomMessageBean = gson.fromJson(
                item.content?.replace("\\", ""), ChatRoomMessageBean::class.java
            )
            helper.setText(R.id.tv_title, chatRoomMessageBean.title)
            helper.setText(R.id.tv_content, chatRoomMessageBean.content)
            val imageView: ImageView = helper.getView(R.id.iv_chat_room)
            DFImage.displayImage(imageView, chatRoomMessageBean.imgPath)
            // The field holds the handler from the most recent successful bind; each row also
            // keeps its own handler as a view tag, and onClick delegates to that one.
            bossTask = BossTaskLevel3VH(item, helper)
            bossTask?.bindRoomMessage(chatRoomMessageBean)
            helper.itemView.setTag(R.id.iv_chat_room, bossTask)
        } catch (e: Exception) {
            helper.itemView.setTag(R.id.iv_chat_room, null)
            // On failure the title shows a load-failed notice and the raw content is shown
            // instead.
            helper.setText(R.id.tv_title,  StringUtils.getString(R.string.chat_room_message_loading_failed))
            helper.setText(R.id.tv_content, item.content)
        }
    }

    override fun onClick(helper: BaseViewHolder?, data: ChatMessage?, position: Int) {
        super.onClick(helper, data, position)
        // Nothing happens here until a bind of this row has succeeded, since no handler is stored
        // on the row until then.
        (helper?.itemView?.getTag(R.id.iv_chat_room) as? BossTaskLevel3VH)?.onClick(helper?.itemView)
    }
}

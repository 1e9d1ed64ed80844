/*
 * Fills a chat-room card. The message content is parsed as JSON into a ChatRoomMessageBean, whose
 * title, content and image fill the row. A BossTaskLevel3VH is then built over the same holder to
 * bind the room message and handle clicks. Each bound holder is mapped to its BossTaskLevel3VH in
 * bossTaskViews, so a later onClick on that row reaches the matching instance. If parsing or
 * binding throws, the row shows a loading-failed title and the raw content instead.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.chatroom.requestbean.ChatRoomMessageBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.imageload.DFImage
import com.chat.im.R
import com.chat.im.pwtask.BossTaskLevel3VH
import com.google.gson.Gson

class ChatLeftRoomProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
    pwInfo: PwUserInfo
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    var messages: MutableList<ChatMessage>? = null
    var userInfo: PwUserInfo? = null
    var context: Context? = null

    init {
        this.messages = mData
        this.userInfo = pwInfo
        this.context = context
    }

    var bossTaskView: BossTaskLevel3VH? = null

    /**
     * Keyed by the recycled holder, so rebinding a holder replaces its entry instead of adding a
     * new one.
     */
    private val bossTaskViews = HashMap<BaseViewHolder, BossTaskLevel3VH>()

    override fun onClick(helper: BaseViewHolder?, data: ChatMessage?, position: Int) {
        super.onClick(helper, data, position)
        // Forwards the click to the view holder created when this row was bound, if any.
        helper?.let { bossTaskViews[it] }?.onClick(helper?.itemView)
    }

    override fun viewType(): Int {
        return 1107
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_chat_room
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

        try {
            // Every backslash is stripped before parsing, so escaped quotes in the stored string
            // become plain JSON quotes.
            val mRoomMessage =
                Gson().fromJson<ChatRoomMessageBean>(
                    data.content?.replace("\\", ""),
                    ChatRoomMessageBean::class.java
                )
            helper.setText(
                R.id.tv_title,
                mRoomMessage.title
            )
            helper.setText(
                R.id.tv_content,
                mRoomMessage.content
            )

            DFImage.displayImage(
                helper.getView(R.id.iv_chat_room),
                mRoomMessage.imgPath
            )

            bossTaskView = BossTaskLevel3VH(data, helper).also { bossTaskViews[helper] = it }
            bossTaskView?.bindRoomMessage(mRoomMessage)
        } catch (e: Exception) {
            // Drops any mapping left from an earlier bind of this recycled holder, so a click on
            // the failed row no longer reaches a stale view holder.
            bossTaskViews.remove(helper)
            helper.setText(
                R.id.tv_title,
                StringUtils.getString(R.string.chat_room_message_loading_failed)
            )
            helper.setText(R.id.tv_content, data.content)
        }

    }
}

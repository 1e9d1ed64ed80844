/*
 * Renders a gift-share card sent by the current user: a fixed background image, a gift icon, and a
 * title chosen by the action value in the JSON content. Time, own profile and send status are
 * bound first through ProviderUtils. Any exception while reading the JSON or loading the icon is
 * caught and printed, and the rest of the title binding is skipped.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.widget.ImageView
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.imageload.DFImage
import com.chat.im.R

/**
 * 分享礼物消息
 */
class ChatRightShareGiftProvider(context: Context, mData: MutableList<ChatMessage>) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var context: Context? = context
    var dataList: MutableList<ChatMessage>? = mData

    override fun viewType(): Int {
        return 2120
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_gift_share
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, data, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        ProviderUtils.bindSendStatus(helper, data)
        val imgBg = helper.getView<ImageView>(R.id.iv_bg)
        val imgGift = helper.getView<ImageView>(R.id.iv_gift)
        // Set outside the try, so the background appears even when the payload cannot be read.
        DFImage.displayResource(imgBg!!, R.mipmap.chat_share_gift_bg)
        try {
            val action = JsonUtils.getInt(data.content, "action")
            val gName = JsonUtils.getString(data.content, "g_name")
            val gIcon = JsonUtils.getString(data.content, "g_icon")
            // gIcon!! throws when no icon string is returned; control then jumps to the catch
            // before the title is set, so a recycled row keeps its earlier title.
            DFImage.displayImage(imgGift!!, gIcon!!)
            // Example: action 2 with g_name "Rose" formats unlocked_name with "Rose". Any action
            // other than 1, 2 or 3 leaves tv_title as it was.
            when (action) {
                1 -> helper.setText(
                    R.id.tv_title, String.format(
                        StringUtils.getString(R.string.can_give_gift),
                        gName
                    )
                )

                2 -> helper.setText(
                    R.id.tv_title, String.format(
                        StringUtils.getString(R.string.unlocked_name),
                        gName
                    )
                )

                3 -> helper.setText(
                    R.id.tv_title,
                    String.format(StringUtils.getString(R.string.lit_name), gName)
                )
            }
        } catch (es: Exception) {
            es.printStackTrace()
        }
        // Replaces any click listener on the row's itemView with an empty one, so tapping this
        // message does nothing.
        helper.itemView.setOnClickListener {
            // 点击礼物分享消息时不做处理
        }
    }
}

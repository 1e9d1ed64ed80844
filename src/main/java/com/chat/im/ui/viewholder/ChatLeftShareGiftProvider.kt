/*
 * Fills a gift-share card. After the shared message, user-info and send-status bindings, it draws
 * a fixed background and reads action, g_name, g_icon and g_id from the JSON content with
 * JsonUtils. The gift icon is loaded from g_icon. The title text is picked by action from one of
 * three format strings, each filled with the gift name. Any exception while reading the fields is
 * printed, and the row keeps whatever was already set on it.
 */
package com.chat.im.ui.viewholder

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.JsonUtils
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.imageload.DFImage
import com.chat.im.R

/**
 * 聊天里送你礼物
 */
class ChatLeftShareGiftProvider(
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

    override fun viewType(): Int {
        return 2119
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_gift_share
    }

    @SuppressLint("SetTextI18n")
    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        // ① 绑定消息数据
        messages?.let {
            ProviderUtils.bindMessages(it, helper, data, position)
        }

        // ② 绑定用户信息
        userInfo?.let {
            ProviderUtils.bindUserInfo(it, helper)
        }

        ProviderUtils.bindSendStatus(helper, data)
        var ivBg = helper.getView<ImageView>(R.id.iv_bg)
        var ivGift = helper.getView<ImageView>(R.id.iv_gift)
        DFImage.displayResource(ivBg, R.mipmap.chat_share_gift_bg)
        // Declared outside the try so the click lambda below can read it. It stays empty if the
        // content fails before g_id is read.
        var gId = ""
        try {
            var mAction = JsonUtils.getInt(data.content, "action")

            var mName = JsonUtils.getString(data.content, "g_name")
            var giftIcon = JsonUtils.getString(data.content, "g_icon")
            gId = JsonUtils.getString(data.content, "g_id")

            DFImage.displayImage(ivGift, giftIcon)
            // An action other than 1, 2 or 3 leaves tv_title untouched, so a recycled row can
            // still show the previous message's title.
            when (mAction) {
                1 -> {
                    helper.setText(
                        R.id.tv_title,
                        String.format(StringUtils.getString(R.string.can_give_gift), mName)
                    )
                }
                2 -> {
                    helper.setText(
                        R.id.tv_title,
                        String.format(StringUtils.getString(R.string.unlocked_name), mName)
                    )
                }
                3 -> {
                    helper.setText(
                        R.id.tv_title,
                        String.format(StringUtils.getString(R.string.lit_name), mName)
                    )
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        val onContentClick = { view: View ->
            if (gId.isNotEmpty()) {
                // 点击暂无处理
            }
        }

        // Set on every bind, replacing the listener a recycled row had from its earlier message.
        helper.itemView.setOnClickListener { view -> onContentClick(view) }


    }
}

/*
 * Draws the shared frame for each chat row and mounts a body that a subclass supplies. getGravity
 * picks the left or right layout and decides which sender and status views are bound.
 * createContentView returns the message body, which convert places in layout_msg_content and sizes
 * by message type. layout() and convert() both read getGravity, so a subclass must return the same
 * value every time for a given instance.
 */
package com.chat.im.ui.itemProvider

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R
import com.chat.im.ui.viewholder.ProviderUtils
import com.luck.picture.lib.utils.DensityUtil
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 聊天基础布局
 */
abstract class BaseChatItemProvider(
    val mListMessage: List<ChatMessage>,
    val userInfo: PwUserInfo?,

    ) : BaseItemProvider<ChatMessage, BaseViewHolder>() {


    /**
     * Has source retention and no constraints, so it only marks gravity values and checks nothing
     * at runtime.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ChatItemGravity {
        companion object
    }

    /**
     * When data is null, the time and hint binding is skipped, but sender info and a content view
     * are still bound, so createContentView must accept null data.
     */
    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        if (data != null) {
            // Positions outside mListMessage hide the timestamp instead of being passed to
            // ProviderUtils.
            if (position in mListMessage.indices)
                ProviderUtils.bindTimeVisibility(mListMessage, helper, data, position)
            else {
                helper.getView<TextView>(R.id.tv_time)?.visibility = View.GONE
            }
            // The hint view's visibility depends only on whether msg_type is gift.
            if (data.msg_type == "gift") {
                helper.setGone(R.id.tvMsgHint, true)
            } else {
                helper.setGone(R.id.tvMsgHint, false)
            }
        }

        // 2 为右侧布局（自己发送的消息）
        if (getGravity() == 2) {
            ProviderUtils.bindSelfInfo(helper)
            data?.let {
                ProviderUtils.bindSendStatus(helper, it)
            }
        } else {
            userInfo?.let {
                ProviderUtils.bindUserInfo(it, helper)
            }
            // Holders are recycled, so the play-status icon is reset first. It is switched only
            // for view type 1103 with play_status 0.
            helper.setGone(R.id.ivPlayStatus, false)
            if (viewType() == 1103 && data?.play_status == 0) {
                helper.setGone(R.id.ivPlayStatus, true)
            }
        }
        val msgContent = helper.getView<FrameLayout>(R.id.layout_msg_content)
        val contentView = createContentView(helper, data, position)

        // A view can have only one parent, and addView throws if the body is still attached
        // elsewhere. So a body left in another FrameLayout is detached first.
        if (contentView.parent != null && contentView.parent is FrameLayout) {
            val parent = contentView.parent
            val frameLayout = parent as FrameLayout
            frameLayout.removeView(contentView)
        }
        // Clears the body left in this recycled holder by an earlier bind.
        msgContent.removeAllViews()
        msgContent.addView(contentView)

        // layoutParams is non-null here because addView assigns default params to a view that has
        // none.
        when {
            data?.msg_type == "share" -> {
                // A share body gets a fixed 247dp, converted to pixels.
                contentView.layoutParams.width = DensityUtil.dip2px(mContext, 247f)
            }
            data?.msg_type == "image" -> {
                val content = data?.content

                // For example, content "a.gif" keeps the width from the layout, while "a.png" or
                // null content wraps.
                if (content == null || !content.endsWith(".gif")) {
                    contentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            else -> {
                contentView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT

            }
        }
    }

    override fun layout(): Int {
        return if (getGravity() == 2) {
            R.layout.base_chat_item_right
        } else {
            R.layout.base_chat_item_left
        }
    }

    abstract fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View

    @ChatItemGravity
    abstract fun getGravity(): Int

}

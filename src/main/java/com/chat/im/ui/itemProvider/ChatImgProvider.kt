package com.chat.im.ui.itemProvider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.util.GlideUtils
import com.chat.base.util.ImagePreManage
import com.chat.im.R

/**
 * Renders an image message: the picture (content is its URL or path), center-cropped with rounded
 * corners; a tap opens the full-screen preview. Gravity 2 is the user's own message; any other
 * value is the other party's.
 */
class ChatImgProvider(val context: Context, private val gravity: Int, messages: List<ChatMessage>, info: PwUserInfo?) : BaseChatItemProvider(messages, info) {

    override fun getGravity(): Int {
        return gravity
    }

    /**
     * 2102 for own images, 1102 for received ones (MsgType codes of "image").
     */
    override fun viewType(): Int {
        return if (gravity == 2) {
            2102
        } else {
            1102
        }
    }

    override fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View {
        // A recycled holder keeps its image view; otherwise one is made.
        val imageView = helper.getView<ImageView>(R.id.chat_item_img) ?: ImageView(context).apply {
            id = R.id.chat_item_img
            layoutParams = ViewGroup.LayoutParams(SizeUtils.dp2px(IMAGE_SIZE_DP), SizeUtils.dp2px(IMAGE_SIZE_DP))
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        data?.let { msg ->
            GlideUtils.loadCenterCropRound(context, msg.content, imageView)
            imageView.setOnNoDoubleClickListener {
                ImagePreManage.create(context, imageView).previewImage(msg.content)
            }
        }
        return imageView
    }

    companion object {
        private const val IMAGE_SIZE_DP = 120f
    }
}

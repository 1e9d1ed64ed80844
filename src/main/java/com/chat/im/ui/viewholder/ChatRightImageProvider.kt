/*
 * Binds an image the current user sent, preferring a local file over the remote address. The path
 * in ext is tried first, and content is the fallback for display. content is also what the
 * full-screen preview opens.
 */
package com.chat.im.ui.viewholder

import android.text.TextUtils
import android.widget.ImageView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.util.GlideUtils
import com.chat.base.util.ImagePreManage
import com.chat.im.R
import java.io.File

/**
 * 自己发的图片消息
 */
class ChatRightImageProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    var dataList: MutableList<ChatMessage>? = null
    override fun viewType(): Int {
        return 2102
    }

    override fun layout(): Int {
        return R.layout.item_chat_right_image
    }

    override fun convert(helper: BaseViewHolder, item: ChatMessage, position: Int) {
        dataList?.let { list ->
            ProviderUtils.bindTimeVisibility(list, helper, item, position)
        }
        ProviderUtils.bindSelfInfo(helper)
        // Example: if ext names a file that is still on disk, that file is loaded. If ext is set
        // but the file was deleted, or ext is empty, item.content is loaded with center-crop
        // rounding.
        if (!TextUtils.isEmpty(item.ext)) {
            //检查这个路径是否存在
            val file = File(item.ext)
            if (file.exists()) {
                GlideUtils.loadFileRound(mContext, file, helper.getView(R.id.iv_image))
            } else {
                GlideUtils.loadCenterCropRound(
                    mContext,
                    item.content,
                    helper.getView(R.id.iv_image)
                )
            }
        } else {
            GlideUtils.loadCenterCropRound(mContext, item.content, helper.getView(R.id.iv_image))
        }

        ProviderUtils.bindSendStatus(helper, item)
        // The listener is reattached on each bind, so a recycled row previews the item bound last.
        // The preview uses content even when the thumbnail came from the local file.
        helper.getView<ImageView>(R.id.iv_image)?.setOnClickListener { v ->
            ImagePreManage.create(mContext, helper.getView(R.id.iv_image))
                .previewImage(item.content)
        }
    }
}

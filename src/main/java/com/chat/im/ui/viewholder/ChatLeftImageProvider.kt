/*
 * Binds an incoming image row. The message content is loaded as the image source with a
 * center-crop rounded style, and tapping the image opens a preview of the same content. userInfo,
 * context and dataList are fields that callers assign after construction.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.util.GlideUtils
import com.chat.base.util.ImagePreManage
import com.chat.im.R

/**
 * 图片
 */
class ChatLeftImageProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1102
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_image
    }

     var userInfo: PwUserInfo?=null
    /**
     * This field is used only for loading the thumbnail. The preview in previewImage uses mContext
     * inherited from BaseItemProvider instead.
     */
    var context: Context? = null
     var dataList: List<ChatMessage>?=null

    override fun convert(
        helper: BaseViewHolder,
        data: ChatMessage,
        position: Int
    ) {
        dataList?.let { ProviderUtils.bindCommon(it,helper, data,position) }
        userInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        // Here data.content is treated as the image source, so the thumbnail and the preview in
        // previewImage use the same value.
        GlideUtils.loadCenterCropRound(context, data.content,helper.getView(R.id.iv_image))
        helper.getView<ImageView>(R.id.iv_image)?.setOnClickListener {
            previewImage(helper,data,it)
        }
    }

    private fun previewImage(helper: BaseViewHolder,data: ChatMessage,view:View){
        ImagePreManage.create(mContext, helper.getView(R.id.iv_image)).previewImage(data.content)
    }
}

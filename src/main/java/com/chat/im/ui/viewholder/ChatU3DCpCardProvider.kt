/*
 * Binds the CP relationship card for view type 2121, reusing the left-side invite layout. The time
 * header comes from the shared list. The other party's profile comes from the userInfo given at
 * construction and is skipped when that is null. The message content is parsed as JSON: note fills
 * the title, img_url loads the relation icon through DFImage, and a tap on desc_tv goes to
 * onDescClick.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.imageload.DFImage
import com.chat.im.R
import org.json.JSONObject

/**
 * CP 关系卡片
 */
class ChatU3DCpCardProvider(
    context: Context,
    mData: MutableList<ChatMessage>,
    var userInfo: PwUserInfo?,
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    private var data: MutableList<ChatMessage>? = mData
    var context: Context? = context

    override fun viewType(): Int = 2121

    override fun layout(): Int = R.layout.chat_left_u3d_cp_invite

    override fun convert(helper: BaseViewHolder, item: ChatMessage?, position: Int) {
        data?.let { d -> item?.let { ProviderUtils.bindTimeVisibility(d, helper, it, position) } }
        // userInfo is a public var, so whoever registers the provider can replace it; the change
        // shows from the next bind on.
        userInfo?.let { ProviderUtils.bindUserInfo(it, helper) }

        // content must be a JSON object; null or malformed content is treated as an empty object.
        val jsonObject = runCatching { JSONObject(item?.content) }.getOrElse { JSONObject() }
        val cpTitleTv = helper.getView<TextView>(R.id.title_tv)
        val cpDescTv = helper.getView<TextView>(R.id.desc_tv)
        val cpRelationIcon = helper.getView<ImageView>(R.id.cp_relation_icon)
        if (!TextUtils.isEmpty(jsonObject.toString())) {
            // optString returns an empty string for a missing note or img_url. An empty object
            // therefore gives a blank title and passes an empty URL to DFImage.
            val titleStr = jsonObject.optString("note")
            cpTitleTv.text = titleStr
            val imgUrl = jsonObject.optString("img_url")
            DFImage.displayImage(cpRelationIcon, imgUrl)
            val room_id = jsonObject.optInt("room_id")
            cpDescTv.setOnClickListener {
                onDescClick(it)
            }
        }
    }

    companion object {
        fun onDescClick(it: View) {

        }
    }
}

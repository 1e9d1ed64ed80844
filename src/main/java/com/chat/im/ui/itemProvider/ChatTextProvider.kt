/*
 * Renders a text message bubble. It inflates a fresh layout each time, applies the emoticon filter
 * to the content, and opens a popup on long press. Gravity selects which user's chat_hole alias is
 * used. getBubble turns that alias into a URL from a resource list read once from shared
 * preferences and kept in bubbleCache. When a URL exists, Glide downloads the file and sets it as
 * the bubble background once ready. Otherwise only the default drawable is used.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.base.BaseApp
import com.chat.base.bean.chatroom.ResourcesPackageBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.getColorCompat
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.witget.SimpleCommonUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.ui.viewholder.ProviderUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

/**
 * @param adapter 适配器
 */
class ChatTextProvider(val context: Context,private val gravity:Int, val adapter: ChatMsgAdapter, mListMessage: List<ChatMessage>, val pwInfo: PwUserInfo?) : BaseChatItemProvider(mListMessage, pwInfo){

    /**
     * Null until the first getBubble call. It is then filled at most once per provider instance,
     * unless parsing gives null.
     */
    var bubbleCache: ArrayList<ResourcesPackageBean>? = null

    /**
     * @return 控制消息在ListView中里的位置
     */
    override fun getGravity(): Int {
        return gravity
    }


    fun getBubble(alias: String?): String? {
        try {
            if (bubbleCache == null) {
                // Reads the raw JSON stored under "resources_data_v2".
                val jsonRes= SharedPreferencesUtils.getInstance(BaseApp.instance).getAppData("resources_data_v2")
                // Gson returns null for null or empty input, which leaves the cache null so the
                // next call tries again.
                bubbleCache = Gson().fromJson(jsonRes, object : TypeToken<List<ResourcesPackageBean?>?>() {
                }.type)
            }
            if (bubbleCache == null) return null
            // Linear scan where the first matching alias wins. A null alias matches an entry whose
            // alias is also null.
            for (bubble in bubbleCache!!) {
                if (bubble.alias == alias) {
                    return bubble.url
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("请求信息，测试一下 " + e.message)
        }
        return null
    }


    /**
     * 控制消息ViewType
     */
    override fun viewType(): Int {
        // Gravity 2 gives 2101 and any other value gives 1101.
        return if (gravity == 2) {
            2101
        } else {
            1101
        }
    }

    override fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View {
        var bubbleUrl: String? = null
        // The layout is inflated on every call instead of being reused from the holder.
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_chat_text_item, null)
        val tv_chat_text = contentView.findViewById<TextView>(R.id.tv_chat_text)
        val view_back_flag = contentView.findViewById<View>(R.id.view_back_flag)

        //表情
        SimpleCommonUtils.spannableEmoticonFilter(tv_chat_text, data?.content)

        // Returning true consumes the long press even when data is null and no popup is shown.
        tv_chat_text.setOnLongClickListener { v ->
            data?.let {
                ProviderUtils.showPopup(context, data, tv_chat_text, position, adapter)
            }
            return@setOnLongClickListener true
        }
        // Gravity 2 uses from_user_chat_hole and mirrors the back view with scaleX -1. The other
        // side uses to_user_chat_hole and scaleX 1.
        if (getGravity() == 2) {
            bubbleUrl = getBubble(pwInfo?.from_user_chat_hole)
            view_back_flag.scaleX = -1.0f
        } else {
            bubbleUrl = getBubble(pwInfo?.to_user_chat_hole)
            view_back_flag.scaleX = 1.0f
        }

        if(!bubbleUrl.isNullOrEmpty()) {
            // The default drawable is set first, so it shows while the download is pending and
            // stays if it fails.
            view_back_flag.setBackgroundResource(if(getGravity()!=2) R.drawable.chat_right_item_red else R.drawable.chat_left_item_white)
            // downloadOnly plus preload fetches the file without a target view. The listener below
            // applies it to view_back_flag.
            Glide.with(context)
                .downloadOnly()
                .load(bubbleUrl)
                .listener(
                    object : RequestListener<File?> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<File?>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Returning false lets Glide finish its own handling, and the default
                            // background remains.
                            return false
                        }

                        override fun onResourceReady(
                            file: File,
                            model: Any,
                            target: Target<File?>,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            val drawable = Drawable.createFromPath(file?.absolutePath)
                            view_back_flag.background = drawable
                            // The text turns white once a custom bubble image has been applied.
                            if (!TextUtils.isEmpty(bubbleUrl)) {
                                tv_chat_text.setTextColor(Color.WHITE)
                            } else {
                                tv_chat_text.setTextColor(getColorCompat(com.chat.base.R.color.white))
                            }
                            return false
                        }
                    }
                )
                .preload()
        }else{
            view_back_flag.setBackgroundResource(if(getGravity()!=2) R.drawable.chat_right_item_red else R.drawable.chat_left_item_white)
        }
        return contentView
    }
}

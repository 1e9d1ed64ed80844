/*
 * Builds the content of a voice-message bubble in the chat list, on top of BaseChatItemProvider,
 * which receives the message list and PwUserInfo. One class serves both sides of the conversation:
 * the gravity argument picks the view type, which bubble alias is read and how the background is
 * mirrored. createContentView inflates a fresh view on every call and wires tap-to-play through
 * ChatVoicePlayer, telling ChatMsgAdapter when an unplayed message is played. It then loads a
 * custom bubble image whose URL getBubble finds in a resource list read once from shared
 * preferences and kept in resourcesCache.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.LogUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.audiorecorder.ChatVoicePlayer
import com.chat.base.base.BaseApp
import com.chat.base.bean.chatroom.ResourcesPackageBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.getColorCompat
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.ui.viewholder.ProviderUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File

class ChatVoiceProvider(
    private val context: Context,
    private val gravity: Int,
    private val adapter: ChatMsgAdapter,
    mData: List<ChatMessage>,
    private val pwInfo: PwUserInfo
) : BaseChatItemProvider(mData, pwInfo) {
    override fun getGravity(): Int {
        return gravity
    }

    /**
     * Gravity 2 gives 2103 and any other value gives 1103, so two instances with different gravity
     * register two distinct types.
     */
    override fun viewType(): Int {
        return if (gravity == 2) {
            2103
        } else {
            1103
        }
    }

    override fun createContentView(helper: BaseViewHolder, item: ChatMessage?, position: Int): View {
        com.chat.base.util.LogUtils.logWithTag("VoiceProvider", "contentView")
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.layout_chat_voice_item, null)
        val ll_chat_voice_container: LinearLayout = contentView.findViewById(R.id.ll_chat_voice_container)
        val view_back_flag: View = contentView.findViewById(R.id.view_back_flag)
        val tv_chat_item_voice: TextView = contentView.findViewById(R.id.tv_chat_item_voice)
        val chat_item_voice_anim: LottieAnimationView = contentView.findViewById(R.id.chat_item_voice_anim)


        // Playback starts on every tap, but only a message whose play_status is 0 is reported as
        // played, keyed by message_id and sequence_id as a string.
        ll_chat_voice_container.setOnClickListener {
            ChatVoicePlayer.INSTANCE.playVoice(item, chat_item_voice_anim)
            if (item != null && item.play_status == 0) {
                adapter.markPlayed(item.message_id, item.sequence_id.toString())
            }
        }

        // The message content is used as the duration text, and a null message passes an empty
        // string.
        val duration: String = item?.content ?: ""
        ProviderUtils.bindVoiceDuration(tv_chat_item_voice, duration)

        // Gravity 2 reads the alias from from_user_chat_hole and mirrors the background with
        // scaleX -1; other values read to_user_chat_hole and reset scaleX to 1, which a reused
        // view needs.
        val backPath: String?
        if (getGravity() == 2) {
            backPath = getBubble(pwInfo.from_user_chat_hole)
            view_back_flag.scaleX = -1f
        } else {
            backPath = getBubble(pwInfo.to_user_chat_hole)
            view_back_flag.scaleX = 1f
        }
        // With a non-empty URL, Glide downloads the file and, when it is ready, turns it into the
        // background drawable and sets the text white. On failure the listener returns false, so
        // Glide's own handling runs and no background is set here. Without a URL, the built-in
        // bubble drawable for the side is used.
        if (backPath != null && backPath.isNotEmpty()) {
            Glide.with(context).downloadOnly().load(backPath).listener(object : RequestListener<File?> {
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File?>, isFirstResource: Boolean): Boolean {
                    return false
                }

                override fun onResourceReady(resource: File, model: Any, target: Target<File?>, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                    val drawable = Drawable.createFromPath(resource?.absolutePath)
                    view_back_flag.background = drawable
                    tv_chat_item_voice.setTextColor(if (backPath.isNotEmpty()) Color.WHITE else getColorCompat(R.color.color_3a3d40))
                    return false
                }
            }).preload()
        } else {
            view_back_flag.setBackgroundResource(
                if (getGravity() == 2) R.drawable.chat_left_item_white else R.drawable.chat_right_item_red
            )
        }
        return contentView
    }

    /**
     * Filled on the first getBubble call and reused for this provider instance. It stays null if
     * the stored data is absent or parsing throws, so the next call tries again.
     */
    private var resourcesCache: ArrayList<ResourcesPackageBean>? = null

    /**
     * Returns the url of the first cached entry whose alias equals the argument. It returns null
     * when nothing matches, including a null alias with no null-alias entry, or when reading
     * fails. Exceptions are printed and logged, not rethrown.
     */
    private fun getBubble(alias: String?): String? {
        try {
            if (resourcesCache == null) {
                val appData = SharedPreferencesUtils.getInstance(BaseApp.instance).getAppData("resources_data_v2")
                resourcesCache = Gson().fromJson(appData, object : TypeToken<List<ResourcesPackageBean>>() {}.type)
            }

            this.resourcesCache?.let {
                for (resourcesPackageBean in it) {
                    if (resourcesPackageBean.alias == alias) {
                        return resourcesPackageBean.url
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("请求信息，测试一下 " + e.message)
        }
        return null
    }
}

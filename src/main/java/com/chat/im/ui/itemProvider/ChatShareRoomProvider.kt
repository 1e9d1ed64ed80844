/*
 * Renders a shared-room card from the message content JSON. A game_id of "0", or no game_id at
 * all, shows the normal-room layout with name, id and avatar. Any other id shows the game layout
 * with a background chosen by that id. Tapping anywhere on the card hands room_id to the Flutter
 * provider's jumpChatRoom.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.GlideUtils
import com.chat.im.R
import com.chat.im.databinding.LayoutChatShareRoomItemBinding
import org.json.JSONObject

/** 分享一个room的消息*/
class ChatShareRoomProvider(val context: Context,private val gravity:Int, listMessage: List<ChatMessage>, userInfo: PwUserInfo?) : BaseChatItemProvider(listMessage, userInfo){
    /**
     * @return 控制消息在左侧还是右侧
     */
    override fun getGravity(): Int {
        return gravity
    }

    /**
     * 控制消息ViewType
     */
    override fun viewType(): Int {
        // Gravity 2 gives 2122 and any other value gives 1121.
        return if (gravity == 2) {
            2122
        } else {
            1121
        }
    }

    override fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View {
        val shareRoomLayoutAnchor = helper.getView<ConstraintLayout>(R.id.rootLayout)
        var shareRoomLayout: View? = shareRoomLayoutAnchor
        // The holder's rootLayout is reused when present. Otherwise the share-room layout is
        // inflated without a parent before view binding.
        if(shareRoomLayoutAnchor == null) {
            shareRoomLayout = LayoutInflater.from(context).inflate(R.layout.layout_chat_share_room_item, null)
        }
        val itemBinding = LayoutChatShareRoomItemBinding.bind(shareRoomLayout!!)

        // Null content becomes "{}", but room_id, room_name and room_avatar are read with
        // getString, which throws JSONException when a key is absent.
        val jsonObj = JSONObject(data?.content ?: "{}")

        val roomId = jsonObj.getString("room_id")
        val roomName = jsonObj.getString("room_name")
        val roomAvatar = jsonObj.getString("room_avatar")
        val gameId = jsonObj.optString("game_id", "0")
        // game_id falls back to "0" when missing, so such a message counts as a normal room.
        val isNormalRoom = gameId == "0"

        // Both visibilities are set on every bind, so a reused view never keeps the other layout
        // visible.
        itemBinding.normalRoomUILayout.visibility = if (isNormalRoom) View.VISIBLE else View.GONE
        itemBinding.gameRoomUILayout.visibility = if (isNormalRoom) View.GONE else View.VISIBLE

        if (isNormalRoom) {
            itemBinding.roomName.text = roomName
            itemBinding.roomId.text = context.getString(R.string.chat_share_room_id, roomId)
            // The avatar placeholder drawable depends on whether the build is a debug build.
            val avatarPlaceholder =
                if (CommonUtil.isDebugBuild()) com.chat.base.R.drawable.img_placeholder else com.chat.base.R.drawable.img_avatar_placeholder
            GlideUtils.loadRoundWithError(
                context,
                roomAvatar,
                itemBinding.roomAvatar,
                10,
                avatarPlaceholder
            )
        } else {
            // For example, "10003" maps to game_bg_10003, while any unlisted id such as "20001"
            // falls back to game_bg_10001.
            val gameBackground = when (gameId) {
                "10001" -> R.drawable.game_bg_10001
                "10002" -> R.drawable.game_bg_10002
                "10003" -> R.drawable.game_bg_10003
                "10004" -> R.drawable.game_bg_10004
                else -> R.drawable.game_bg_10001
            }
            itemBinding.gameRoomUILayout.setBackgroundResource(gameBackground)
        }

        // The click sends roomId with an empty second argument.
        itemBinding.root.setOnNoDoubleClickListener {
            jumpToShareRoom(roomId, it)
        }

        return shareRoomLayout
    }

    fun jumpToShareRoom(roomId: String , it: View):Unit {
        ProviderUtil.getFlutterProvider().jumpChatRoom(roomId, "")
    }
}

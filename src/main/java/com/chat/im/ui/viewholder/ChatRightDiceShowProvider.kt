/*
 * Binds the dice result bubble for view type 2112. After the shared ProviderUtils calls, it parses
 * content as JSON to choose which number to show. It then either draws that face at once or plays
 * a rolling animation first. The ext field carries the shown state: when the animation ends, a new
 * ext is stored for both this message's sequence_id and the JSON's sequence_id, and it is also
 * written onto the in-memory message.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.util.LoginUtils
import com.chat.im.R
import com.chat.im.view.AnimationImageView
import org.json.JSONObject

class ChatRightDiceShowProvider(
    var context: Context,
    private var mData: MutableList<ChatMessage>
): BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 2112
    }

    override fun layout(): Int {
        return R.layout.chat_right_dice_show
    }

    /**
     * Any value outside 1..6, including 0 from a missing key, leaves the recycled view showing
     * whatever image it already had.
     */
    private fun setDiceFace(diceIView: AnimationImageView, receiverNum: Int) {
        when (receiverNum) {
            1 -> diceIView.setImageResource(R.mipmap.im_dice_icon1)
            2 -> diceIView.setImageResource(R.mipmap.im_dice_icon2)
            3 -> diceIView.setImageResource(R.mipmap.im_dice_icon3)
            4 -> diceIView.setImageResource(R.mipmap.im_dice_icon4)
            5 -> diceIView.setImageResource(R.mipmap.im_dice_icon5)
            6 -> diceIView.setImageResource(R.mipmap.im_dice_icon6)
            else -> {
            }
        }
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        if (mData!=null&&data!=null)
            ProviderUtils.bindTimeVisibility(mData!!, helper, data, position)

        ProviderUtils.bindSelfInfo(helper)
        if (data!=null)
            ProviderUtils.bindSendStatus(helper,data)

        val diceView = helper.getView<AnimationImageView>(R.id.tv_content)
        // Null or non-JSON content throws here; the exception is caught and printed, and the
        // bubble keeps its previous image.
        try {
            val content = data?.content
            val diceJson = JSONObject(content)
            val send_user_id = diceJson.optString("send_user_id")
            // The view shows send_user_num when the logged-in uid matches send_user_id, and
            // receive_user_num otherwise.
            val receiverNum: Int = if (!TextUtils.isEmpty(send_user_id) && send_user_id == LoginUtils.getUid()) {
                diceJson.optInt("send_user_num")
            } else {
                diceJson.optInt("receive_user_num")
            }
            val diceExt = data?.ext
            // An empty ext counts as already shown, so the face is drawn without animation.
            if (TextUtils.isEmpty(diceExt) || ChatMsgBuilder.getShowDiceExt(diceExt.toString()) == "1") {
                setDiceFace(diceView,receiverNum)
            } else {
                diceView.startFrameAnimation(R.drawable.dice_loading_anim, object : AnimationImageView.OnFrameAnimationListener {
                    override fun onStart() {}
                    // After the roll animation, mark the dice as shown and display the result
                    override fun onFinish() {
                        // The JSON's sequence_id can differ from data.sequence_id, which is why
                        // both rows are updated below.
                        val sequence_id: Long = diceJson.optLong("sequence_id")
                        val relationId:Long = diceJson.optLong("relation_id")
                        val ext = ChatMsgBuilder.setExtDiceState("3", "1")
                        // Both stored rows are updated only when session_id is set, but the face
                        // and data.ext are updated either way.
                        if (data?.session_id!=null){
                            ChatMessageRepository.setDiceState(data.session_id!!, data.sequence_id, ext);
                            ChatMessageRepository.setDiceState(data.session_id!!, sequence_id, ext);
                        }
                        setDiceFace(diceView,receiverNum)
                        data?.ext = ext
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

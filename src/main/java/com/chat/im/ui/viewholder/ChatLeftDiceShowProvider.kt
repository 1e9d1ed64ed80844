/*
 * Renders an incoming dice message in the chat list: shared row data and the peer's profile are
 * bound first, then the rolled number is read from the message's JSON content. The ext field
 * decides how the face appears: a frame animation plays first, or the final face is shown at once.
 * When the animation finishes, a new ext string is written through ChatMessageRepository and onto
 * the message, and then the face is set. Content that fails to parse is caught and printed, and no
 * face is set.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.util.LoginUtils
import com.chat.im.R
import com.chat.im.view.AnimationImageView
import org.json.JSONObject

/**
 * 自定义表情
 */
class ChatLeftDiceShowProvider(
    var context: Context,
    var mData: List<ChatMessage>,
    var pwInfo: PwUserInfo?
) : BaseItemProvider<ChatMessage, BaseViewHolder>() {

    override fun viewType(): Int {
        return 1112
    }

    override fun layout(): Int {
        return R.layout.chat_left_dice_show
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage?, position: Int) {
        mData?.let {data?.let { it1 -> ProviderUtils.bindCommon(it,helper, it1,position) } }
        pwInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        val diceIView=helper.getView<AnimationImageView>(R.id.tv_content)
        try {
            val json = JSONObject(data?.content)
            val sendId = json.optString("send_user_id")
            // Picks whose number to show. If send_user_id is non-empty and differs from the
            // logged-in uid, the other side rolled, so send_user_num is used. Example:
            // send_user_id "42" with uid "7" uses send_user_num. An empty or own send_user_id uses
            // receive_user_num.
            val num = if (!TextUtils.isEmpty(sendId) && sendId != LoginUtils.getUid()) {
                json.optInt("send_user_num")
            } else {
                json.optInt("receive_user_num")
            }
            val ext=data?.ext
            // An empty ext skips the animation and shows the face directly. The animation runs
            // only when ext is present and its dice flag is anything other than "1".
            if (!TextUtils.isEmpty(ext) &&
                ChatMsgBuilder.getShowDiceExt(ext.toString()) != "1"){ //开始动画
                diceIView.startFrameAnimation(R.drawable.dice_loading_anim, object : AnimationImageView.OnFrameAnimationListener {
                    override fun onStart() {}
                    override fun onFinish() {
                        //动画结束 获取骰子点数
                        val sequenceId = json.optLong("sequence_id")
                        val relation_id = json.optLong("relation_id")
                        val extStr=ChatMsgBuilder.setExtDiceState("3","1")
                        data?.apply {
                            // This write keys on the message's own sequence_id property. The next
                            // block writes the same ext keyed on the sequence_id from the JSON
                            // content.
                            session_id?.let { ChatMessageRepository.setDiceState(it,sequence_id ,extStr) }
                        }
                        data?.apply {
                            session_id?.let { ChatMessageRepository.setDiceState(it,sequenceId ,extStr) }
                        }
                        updateDiceFace(diceIView, num)
                        // The ext is stored on the in-memory message after the repository writes,
                        // so the list item carries the same ext that was persisted.
                        data?.ext=extStr
                    }
                })
            }else{ //直接显示最终结果
                updateDiceFace(diceIView,num)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /** 更新骰子点数显示 */
    private fun updateDiceFace(diceIView: AnimationImageView,receiverNum: Int) {
        // Only 1 to 6 map to an image. Any other value, such as the 0 that optInt returns for a
        // missing key, leaves the view's current image in place.
        when (receiverNum) {
            1 -> diceIView.setImageResource(R.mipmap.im_dice_icon1)
            2 -> diceIView.setImageResource(R.mipmap.im_dice_icon2)
            3 -> diceIView.setImageResource(R.mipmap.im_dice_icon3)
            4 -> diceIView.setImageResource(R.mipmap.im_dice_icon4)
            5 -> diceIView.setImageResource(R.mipmap.im_dice_icon5)
            6 -> diceIView.setImageResource(R.mipmap.im_dice_icon6)
        }
    }
}

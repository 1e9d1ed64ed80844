/*
 * Renders a gift chat message bubble. It reuses the holder's gift layout or inflates a new one,
 * parses the message content JSON into a ChatGiftBean, and fills in the name, count, price and
 * icon. The gravity value picks the background, the action text and the "gave" prefix. Tapping the
 * bubble opens the Flutter "myGiftPage". Tapping the action text opens a ChatGiftDialog through
 * XPopup, whose show and dismiss callbacks are passed on to the hosting ChatActivity's keyboard
 * view.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.bean.chatsocket.ChatGiftBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.gift.ChatGiftDialog
import com.chat.base.imageload.DFImage
import com.chat.base.ktx.setOnNoDoubleClickListener
import com.chat.base.provider.ProviderUtil
import com.chat.im.R
import com.chat.im.ui.ChatActivity
import com.lxj.xpopup.XPopup
import org.json.JSONException
import org.json.JSONObject

class ChatGiftProvider(val context: Context, private val gravity:Int, mListMessage:List<ChatMessage>, val pwInfo: PwUserInfo?) : BaseChatItemProvider(mListMessage, pwInfo){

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
        // Gravity 2 maps to 2104 and every other value maps to 1104, so the two sides of gift
        // messages get separate view types.
        return if (gravity == 2) {
            2104
        } else {
            1104
        }
    }

    override fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View {
        // The holder's existing giftItemLayout is reused when found. A detached layout is inflated
        // only when the holder has none.
        val giftItemAnchor = helper.getView<LinearLayout>(R.id.giftItemLayout)
        var giftItem: View? = giftItemAnchor

        if(giftItem == null) {
            giftItem = LayoutInflater.from(context).inflate(R.layout.layout_chat_gift_item, null)
        }

        // Each !! throws NullPointerException if the view lacks that id, so the inflated layout
        // must contain all five ids.
        val giftBg = giftItem?.findViewById<LinearLayout>(R.id.layoutGiftContent)!!
        val tv_gift_action = giftItem?.findViewById<TextView>(R.id.tvGiftAction)!!
        val tv_gift_name = giftItem?.findViewById<TextView>(R.id.tvGiftName)!!
        val tv_gift_price = giftItem?.findViewById<TextView>(R.id.tvGiftPrice)!!
        val iv_gift_icon = giftItem?.findViewById<ImageView>(R.id.ivGiftIcon)!!

        // Gravity 2 is treated as the user's own sent gift, which offers "continue gifts". Any
        // other value offers "gifts return".
        val isMySelf = gravity == 2

        if(isMySelf) {
            giftBg.setBackgroundResource(R.drawable.bg_gift_item_top_right)
            tv_gift_action.text = StringUtils.getString(R.string.continue_gifts)
        } else {
            giftBg.setBackgroundResource(R.drawable.bg_gift_item_top_left)
            tv_gift_action.text = StringUtils.getString(R.string.gifts_return)
        }

        data?.let {msg->
            var giftData :ChatGiftBean? = null
            // Malformed content is logged and leaves giftData null. The name, price and icon are
            // then left untouched, keeping whatever the reused or inflated view already shows.
            try {
                giftData = ChatGiftBean(JSONObject(msg.content))
            } catch (e:JSONException) {
                e.printStackTrace()
            }

            giftData?.let { gift->

                tv_gift_name.text = "${gift?.name} x${gift?.num}"
                var price = "";
                // For example, gType "6" with price "10" gives "(10 <golden_bean>)". Any other
                // gType, including null, uses the message_money string instead.
                price = if(gift?.gType != null && gift?.gType == "6") {
                    "(" + gift?.price + " " + StringUtils.getString(R.string.golden_bean) + ")"
                }else{
                    "(" + gift?.price + " " + StringUtils.getString(R.string.message_money) +")"
                }
                // A null or empty price clears the bracketed part, so only the "gave" prefix is
                // shown.
                if(gift?.price.isNullOrEmpty()){
                    price = ""
                }
                tv_gift_price.text = (if(isMySelf) StringUtils.getString(R.string.gave_ta_gift) else StringUtils.getString(R.string.ta_gave_gift)) + price
                DFImage.displayImage(iv_gift_icon, gift.iconPath)
            }
        }

        // The listeners are set again on every bind, replacing any listener left on a reused view.
        giftBg?.setOnNoDoubleClickListener {
            openMyGiftPage(it)
        }

        tv_gift_action?.setOnNoDoubleClickListener {
            // 唤醒送礼弹窗
            showGiftDialog(it)
        }

        return giftItem
    }

    fun beforeHideGiftDialog(activity: ChatActivity?):Unit {
        // If no ChatActivity or keyboardView is present, the safe calls make this a no-op.
        activity?.keyboardView?.doBeforeHideGiftDialog()
    }

    fun afterShowGiftDialog(activity: ChatActivity?):Unit {
        activity?.keyboardView?.doAfterShowGiftDialog()
    }

    fun openMyGiftPage(it: View):Unit {
        ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
    }

    fun showGiftDialog(it: View):Unit {

        // If the context is not a ChatActivity, this is null and both dialog callbacks do nothing.
        val activity = context as? ChatActivity

        val giftDialog = XPopup.Builder(context)
            .moveUpToKeyboard(false)
            .enableDrag(false)
            .hasShadowBg(false)// 去掉半透明背景
            .asCustom(ChatGiftDialog(mContext = context, uid = pwInfo?.pw_uid?: "",nick = pwInfo?.pw_nick?: "", source_module = "chat_one"
                , afterShow = { afterShowGiftDialog(activity) }, dismissBlock = { beforeHideGiftDialog(activity) }))
            .show()
    }
}

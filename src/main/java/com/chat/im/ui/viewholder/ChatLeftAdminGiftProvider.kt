/*
 * Binds left-side admin gift items (view type 1106). Each bind runs the shared ProviderUtils
 * message and sender binding, chooses a gift label by whether the message has content, and sets a
 * tap handler that claims the gift using the stored user's pw_uid.
 */
package com.chat.im.ui.viewholder

import android.content.Context
import android.text.TextUtils
import android.widget.LinearLayout

import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.im.R

class ChatLeftAdminGiftProvider(private var context: Context, data: MutableList<*>, info: PwUserInfo) :
    BaseItemProvider<ChatMessage, BaseViewHolder>() {
    private var dataList: MutableList<*>? = data
    private var userInfo: PwUserInfo? = info
    override fun viewType(): Int {
        return 1106
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_admin_gift
    }

    override fun convert(helper: BaseViewHolder, data: ChatMessage, position: Int) {
        if(dataList!=null) {
            ProviderUtils.bindMessageItem(dataList!!, helper, data, position)
        }
        if(userInfo!=null) {
            ProviderUtils.bindUserInfo(userInfo!!, helper)
        }
        // Both branches set text and colour together, so a recycled row never keeps the other
        // state's colour. Non-empty content shows the thanks text in app_theme_color; null or
        // empty content shows the receive text in light_black.
        if(!TextUtils.isEmpty(data.content)){
            helper.setText(R.id.tv_gift,R.string.chat_admin_gift_thanks)
            helper.setTextColor(R.id.tv_gift,mContext.resources.getColor(com.chat.base.R.color.app_theme_color))
        }else{
            helper.setText(R.id.tv_gift,R.string.chat_admin_gift_receive)
            helper.setTextColor(R.id.tv_gift,mContext.resources.getColor(com.chat.base.R.color.light_black))
        }
        helper.getView<LinearLayout>(R.id.admin_gift)?.setOnClickListener{
            userInfo.let {
                // If userInfo or its pw_uid is null, return@let leaves the lambda and no receive
                // call is made.
                ProviderUtils.receiveAdminGift(it?.pw_uid?:return@let)
            }
        }
    }
}

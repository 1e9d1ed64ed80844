/*
 * Binds an incoming gift row and makes the gift area open the Flutter "myGiftPage" when tapped.
 * The provider takes no constructor arguments, so userInfo and dataList are assigned from outside.
 * While either one is null, the matching bind step is skipped.
 */
package com.chat.im.ui.viewholder

import android.view.View
import android.widget.LinearLayout
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.provider.ProviderUtil
import com.chat.im.R

/**
 * 礼物
 */
class ChatLeftGiftProvider : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 1104
    }

    override fun layout(): Int {
        return R.layout.item_chat_left_gift
    }

     /**
      * These must be assigned before rows are bound. Otherwise the avatar and name binding, or the
      * shared row binding, is silently skipped.
      */
     var userInfo: PwUserInfo?=null
     var dataList: List<ChatMessage>?=null

    override fun convert(
        helper: BaseViewHolder,
        data: ChatMessage,
        position: Int
    ) {
        dataList?.let { ProviderUtils.bindCommon(it,helper, data,position) }
        userInfo?.let { ProviderUtils.bindUserInfo(it,helper) }
        ProviderUtils.bindGiftMsg(helper,data)
        //至礼物列表
        helper.getView<LinearLayout>(R.id.layout_gift)?.setOnClickListener{
            openMyGiftPage(it)
        }

    }

    private fun openMyGiftPage(it:View){
        ProviderUtil.getFlutterProvider().jumpFlutterPage("myGiftPage")
    }

}

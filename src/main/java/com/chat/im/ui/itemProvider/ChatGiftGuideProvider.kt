/*
 * Shows a row of greeting gifts for the chat partner. When one is tapped, the gift is sent and the
 * row is replaced by a real gift message. convert builds a ChatInfoGiftGuideAdapter from
 * pwUserInfo.greet_gift and reports H4801. A tap posts send_gift with that gift's fields and
 * reports H4802. On success it deletes this guide message from storage and from msgAdapter, then
 * hands a gift chat message to sendGiftMessage.
 */
package com.chat.im.ui.itemProvider

import androidx.recyclerview.widget.RecyclerView
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chad.brvah.adapter.base.provider.BaseItemProvider
import com.chat.base.api.ApiInterface
import com.chat.base.bean.chatsocket.ChatGiftBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.order.UpGradeBean
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.ktx.GlobalFun
import com.chat.base.logreport.LogReport
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.rxjava.RxJavaRequestCallback
import com.chat.base.net.rxjava.RxJavaRequestUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import com.chat.im.ui.ChatInfoGiftGuideAdapter
import org.greenrobot.eventbus.EventBus

/**
 * One fixed view type and layout, with no left or right variants.
 */
class ChatGiftGuideProvider(private val pwUserInfo: PwUserInfo, private val msgAdapter: ChatMsgAdapter) : BaseItemProvider<ChatMessage, BaseViewHolder>() {
    override fun viewType(): Int {
        return 5002
    }

    override fun convert(holder: BaseViewHolder, data: ChatMessage?, position: Int) {
        val rvGiftList = holder.getView<RecyclerView>(R.id.rvGiftList)
        // Without greet_gift, a recycled holder keeps the adapter from its previous bind, and
        // H4801 is not reported.
        if (pwUserInfo.greet_gift == null) return
        // Reported on every bind, so a row that scrolls back into view reports again.
        LogReport.reportActionParams(
            "im_greeting",
            mutableMapOf(
                "action" to "H4801"

            )
        )
        // Built again on each bind, and the click index i indexes straight into greet_gift.
        val chatInfoGiftGuideAdapter = ChatInfoGiftGuideAdapter(pwUserInfo.greet_gift)
        chatInfoGiftGuideAdapter.setOnItemClickListener { adapter, view, i ->
            val map = mapOf(
                "pw_uid" to pwUserInfo.pw_uid,
                "nick" to pwUserInfo.pw_nick,
                "token" to LoginUtils.getToken(),
                "number" to "1",
                "gift_id" to pwUserInfo.greet_gift[i].id.toString(),
                "gift_name" to pwUserInfo.greet_gift[i].name.toString(),
                "gift_path" to pwUserInfo.greet_gift[i].icon_path.toString(),
                "price" to pwUserInfo.greet_gift[i].price.toString(),
                "source_model" to "chat_one",
                "click_from" to "greet"
            )
            // H4802 below is reported right after the request starts, not after it succeeds.
            RxJavaRequestUtils.rxJavaRequest(RetrofitEngine.createService(ApiInterface::class.java).send_gift(map), object : RxJavaRequestCallback<UpGradeBean>() {
                override fun onError(exp: ApiException) {
                    ToastUtils.showShort(exp.message)
                    // After the toast, code -9 also opens the moneyPageVC Flutter page with these
                    // parameters.
                    if (exp.code == -9) {
                        ProviderUtil.getFlutterProvider().jumpFlutterPage(
                            "moneyPageVC", mutableMapOf(
                                "type" to "2",
                                "position" to "12",
                                "isPresent" to true,
                                "recharge" to "gold"
                            ), false
                        )
                    }
                }

                override fun onSuccess(t: UpGradeBean) {
                    //删除消息
                    try {
                        // The row is found with indexOf. A result of -1, for an already removed
                        // row, skips remove, but the storage delete and sendGiftMessage still run.
                        data?.let {
                            ChatMessageRepository.deleteItemMsg(it)
                            val index = msgAdapter.data.indexOf(it)
                            if (index >= 0) msgAdapter.remove(index)
                            sendGiftMessage(map)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            })
            LogReport.reportActionParams(
                "im_greeting",
                mutableMapOf(
                    "action" to "H4802",
                    "receive_uid" to map["pw_uid"].toString(),
                    "gift_id" to map["gift_id"].toString(),
                    "gift_price" to map["price"].toString()
                )
            )

        }
        rvGiftList.adapter = chatInfoGiftGuideAdapter
    }

    //以下逻辑给他发一个礼物消息
    private fun sendGiftMessage(map: Map<String, String>) {
        // The gift fields are rebuilt from the request map built in convert.
        val chatGiftBean = ChatGiftBean()
        chatGiftBean.name = map["gift_name"]
        chatGiftBean.num = map["number"]
        chatGiftBean.price = map["price"]
        chatGiftBean.iconPath = map["gift_path"]
        chatGiftBean.gType = map["g_type"]
        val chatText: String = GlobalFun.toJson2(chatGiftBean)
        // The map from convert always holds pw_uid with a non-null value, so the assertion holds
        // for that caller.
        val message: ChatMessage = ChatMsgBuilder.builderGiftMsg(map["pw_uid"]!!, chatText)
        // The same message is sent over the socket and also posted to EventBus subscribers.
        WebSocketManage.getInstance().sendMessage(message)
        EventBus.getDefault().post(message)
        //log打点
        LogReport.reportActionParams(
            "im_greeting",
            mutableMapOf(
                "action" to "H4803",
                "receive_uid" to map["pw_uid"].toString(),
                "gift_id" to map["gift_id"].toString(),
                "gift_price" to map["price"].toString()
            )
        )
    }


    override fun layout(): Int {
        return R.layout.layout_chat_gift_guide
    }

}

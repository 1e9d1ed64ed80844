/*
 * Renders a relationship-invite card from a message's JSON body and lets the user accept or
 * decline it. createContentView parses the content JSON into titles, body text, gift icon, note
 * and status. It then picks a status panel and wires the cancel and confirm buttons to
 * handlerCpSeat. handlerCpSeat posts the choice to the server and writes the resulting status back
 * into that same JSONObject. It then stores the JSON on the message and in ChatMessageRepository
 * and asks msgAdapter to rebind the row. The rebind rebuilds the card through createContentView
 * with the new status.
 */
package com.chat.im.ui.itemProvider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.LogUtils
import com.chad.brvah.adapter.base.BaseViewHolder
import com.chat.base.api.ApiInterface
import com.chat.base.bean.chatroom.HandleCpBean
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.ktx.getColorCompat
import com.chat.base.ktx.getStringRes
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.subscreber.ModelWithCodeDataSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.GlideUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.adapter.ChatMsgAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * both关系邀请
 */
class ChatBothReProvider(
    private val context: Context,
    @BaseChatItemProvider.ChatItemGravity
    private val gravity: Int,
    private val msgAdapter: ChatMsgAdapter, mListMessage: List<ChatMessage>, private val pwUserInfo: PwUserInfo?,

    ) : BaseChatItemProvider(mListMessage, pwUserInfo) {
    override fun getGravity(): Int {
        return gravity
    }

    /**
     * Each side has its own view type, 1120 for gravity 2 and 1119 otherwise, so the adapter keeps
     * left and right cards apart.
     */
    override fun viewType(): Int {
        return if (gravity == 2)
            1120
        else
            1119
    }

    /**
     * The from field is always "0". contentJson is the object the card was parsed from, so each
     * result changes it in place before it is written back.
     */
    fun handlerCpSeat(applyId: String, contentJson: JSONObject, status: String, data: ChatMessage?, position: Int) {
        val map: MutableMap<String, String> = mutableMapOf()
        map["apply_id"] = applyId
        map["status"] = status
        map["from"] = "0"

        RetrofitEngine.createService(ApiInterface::class.java)
            .handleCpSeat(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ModelWithCodeDataSubscriber<HandleCpBean>() {
                // The requested status becomes the card's status. If data is null, nothing changes
                // locally, even though the server call has already succeeded.
                override fun onSuccess(json: HandleCpBean) {
                    if (data != null) {
                        contentJson.put("status", status)
                        data.content = contentJson.toString()
                        // The content is set before notifyItemChanged because the rebind parses
                        // data.content again and must see the new status.
                        this@ChatBothReProvider.msgAdapter.notifyItemChanged(position)
                        ChatMessageRepository.updateMessageContent(
                            data.session_id,
                            contentJson.toString(),
                            data.message_id
                        )
                    }
                }

                override fun onHttpError(e: ApiException?) {
                    ToastUtils.showShort(e?.message)
                }

                // A server rejection still updates the card, and code -1 also shows msg. An empty
                // returned status is stored as "4", which renders as expired. A null status is put
                // as null, which removes the key from the JSONObject. optString then reads "", so
                // the card falls to the else branch.
                override fun onCodeError(code: Int, msg: String?, json: HandleCpBean?) {
                    if (data != null) {
                        if (code == -1) {
                            ToastUtils.showShort(msg)
                        }
                        if (json?.status != null && json.status?.length == 0) {
                            contentJson.put("status", "4")
                        } else {
                            contentJson.put("status", json?.status)
                        }
                        data.content = contentJson.toString()
                        this@ChatBothReProvider.msgAdapter.notifyItemChanged(position)
                        ChatMessageRepository.updateMessageContent(
                            data.session_id,
                            contentJson.toString(),
                            data.message_id
                        )
                    }
                }

            })
    }

    override fun createContentView(helper: BaseViewHolder, data: ChatMessage?, position: Int): View {
        // Inflated with a null root, so the body has no layout params until the base class adds
        // it.
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_both_relationship_invite_item, null)
        try {
            LogUtils.e("打印一下 contentView " + data?.content)

            // Malformed content throws here. The catch then returns the card with no text filled
            // and no click handlers.
            val contentJson = JSONObject(data?.content)
            val title = contentJson.optString("title")
            val content = contentJson.optString("content")
            val status = contentJson.optString("status")
            // optLong yields 0 when create_time is missing.
            val createTime = contentJson.optLong("create_time")
            val giftIcon = contentJson.optString("gift_icon")
            val note = contentJson.optString("note")
            val id = contentJson.optString("id")
            val reTitle = contentView.findViewById<TextView>(R.id.tv_re_title)
            val reTitle1 = contentView.findViewById<TextView>(R.id.tv_re_title_1)
            val rekContent1 = contentView.findViewById<TextView>(R.id.tv_rela_content_1)
            val rekContent2 = contentView.findViewById<TextView>(R.id.tv_rela_content_2)
            val reGift = contentView.findViewById<ImageView>(R.id.iv_re_gift)
            val relaExpire = contentView.findViewById<TextView>(R.id.tv_rela_expire)
            val clStatus1 = contentView.findViewById<ConstraintLayout>(R.id.cl_status_1)
            val clStatus2 = contentView.findViewById<ConstraintLayout>(R.id.cl_status_2)

            reTitle.text = title
            reTitle1.text = title
            rekContent1.text = content
            rekContent2.text = content
            relaExpire.text = note
            // An empty icon leaves the ImageView as inflated.
            if (giftIcon.length > 0) {
                GlideUtils.loadCenterCropRound(context, giftIcon, reGift)
            }

            val tvStatus = contentView.findViewById<TextView>(R.id.tv_rela_status)
            // Seconds since the epoch, subtracted directly from create_time.
            val currentTime = System.currentTimeMillis() / 1000

            when {
                // Expiry is checked before status, so it wins whatever the status says. For
                // example, createTime 1000 and currentTime 604801001 give 604800001, which is over
                // the limit.
                currentTime - createTime > 604800000 -> {
                    clStatus1.visibility = View.GONE
                    clStatus2.visibility = View.VISIBLE
                    tvStatus.text = getStringRes(R.string.expired)
                    tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_BDBDBE))
                }
                else -> {
                    // Only "0" shows clStatus1, with an empty label. "1" and "2" show clStatus2 as
                    // agreed or rejected. "4" and any other value, including "" for a missing key,
                    // show expired.
                    when (status) {
                        "0" -> {
                            clStatus1.visibility = View.VISIBLE
                            clStatus2.visibility = View.GONE
                            tvStatus.text = ""
                            tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_BDBDBE))
                        }
                        "1" -> {
                            clStatus1.visibility = View.GONE
                            clStatus2.visibility = View.VISIBLE
                            tvStatus.text = getStringRes(R.string.agreed)
                            tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_19AD6F))
                        }
                        "2" -> {
                            clStatus1.visibility = View.GONE
                            clStatus2.visibility = View.VISIBLE
                            tvStatus.text = getStringRes(R.string.rejected)
                            tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_BDBDBE))
                        }
                        "4" -> {
                            clStatus1.visibility = View.GONE
                            clStatus2.visibility = View.VISIBLE
                            tvStatus.text = getStringRes(R.string.expired)
                            tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_BDBDBE))
                        }
                        else -> {
                            clStatus1.visibility = View.GONE
                            clStatus2.visibility = View.VISIBLE
                            tvStatus.text = getStringRes(R.string.expired)
                            tvStatus.setTextColor(getColorCompat(com.chat.base.R.color.color_BDBDBE))
                        }
                    }
                }
            }

            // Cancel sends "2" and confirm sends "1" for this card's id. optString returns a
            // non-null String, so a missing id is sent as an empty string.
            val relaCancel = contentView.findViewById<TextView>(R.id.tv_rela_cancel)
            val relaConfirm = contentView.findViewById<TextView>(R.id.tv_rela_confirm)
            relaCancel.setOnClickListener {
                handlerCpSeat(
                    id!!,
                    contentJson,
                    "2",
                    data,
                    position
                )
            }
            relaConfirm.setOnClickListener {
                handlerCpSeat(
                    id!!,
                    contentJson,
                    "1",
                    data,
                    position
                )
            }

        } catch (e: Exception) {
            // Only the exception message is logged; the card is still returned.
            LogUtils.e("打印一下 contentView Exception " + e.message)
        }

        return contentView
    }


}

package com.chat.im.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.StringUtils
import com.chat.base.bean.BaseResponse
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatUser
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.retrofit.observer.BaseSubscriber
import com.chat.base.util.JsonUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import io.reactivex.functions.Action
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/*
 * Subscribers and callbacks that ChatPresenter hands to its order, user-card and find-boss
 * requests. The order ones do what ChattingRoomWindowPresenter's refuseOrder/acceptOrder do: the
 * stored message gets its new action, then success runs.
 */

/** The server already took or can no longer refuse the order: the message is marked "1". */
private fun isOrderAlreadyHandled(msg: String): Boolean =
    msg.contains(StringUtils.getString(R.string.received_order)) || msg.contains(StringUtils.getString(R.string.cannot_refuse))

// 拒绝接单
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
fun refuseOrderSubscriber(message: ChatMessage, success: Action?, presenter: ChatPresenter): BaseSubscriber<BaseResponse<*>> {
    val action = success ?: Action { }
    return object : ModelSubscriber<Any?>() {
        override fun onSuccess(data: Any?) {
            // 拒绝成功，直接更改消息状态
            ChatMessageRepository.updateMessageContentTask(message.session_id, message.sequence_id, "-1", action)
        }

        override fun onCodeError(code: Int, msg: String?) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg)
                if (isOrderAlreadyHandled(msg!!)) {
                    ChatMessageRepository.updateMessageContentTask(message.session_id, message.sequence_id, "1", action)
                }
            }
        }

        override fun onHttpError(e: ApiException?) {
        }
    } as BaseSubscriber<BaseResponse<*>>
}

// 接单
@Suppress("UNUSED_PARAMETER")
fun acceptOrderSubscriber(message: ChatMessage, success: Action, presenter: ChatPresenter): ModelSubscriber<String> {
    return object : ModelSubscriber<String>() {
        override fun onSuccess(data: String?) {
            // 成功，直接更改消息状态
            ChatMessageRepository.updateMessageContentTask(message.session_id, message.sequence_id, "1", success)
        }

        override fun onCodeError(code: Int, msg: String?) {
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils.showShort(msg)
                if (isOrderAlreadyHandled(msg!!)) {
                    ChatMessageRepository.updateMessageContentTask(message.session_id, message.sequence_id, "1", success)
                }
            }
        }

        override fun onHttpError(e: ApiException?) {
        }
    }
}

// 同意/拒绝退款: state "1" agrees and marks the message "1", any other state marks it "-1".
@Suppress("UNCHECKED_CAST")
fun agreeRefundSubscriber(message: ChatMessage, state: String, success: Action): BaseSubscriber<BaseResponse<*>> {
    return object : ModelSubscriber<Any?>() {
        override fun onSuccess(data: Any?) {
            ChatMessageRepository.updateMessageContentTask(message.session_id, message.sequence_id, if (state == "1") "1" else "-1", success)
        }

        override fun onCodeError(code: Int, msg: String?) {
            ToastUtils.showShort(msg)
        }

        override fun onHttpError(e: ApiException?) {
        }
    } as BaseSubscriber<BaseResponse<*>>
}

/**
 * Order info of the chat partner: "data" is merged into presenter.jsonData, the local user is
 * updated and callback gets the PwUserInfo built from the merged data. pwUserInfo, the info shown
 * so far, gives the uid when the merged data has none.
 */
fun updateOrderCallback(pwUserInfo: PwUserInfo?, callback: (PwUserInfo?) -> Unit, presenter: ChatPresenter): Callback<ResponseBody> {
    return object : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                if (response.body() == null) return
                val data = response.body()?.string()
                LogUtils.logInfo("聊天界面个人信息oneChatOrderInfo>>   ", data)
                if (JsonUtil.parseCode(data) == "1") {
                    JsonUtil.mergeJson(JSONObject(data).optJSONObject("data"), presenter.jsonData)
                    val pwInfo = PwUserInfo(presenter.jsonData)
                    if (TextUtils.isEmpty(pwInfo.pw_uid) && pwUserInfo != null) pwInfo.pw_uid = pwUserInfo.pw_uid
                    val chatUser = ChatUser().apply {
                        pw_uid = pwInfo.pw_uid
                        pw_avatar = pwInfo.avatar
                        avatar_frame = pwInfo.avatar_frame
                        pw_nickname = pwInfo.pw_nick
                        cpLevelIcon = pwInfo.cp_level_icon
                        cpIcon = pwInfo.cp_icon
                        follow = pwInfo.is_say_hello
                    }
                    ChatUserRepository.updateInfo(chatUser)
                    callback(pwInfo)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        }
    }
}

/** Tells the server about a chat opened from find-boss; the reply is only logged. */
fun chatWithFindBossCallback(): Callback<ResponseBody> = logOnlyCallback("findNewBossChat")

/** Tells the server about the first message in a find-boss chat; the reply is only logged. */
fun findBossFirstChatCallback(): Callback<ResponseBody> = logOnlyCallback("findBossFirstChat")

private fun logOnlyCallback(tag: String): Callback<ResponseBody> = object : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            LogUtils.logInfo(tag, response.body()?.string())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        LogUtils.logInfo(tag, t.message)
    }
}

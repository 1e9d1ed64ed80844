/*
 * A view model for the chat list screen that fetches server data through the chat repository and a
 * Retrofit service, turns it into UserMessage rows or beans, and publishes the results through
 * MutableLiveData fields that the screen observes. Every request sends the token from LoginUtils,
 * and all of them except the account-status check run inside launchGo from BaseViewModel. Server
 * errors reach the user as toasts through defUI.toastEvent or ToastUtils. Local last-message,
 * read-state and pinned-state data is read and written through the object repositories
 * ChatBeanLastRepository, ChatMessageRepository and ChatTopRemarkRepository. Pinning a system row
 * triggers a new message-list request so the server-built rows reload with their new pin state.
 */
package com.chat.im.ui.vm

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chat.base.api.ApiInterface
import com.chat.base.base.im.mvvmbase.BaseViewModel
import com.chat.base.bean.AppStartBean
import com.chat.base.bean.chatroom.RecommendRoomInfo
import com.chat.base.bean.message.UserMessage
import com.chat.base.listener.Callback
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatBeanLastRepository
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.repository.ChatRepository
import com.chat.base.net.repository.ChatTopRemarkRepository
import com.chat.base.net.repository.RepositoryInjectorUtil
import com.chat.base.util.JsonUtil
import com.chat.base.util.LoginUtils
import com.chat.base.util.TimeFormatUtils
import com.chat.base.util.ToastUtils
import com.google.gson.Gson
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

class ChatListViewModel : BaseViewModel() {

    /**
     * Holds the system rows built by wrapperMessage, with at most one notice row and one
     * voice_chat row.
     */
    val messageListFromNet = MutableLiveData<List<UserMessage>>()

    /**
     * Sum of the unread counts of the rows posted to messageListFromNet, posted just before that
     * list.
     */
    val messageUnReadFromNet = MutableLiveData<Int>()

    val containServiceValue = MutableLiveData<Int>()

    private val chatRepository: ChatRepository by lazy {
        RepositoryInjectorUtil.getChatRepository()
    }

    private val gson by lazy { Gson() }

    /**
     * Posted only when checkVersion parses the response data without an exception.
     */
    val appVersionInfo = MutableLiveData<AppStartBean.AppVersionBean>()

    fun checkVersion() {
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        launchGo(
            {
                val baseRsp = chatRepository.checkVersion(map)
                if (!TextUtils.isEmpty(baseRsp.data)) {
                    try {
                        // Parsing into a JSONObject first means data that is not a JSON object
                        // throws and is caught below, so nothing is posted in that case.
                        val versionJson = JSONObject(baseRsp.data!!).toString()
                        val bean = gson.fromJson<AppStartBean.AppVersionBean>(
                            versionJson,
                            AppStartBean.AppVersionBean::class.java
                        )
                        appVersionInfo.postValue(bean)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                } else {
                    defUI.toastEvent.value = baseRsp.msg
                }
            },
            {},
            {}
        )
    }

    fun clearChatList(sessionId: String) {
        viewModelScope.launch {
            ChatBeanLastRepository.clearLastBean(sessionId, false)
        }
    }

    fun clearServiceUnread() {
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        launchGo(
            {
                val rsp = chatRepository.clearServiceMsg(map)
                if (!rsp.isSuccess) {
                    defUI.toastEvent.value = rsp.msg
                }
            },
            {},
            {}
        )
    }

    /**
     * Missing keys fall back to the defaults of the opt getters (0 or an empty string), so a
     * partial object still yields a row.
     */
    private fun formatMsg(msgJson: JSONObject): UserMessage {
        val message = UserMessage()
        message.unReadNum = msgJson.optInt("unread_num")
        message.content = msgJson.optString("note")
        var msgTime = msgJson.optLong("dateline")
        // A ten-digit dateline is read as seconds and turned into milliseconds, for example
        // 1700000000 becomes 1700000000000, while zero and values of other lengths are kept as
        // they are.
        msgTime = if (msgTime > 0 && msgTime.toString().length == 10) {
            msgTime * 1000
        } else {
            msgTime
        }
        message.timeStamp = msgTime

        val topTime = msgJson.optString("top_created_at")
        if (!TextUtils.isEmpty(topTime)) {
            // This exact time string maps to "not pinned", and "-1" maps to pinned with no time.
            // Any other value is parsed as the pin time, and the state stays "1" even when parsing
            // fails.
            if (topTime == "1970-01-01 08:00:00") {
                message.topTime = 0
                message.topState = "0"
            } else if (topTime == "-1") {
                message.topTime = 0
                message.topState = "1"
            } else {
                try {
                    message.topTime = TimeFormatUtils.parseTime(topTime)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                message.topState = "1"
            }

        } else {
            message.topTime = 0
            message.topState = "0"
        }

        val contactId = msgJson.optString("id")
        message.toUid = contactId
        val uid: String = LoginUtils.getUid().toString()
        // For example, uid 12 and contact 34 give "12-34", the same key format setChatTopAddress
        // uses when it stores the pin state.
        message.sessionId = "$uid-$contactId"

        message.nickname = msgJson.optString("nickname")
        message.avatar = msgJson.optString("avatar")
        return message
    }

    /**
     * An empty string returns without posting, so observers keep their previous values. Otherwise
     * the notice row comes first and the voice_chat row second, and totalUnread adds both unread
     * counts.
     */
    private fun wrapperMessage(jsonResult: String) {
        if (TextUtils.isEmpty(jsonResult)) {
            return
        }
        val jsonObject = JSONObject(jsonResult)
        var totalUnread = 0
        val list = arrayListOf<UserMessage>()
        val noticeObj = jsonObject.optJSONObject("notice")
        if (noticeObj != null) {
            val noticeMsg = formatMsg(noticeObj)
            noticeMsg.type = "notice"
            list.add(noticeMsg)
            totalUnread = noticeMsg.unReadNum
        }

        val speakMsgObj = jsonObject.optJSONObject("voice_chat")
        if (speakMsgObj != null) {
            val speakMessage = formatMsg(speakMsgObj)
            speakMessage.type = "voice_chat"
            list.add(speakMessage)
            totalUnread += speakMessage.unReadNum
        }

        // postValue is used so this can run off the main thread. The unread total is posted before
        // the list.
        messageUnReadFromNet.postValue(totalUnread)
        messageListFromNet.postValue(list)
    }

    fun getMessageListFromLocal(uid: String): LiveData<List<UserMessage>> {
        return ChatBeanLastRepository.getLastBean(uid)
    }

    fun getMessageListFromLocalTest(uid: String): List<UserMessage> {
        return ChatBeanLastRepository.getLastBeanTest(uid)
    }

    fun requestMessageFromNet() {
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        launchGo({
            val baseResponse = chatRepository.messageFromNet(map)
            if (baseResponse.isSuccess) {
                baseResponse.data?.let { wrapperMessage(it.toString()) }
            }
        }, {}, {}, false)
    }


    /**
     * Created on first access, so observers and the request share one instance.
     */
    val recommendRoomList by lazy {
        MutableLiveData<List<RecommendRoomInfo>>()
    }

    fun requestRecommendRoomList() {
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        launchGo({
                     val baseResponse = chatRepository.recommendRoomList(map)
                     if (baseResponse.isSuccess) {
                         recommendRoomList.postValue(baseResponse.data)
                     }else{
                         // A failed response posts an empty list, so the screen clears its rooms
                         // instead of showing stale ones.
                         recommendRoomList.postValue(arrayListOf())
                     }
                 }, {}, {}, false)
    }

    /**
     * 设置消息已读
     */
    fun setAllMsgReadState(list: List<String>) {
        // An empty list returns without starting a coroutine.
        if (list.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            // The ids are updated one after another inside a single coroutine.
            for (id in list) {
                ChatMessageRepository.updateAllMsgReadstate(id)
            }
        }
    }

    /**
     * 列表置顶
     */
    fun setChatTopAddress(chatId: String?, type: String, msgType: String?) {
        // A null or empty chatId returns before any request is made.
        if (TextUtils.isEmpty(chatId)) return
        val map = HashMap<String, String>()
        map["token"] = LoginUtils.getToken()
        map["target_id"] = chatId.toString()
        map["type"] = type
        launchGo({
            val baseResponse = chatRepository.setTopStatus(map)
            val topInfo = baseResponse.data
            if (topInfo != null) {
                val topTime = topInfo.top_time
                // A top_time of "0" stores the chat as unpinned with time 0. Any other non-empty
                // value is parsed as the pin time and stored with state "1", and no local write
                // happens when top_time is missing.
                if (topTime != null && !TextUtils.isEmpty(topTime)) {
                    if (topTime == "0") {
                        ChatTopRemarkRepository.setTopChat(
                            LoginUtils.getUid() + "-" + chatId,
                            0,
                            "0"
                        )
                    } else {
                        ChatTopRemarkRepository.setTopChat(
                            LoginUtils.getUid() + "-" + chatId,
                            TimeFormatUtils.parseTime(topTime),
                            "1"
                        )
                    }
                }
            }
            // System rows are built from the server by formatMsg, so the list is fetched again for
            // them to pick up the new top_created_at.
            if (!TextUtils.isEmpty(msgType) && (msgType == "notice" || msgType == "voice_chat")) {
                // 置顶的是系统消息时刷新列表
                requestMessageFromNet()
            }
        }, {}, {})
    }

    val notificationStatus = MutableLiveData<Boolean>()

    //检查账户是否被限制
    fun fetchAccountStatus(uid: String, callback: Callback<Int>?) {
        val map = mutableMapOf<String, String>()
        map["token"] = LoginUtils.getToken()
        map["target_id"] = uid
        RetrofitEngine.createPoseidonService(ApiInterface::class.java)
            .chatUserStatus(map)
            .enqueue(object : retrofit2.Callback<ResponseBody> {
                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    callback?.onResult(0)
                }

                override fun onResponse(
                    call: Call<ResponseBody>,
                    response: Response<ResponseBody>,
                ) {
                    try {
                        val body = response.body()
                        if (body == null) {
                            callback?.onResult(0)
                            return
                        }
                        // Reads the body as a string once, and both the code and the message are
                        // parsed from that same string.
                        val result = body.string()
                        val code = JsonUtil.parseCode(result)
                        val msg = JsonUtil.parseMsg(result)
                        if (code == "-2") {
                            callback?.onResult(-2)
                            ToastUtils.showShortMessage(msg)
                            return
                        } else {
                            callback?.onResult(0)
                        }
                    } catch (e: Exception) {
                        callback?.onResult(0)
                    }
                }

            })

    }

    val delNoticeList = MutableLiveData<Boolean>()

    /**
     * Only posts true so observers can remove the notice row. No request or repository call is
     * made here.
     */
    fun delNoticeItem() {
        delNoticeList.postValue(true)
    }

}

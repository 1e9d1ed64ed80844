/*
 * Presenter for the chat screen that links ChatContract.ChatView to the network services and to
 * the local message and user repositories. Requests go out either as Retrofit calls whose raw JSON
 * is parsed with JsonUtil, where code "1" means success, or as RxJava streams handled by
 * ModelSubscriber on the main thread, some of them registered in linkedList. Local message loading
 * runs in AppScope coroutines on Dispatchers.IO, queries ChatUserRepository and ChatMsgRepository,
 * and reaches the view through getMessagesCoroutine. The two profile requests,
 * loadOneChatOtherInfo and loadOneChatUserInfo, share jsonData, so which one answers first decides
 * which fields PwUserInfo is built from.
 */
package com.chat.im.presenter

import android.text.TextUtils

import com.blankj.utilcode.util.StringUtils
import com.chat.base.api.ApiInterface
import com.chat.base.base.im.BasePresenter
import com.chat.base.bean.im.ChatUserPhotoEntity
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatMsgViewEntity
import com.chat.base.bean.message.ChatUser
import com.chat.base.bean.message.DiceAcceptBean
import com.chat.base.bean.message.DiceBean
import com.chat.base.bean.message.DiceInfoBean
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import com.chat.base.constant.Constants
import com.chat.base.ktx.AppScope
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatMsgRepository
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.net.subscreber.ModelSubscriber
import com.chat.base.retrofit.exception.ApiException
import com.chat.base.util.ChatMsgExtUtil
import com.chat.base.util.JsonUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.contract.ChatContract

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import okhttp3.ResponseBody

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChatPresenter(view: ChatContract.ChatView) : BasePresenter<ChatContract.ChatView>(view), ChatContract.ChatPresenter {

    /**
     * Neither service exists until api or poseidonApi is first read, and each presenter instance
     * then reuses the one it created.
     */
    private val poseidonApiLazy = lazy { createPoseidonApi() }
    private val apiLazy = lazy { createApi() }

    val api: ApiInterface
        get() = apiLazy.value

    val poseidonApi: ApiInterface
        get() = poseidonApiLazy.value

    /**
     * Each successful loadOneChatUserInfo or loadOneChatOtherInfo response is merged into this
     * object in place, and loadOneChatUserInfo builds PwUserInfo from the merged result, not from
     * the latest response alone.
     */
    var jsonData: JSONObject = JSONObject()
        /**
         * Other code can read and mutate the object but cannot swap in a new one, so the merged
         * state lives as long as the presenter.
         */
        private set

    companion object {
        private fun createApi(): ApiInterface = RetrofitEngine.createService(ApiInterface::class.java)
        private fun createPoseidonApi(): ApiInterface = RetrofitEngine.createPoseidonService(ApiInterface::class.java)
    }

    // 协程版本消息状态更新
    private suspend fun updataStatusCoroutine(sessionId: String, messageId: String, state: Int) {
        // Any exception from updateMessage is printed and dropped, so the caller gets no sign that
        // the stored state did not change.
        try {
            LogUtils.logInfo("updataStatus", String.format("%s:%s", sessionId, messageId))
            ChatMsgRepository.updateMessage(sessionId, messageId, state)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Builds the message list for one conversation and always ends by handing it to
     * getMessagesCoroutine, unless an exception is thrown first. In that case the exception is
     * printed and the view is not called.
     */
    private suspend fun loadChatMessagesCoroutine(toUid: String, isLoadMore: Boolean, page: Int) {
        try {
            val user = ChatUserRepository.query(toUid)
            // For a user of type "9", isLoadMore is ignored. queryLogin gets false, Int.MAX_VALUE
            // and the page, and the result goes out unsorted and untrimmed, with at 0 and isMore
            // false.
            if (user?.type == "9") {
                val result = ChatMsgRepository.queryLogin(toUid, false, Int.MAX_VALUE, page)
                getMessagesCoroutine(toUid, page, at = 0, result, false)
                return
            }
            val isMore: Boolean
            var atNum = 0
            var result: List<ChatMsgViewEntity> = emptyList()
            
            // Load-more pages are sent as queryMoreLocal returns them. They are not sorted or
            // trimmed, atNum stays 0 and isMore is false.
            if (isLoadMore) {
                isMore = false
                result = ChatMsgRepository.queryMoreLocal(toUid, page)
            } else {
                result = ChatMsgRepository.queryByUid(toUid, Constants.Boolean.NO, page)
                
                // The tag count is only looked up when the first query found messages, so an empty
                // conversation always gets atNum 0.
                if (result.isNotEmpty()) {
                    atNum = ChatMsgRepository.queryTag(toUid)
                }
                
                // With a tag count, isMore is true only when the queryByMid lookup, keyed by
                // queryCurrentonline, comes back empty. Without one, isMore just mirrors whether
                // this page was empty.
                isMore = if (atNum != 0 && result.isNotEmpty()) {
                    ChatMsgRepository.queryByMid(
                        ChatMsgRepository.queryCurrentonline(toUid),
                        toUid,
                        Constants.Boolean.NO,
                        page
                    ).isEmpty()
                } else {
                    result.isEmpty() // 如果 msgList 为空，则代表没有更多了
                }
                
                result = ChatMsgExtUtil.sort(result.toMutableList())
                // i is a copy, so the pre-increment used for the cut does not change the atNum
                // sent to the view. Lists of 20 or fewer are never cut: 15 messages with atNum 5
                // all stay.
                var i = atNum
                // With no tag count the sorted list is cut to its first 20 entries. Otherwise it
                // is cut to at most atNum + 1 entries; for example, atNum 5 with 30 messages leaves 6.
                if (result.size > 20) {
                    if (atNum == 0) {
                        result = result.subList(0, 20)
                    } else {
                        result = result.subList(0, minOf(++i, result.size))
                    }
                }
            }
            getMessagesCoroutine(toUid, page, atNum, result, isMore)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    
    /**
     * Returns at once. The update runs on Dispatchers.IO in AppScope.scope, and its result is
     * never reported to the view.
     */
    override fun updateMessageState(sessionId: String, messageId: String, state: Int) {
        AppScope.scope.launch(Dispatchers.IO) {
            updataStatusCoroutine(sessionId, messageId, state)
        }
    }
    
    override fun createTrueWords(toUid: String) {
        // The loading indicator is hidden as the first step of both callbacks, so every return
        // path inside onResponse has already hidden it.
        mView.showLoading()
        val map = mapOf("token" to LoginUtils.getToken(), "target_id" to toUid)
        api.createTrueWrods(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                mView.hideLoading()
                try {
                    // Retrofit gives a null body for non-2xx replies, so those end here with no
                    // message shown.
                    if (response.body() == null) return
                    var notice: String? = null
                    val data = response.body()?.string()
                    LogUtils.logInfo("聊天界面话匣子 真心话游戏   ", data)
                    val code = JsonUtil.parseCode(data)
                    val message = JsonUtil.parseMsg(data)
                    // On success, notice is the data.msg object turned into a JSON string, or null
                    // when msg is missing, and showNotice is called either way. If "data" itself
                    // is missing, getJSONObject throws and the catch below swallows it.
                    if (code == "1") {
                        val dataJson = JSONObject(data).getJSONObject("data")
                        if (dataJson != null) {
                            val msgJson = dataJson.optJSONObject("msg")
                            if (msgJson != null) {
                                notice = msgJson.toString()
                            }
                        }
                        mView.showNotice(notice)
                    } else {
                        mView.showMessageTip(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.hideLoading()
                mView.showMessageTip(Constants.cannotConnectMessage)
            }
        })

    }


    /**
     * Only a successful reply with a non-null model reaches the view. Code and HTTP errors run
     * empty handlers, so a failed photo load shows nothing.
     */
    override fun getUserPhoto(targetId: String) {
        val subscriber = object : ModelSubscriber<ChatUserPhotoEntity>() {
            override fun onCodeError(code: Int, msg: String?) {

            }

            override fun onHttpError(e: ApiException?) {
            }

            override fun onSuccess(model: ChatUserPhotoEntity?) {
                model?.let { mView.showUserPhotos(it) }
            }

        }

        // The subscriber is added to linkedList before subscribing, so BasePresenter holds it for
        // the whole request.
        linkedList.add(subscriber)
        poseidonApi.getUserPhoto(targetId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
    }

    override fun updateFollowState(followUid: String, returnMutual: Boolean?) {
        // position is always "3". is_return_mutual is added only when returnMutual is true, and
        // null or false leave it out.
        val map = mutableMapOf("token" to LoginUtils.getToken(), "followuid" to followUid, "position" to "3")
        returnMutual?.takeIf { it }?.let {
            map["is_return_mutual"] = "1"
        }
        api.addFollow2(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                mView.hideLoading()
                try {
                    val result = response.body()?.string()
                    if (!TextUtils.isEmpty(result)) {
                        val code = JsonUtil.parseCode(result)
                        // The server message is shown as a toast for any non-empty reply, whether
                        // or not the code is "1".
                        ToastUtils.showShort(JsonUtil.parseMsg(result))
                        if (code == "1") {
                            // The state comes from the reply's integer "data" only when
                            // returnMutual is false. For true or null it is always 4; for example,
                            // updateFollowState(uid, null) shows state 4 on success.
                            if (returnMutual == false) {
                                val resultJson = JSONObject(result)
                                val data = resultJson.getInt("data")
                                mView.showUserState(data, followUid)
                            } else
                                mView.showUserState(4, followUid)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.hideLoading()
            }
        })
    }

    override fun refuseOrder(orderId: String, message: ChatMessage, success: Action?) {
        val map = mapOf("token" to LoginUtils.getToken(), "order_id" to orderId)
        // Handling of the reply is left to refuseOrderSubscriber, which gets the message, the
        // optional success action and this presenter.
        val orderSubscriber = refuseOrderSubscriber(message, success, this)
        linkedList.add(orderSubscriber)
        api.refuseOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(orderSubscriber)

    }




    /**
     * Fetches the peer's profile, merges it into jsonData, saves a ChatUser built from it and then
     * shows the merged profile. Any non-"1" code goes to showAnswerError, and a network failure
     * goes there too with code "-1".
     */
    override fun loadOneChatUserInfo(targetId: String, classId: String) {
        val map = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "target_id" to targetId, "class_id" to classId
        )
        poseidonApi.oneChatUserInfo(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.body() == null) return
                    val data = response.body()?.string()
                    LogUtils.logInfo("聊天界面个人信息oneChatUserInfo>> oneChatOtherInfo 原始响应", data)
                    val code = JsonUtil.parseCode(data)
                    val message = JsonUtil.parseMsg(data)
                    if (code == "1") {
                        val responseJson = JSONObject(data)
                        val dataJson = responseJson.optJSONObject("data")
                        // PwUserInfo is built from the accumulated jsonData, so fields saved
                        // earlier by loadOneChatOtherInfo are included even though this reply
                        // lacks them.
                        JsonUtil.mergeJson(dataJson, jsonData)
                        val pwInfo = PwUserInfo(jsonData)
                        val chatUser = ChatUser().apply {
                            // This sets the fallback on pwInfo itself, not only on the ChatUser,
                            // so the view also sees targetId when the merged data has an empty
                            // pw_uid.
                            if (pwInfo.pw_uid.isEmpty()) pwInfo.pw_uid = targetId
                            pw_uid = pwInfo.pw_uid
                            pw_avatar = pwInfo.avatar
                            avatar_frame = pwInfo.avatar_frame
                            pw_nickname = pwInfo.pw_nick
                            cpLevelIcon = pwInfo.cp_level_icon
                            cpIcon = pwInfo.cp_icon
                            follow = pwInfo.is_say_hello
                        }
                        // The local user row is written before the view is told, and follow is
                        // copied from is_say_hello.
                        ChatUserRepository.updateInfo(chatUser)
                        mView.showUserInfo(pwInfo)
                    } else mView.showAnswerError(code, message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.showAnswerError("-1", Constants.cannotConnectMessage)
            }
        })
    }

    override fun loadDiceRuleById(relationId: String?, fromMe: Boolean, message: ChatMessage?) {
        mView.showLoading()
        // A null relationId is sent as an empty string, not left out.
        val map = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "relation_id" to relationId.orEmpty()
        )
        api.getDiceRuleById(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ModelSubscriber<DiceBean>() {

            override fun onSuccess(model: DiceBean?) {
                mView.hideLoading()
                // The view receives !fromMe, while loadDiceRule passes its flag through
                // unchanged.
                mView.showDice(model, !fromMe, message, relationId)
            }

            // Both error paths hide the loading indicator and pass only the text to
            // showErrorMessage. The numeric code is not used.
            override fun onCodeError(code: Int, msg: String) {
                mView.hideLoading()
                mView.showErrorMessage(msg)
            }

            override fun onHttpError(e: ApiException) {
                mView.hideLoading()
                mView.showErrorMessage(e.message)
            }
        })
    }

    /**
     * Only merges the reply into jsonData and hides the loading indicator. No profile reaches the
     * view until the next loadOneChatUserInfo builds one from the merged data.
     */
    override fun loadOneChatOtherInfo(toUid: String) {
        val map = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "target_id" to toUid
        )
        poseidonApi.oneChatOtherInfo(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.body() == null) return
                    val data = response.body()?.string()
                    LogUtils.logInfo("聊天界面个人信息oneChatUserInfo>> oneChatOtherInfo 原始响应 ", data)
                    val code = JsonUtil.parseCode(data)
                    val message = JsonUtil.parseMsg(data)
                    if (code == "1") {
                        val responseJson = JSONObject(data)
                        val dataJson = responseJson.optJSONObject("data")
                        JsonUtil.mergeJson(dataJson, jsonData)
                        mView.hideLoading()
                    } else mView.showAnswerError(code, message)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.showAnswerError("-1", Constants.cannotConnectMessage)
            }
        })
    }

    override fun loadOneChatOrderInfo(toUid: String, pwUserInfo: PwUserInfo?, callback: (PwUserInfo?) -> Unit) {
        val map = mutableMapOf(
            "token" to LoginUtils.getToken(),
            "target_id" to toUid,
            "from" to "chat"
        )
        // The reply is handled by updateOrderCallback, which gets the caller's pwUserInfo and
        // callback. The request always carries "from" set to "chat".
        poseidonApi.oneChatOrderInfo(map).enqueue(updateOrderCallback(pwUserInfo, callback, this))
    }

    override fun inviteDice(toUid: String) {
        mView.showLoading()
        val map: MutableMap<String, String> = HashMap()
        map["token"] = LoginUtils.getToken()
        map["target_id"] = toUid
        api.requestInviteDice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ModelSubscriber<DiceInfoBean>() {


            // On success the indicator is hidden, the dice info is shown and the
            // successfully_invited string appears as a toast.
            override fun onSuccess(model: DiceInfoBean?) {
                mView.hideLoading()
                mView.showDiceInfo(model)
                // 提示文字
                ToastUtils.showShort(StringUtils.getString(R.string.successfully_invited))
            }

            // Code and HTTP errors go to showWarning, not to showErrorMessage as in the other dice
            // requests.
            override fun onCodeError(code: Int, msg: String) {
                mView.hideLoading()
                mView.showWarning(msg)
            }

            override fun onHttpError(e: ApiException) {
                mView.hideLoading()
                mView.showWarning(e.message)
            }
        })


    }


    override fun acceptOrder(orderId: String, message: ChatMessage, success: Action) {
        // The uid field is taken from the message's to_uid, so the chat message decides which user
        // the order is accepted for.
        val map = mapOf("token" to LoginUtils.getToken(), "order_id" to orderId, "uid" to message.to_uid)
        val orderSubscriber = acceptOrderSubscriber(message, success, this)
        linkedList.add(orderSubscriber)
        api.acceptOrder(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(orderSubscriber)
    }

    override fun findNewBossChat(toUid: String) {
        val map = mapOf("token" to LoginUtils.getToken(), "target_id" to toUid)
        // This endpoint takes the peer as target_id, while findBossFirstChat sends to_uid, and the
        // two replies use different callbacks.
        api.findNewBossChat(map).enqueue(chatWithFindBossCallback())
    }

    override fun answerTrueWords(relation_id: String?, answer: TrueWordsAskInfoBean?) {
        mView.showLoading()
        // A null relation_id or a null answer or code is sent as an empty string.
        val map = mapOf(
            "token" to LoginUtils.getToken(),
            "relation_id" to relation_id.orEmpty(),
            "answer_code" to answer?.code.orEmpty()
        )
        api.answerTrueWrods(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                mView.hideLoading()
                try {
                    if (response.body() == null) return
                    val data = response.body()?.string()
                    LogUtils.logInfo("聊天界面话匣子 真心话游戏回答   ", data)
                    val code = JsonUtil.parseCode(data)
                    val message = JsonUtil.parseMsg(data)
                    if (code == "1") {
                        // The view gets back the same answer object that was sent, not data parsed
                        // from the reply.
                        mView.showTrueWordsAnswer(answer)
                    } else {
                        mView.showMessage(message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // On failure the message is shown before the indicator is hidden, the reverse of the
            // success path.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.showMessage(Constants.cannotConnectMessage)
                mView.hideLoading()
            }
        })
    }

    override fun findBossFirstChat(toUid: String) {
        val map = mapOf("token" to LoginUtils.getToken(), "to_uid" to toUid)
        api.findBossFirstChat(map).enqueue(findBossFirstChatCallback())
    }

    /**
     * No loading indicator is used here. The view gets the caller's enabled flag unchanged, a null
     * message and an empty relation id.
     */
    override fun loadDiceRule(enabled: Boolean) {
        val map: MutableMap<String, String> = HashMap()
        map["token"] = LoginUtils.getToken()
        api.getDiceRule(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ModelSubscriber<DiceBean>() {
            override fun onSuccess(model: DiceBean?) {
                mView.showDice(model, enabled, null, "")
            }

            override fun onCodeError(code: Int, msg: String) {
                mView.showErrorMessage(msg)
            }

            override fun onHttpError(e: ApiException) {
                mView.showErrorMessage(e.message)
            }
        })
    }


    override fun checkUserOneChatStatus(toUid: String, refreshing: Boolean, source: String?) {
        val map: MutableMap<String, String> = mutableMapOf("token" to LoginUtils.getToken(), "target_id" to toUid)
        // source is sent only when it is neither null nor empty.
        if (!source.isNullOrEmpty()) {
            map["source"] = source
        }
        poseidonApi.chatUserStatus(map).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                try {
                    if (response.body() == null) return
                    val data = response.body()?.string()
                    LogUtils.logInfo("聊天界面个人信息2   ", "$data---${JsonUtil.parseCode(data)}")

                    val code = JsonUtil.parseCode(data)
                    val isVip = code == "1"
                    LogUtils.logInfo("聊天界面个人信息4   ", isVip)

                    val message = JsonUtil.parseMsg(data)
                    if (code == "1") {
                        // A successful check passes no data from the reply, only the caller's
                        // refreshing flag.
                        mView.onChatStatusChecked(refreshing)
                    } else {
                        mView.showAnswerError(code, message)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                mView.showAnswerError("-1", Constants.cannotConnectMessage)
            }
        })
    }

    override fun updateOrderState(orderId: String, state: String, message: ChatMessage, success: Action) {
        // The new status is posted to the agreeRefund endpoint whatever its value, and
        // agreeRefundSubscriber gets the same state string to act on.
        val map: MutableMap<String, String> = mutableMapOf("token" to LoginUtils.getToken(), "order_id" to orderId, "status" to state)
        val orderSubscriber = agreeRefundSubscriber(message, state, success)
        linkedList.add(orderSubscriber)
        api.agreeRefund(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(orderSubscriber)
    }


    /**
     * Returns at once. Loading and the view update both happen in an AppScope coroutine on
     * Dispatchers.IO.
     */
    override fun loadChatMessages(toUid: String, isLoadMore: Boolean, page: Int) {
        AppScope.scope.launch(Dispatchers.IO) {
            loadChatMessagesCoroutine(toUid, isLoadMore, page)
        }
    }


    override fun acceptDiceInvite(relation_id: String?, sequenceId: Long) {
        mView.showLoading()
        // sequenceId is sent as its decimal string, for example 42L becomes "42".
        val map = mapOf("token" to LoginUtils.getToken(), "relation_id" to relation_id.orEmpty(), "sequence_id" to sequenceId.toString())
        api.acceptDice(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : ModelSubscriber<DiceAcceptBean>() {
            override fun onSuccess(model: DiceAcceptBean?) {
                mView.hideLoading()
                mView.showDiceAccept(model)
            }

            override fun onCodeError(code: Int, msg: String) {
                mView.hideLoading()
                // Code -3 is handled apart from the others, and the view gets the sequenceId that
                // was sent. Every other error code goes to showDiceAcceptError.
                if (code == -3) {
                    mView.showDiceAcceptFailed(sequenceId, msg)
                } else {
                    mView.showDiceAcceptError(msg)
                }
            }

            // HTTP errors always go to showDiceAcceptError, never to showDiceAcceptFailed, so only
            // code -3 carries the sequenceId back.
            override fun onHttpError(e: ApiException) {
                mView.hideLoading()
                mView.showDiceAcceptError(e.message)
            }
        })
    }

    /**
     * 获取已存在消息数据更新ui并存入本地数据库
     */
    private fun getMessagesCoroutine(fromUid: String, page: Int, at: Int, msgList: List<ChatMsgViewEntity>, isMore: Boolean) {
        // The view and the database write both get this new list, not the caller's one.
        val msg = mutableListOf<ChatMsgViewEntity>().apply { addAll(msgList) }
        if (msg.isNotEmpty()) {
            LogUtils.logInfo("LocalMessage", "更新界面ui")
            // This is called from the coroutine started by loadChatMessages, so it runs on a
            // Dispatchers.IO thread, not the main thread.
            mView.showMessagesLocal(msg, isMore, page, at)
            //异步更新数据库
            AppScope.scope.launch(Dispatchers.IO) { ChatMsgRepository.initDb(msg) }
        }else{
            // An empty list is always sent with isMore true, even when the caller computed false;
            // a load-more page with no messages still arrives with true.
            mView.showMessagesLocal(msg, true, page, at)
        }
    }
}

/*
 * Backs a chat room window: it sends order, refund, truth-question and dice requests through two
 * Retrofit services, reads local message pages, and hands results to the UI through LiveData.
 * Order replies rewrite the stored message content through ChatMessageRepository and pass the
 * caller's Action along to that call. The other user's profile loads as a chain:
 * checkUserOneChatStatus, then oneChatOtherInfo, oneChatUserInfo and oneChatOrderInfo. Each step
 * starts only when the previous reply's code is "1", and each merges its "data" object into the
 * shared jsonObject, from which the last step builds a PwUserInfo. A failure at any step posts a
 * code/message pair to loadUserInfoFail, while paging and state updates run on RxJava schedulers
 * instead of launchRequest.
 */
package com.chat.im.ui

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.StringUtils
import com.chat.base.bean.message.ChatMessage
import com.chat.base.bean.message.ChatUser
import com.chat.base.bean.message.PwUserInfo
import com.chat.base.bean.message.TrueWordsAskInfoBean
import com.chat.base.constant.Constants
import com.chat.base.ktx.launchRequest
import com.chat.base.ktx.launchRequestWithLoading
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.repository.ChatMessageRepository
import com.chat.base.net.repository.ChatUserRepository
import com.chat.base.util.JsonUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.im.R
import com.chat.im.api.ImApiService
import com.chat.im.bean.DiceRuleEntity
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

class ChatRoomWindowVM : ViewModel() {

    /**
     * Set true before answerTrueWords, requestShowDiceRule and acceptDiceInvite launch, and set
     * false in each of their final blocks.
     */
    private val _showLoading = MutableLiveData<Boolean>()
    val showLoading: LiveData<Boolean> = _showLoading
    /**
     * The first value is true when the page was asked for as load-more and false for a first load;
     * the second is the page of messages.
     */
    private val _requestChatListMoreSuc = MutableLiveData<Pair<Boolean, List<ChatMessage>>>()
    val requestChatListMoreSuc: LiveData<Pair<Boolean, List<ChatMessage>>> = _requestChatListMoreSuc
    private val _requestDiceRuleSuccess = MutableLiveData<DiceRuleEntity>()
    val requestDiceRuleSuccess: LiveData<DiceRuleEntity> = _requestDiceRuleSuccess
    /**
     * Holds (code, message): the server's code and text when a profile step replies with a code
     * other than "1", or "-1" with Constants.cannotConnectMessage when a request itself fails.
     */
    private val _loadUserInfoFail = MutableLiveData<Pair<String, String>>()
    /**
     * Shared accumulator for the profile chain, created once per ViewModel and never cleared in
     * this class; each step merges its reply data into it.
     */
    private var jsonObject: JSONObject = JSONObject()

    val loadUserInfoFail: LiveData<Pair<String, String>> = _loadUserInfoFail
    /**
     * Built on first use; serves the order, refund, truth-question and dice endpoints.
     */
    private val imApiService: ImApiService by lazy {
        RetrofitEngine.createService(ImApiService::class.java)
    }

    private val _loadSuccess = MutableLiveData<PwUserInfo>()
    val loadSuccess: LiveData<PwUserInfo> = _loadSuccess

    /**
     * The same interface built through createPoseidonService; only the profile chain uses it.
     */
    private val imPoseidonService: ImApiService by lazy {
        RetrofitEngine.createPoseidonService(ImApiService::class.java)
    }

    /**
     * On success the message content becomes "-1". On failure the server text is toasted, and the
     * content becomes "1" only when that text contains one of two string resources. Any other
     * error leaves the message as it was.
     */
    fun refuseOrder(orderId: String, message: ChatMessage, action: Action) {
        launchRequest(
            {
                // Form fields for the request, with the token taken from LoginUtils at call time.
                val resultMap: MutableMap<String?, String?> = mutableMapOf()
                resultMap["token"] = LoginUtils.getToken()
                resultMap["order_id"] = orderId
                val resultData =
                    imApiService.refuseOrder(resultMap)
                // The reply is asserted non-null, so a null reply throws inside the request block
                // before any message update.
                if (resultData!!.isSuccess) {
                    ChatMessageRepository.updateMessageContentTask(
                        message.session_id,
                        message.sequence_id,
                        "-1",
                        action
                    );
                } else {
                    val errorStr: String = resultData.msg
                    if (!TextUtils.isEmpty(errorStr)) {
                        ToastUtils.showShort(errorStr);

                        // Both matches write the same "1", which marks the order as no longer open
                        // to refusal.
                        if (errorStr.contains(StringUtils.getString(R.string.received_order))) {
                            ChatMessageRepository.updateMessageContentTask(
                                message.session_id,
                                message.sequence_id,
                                "1",
                                action
                            );
                        } else if (errorStr.contains(StringUtils.getString(R.string.cannot_refuse))) {
                            ChatMessageRepository.updateMessageContentTask(
                                message.session_id,
                                message.sequence_id,
                                "1",
                                action
                            );
                        }
                    }
                }
            }
        )
    }

    /**
     * Also sends uid taken from message.to_uid. Success writes "1" into the message content, and a
     * failure whose text matches one of the two phrases writes "1" as well.
     */
    fun acceptOrder(orderId: String, message: ChatMessage, action: Action) {
        launchRequest({
            val resultMap: MutableMap<String?, String?> = mutableMapOf()
            resultMap["token"] = LoginUtils.getToken()
            resultMap["order_id"] = orderId
            resultMap["uid"] = message.to_uid;
            val resultData =
                imApiService.acceptOrder(resultMap)
            if (resultData!!.isSuccess) {
                ChatMessageRepository.updateMessageContentTask(
                    message.session_id,
                    message.sequence_id,
                    "1",
                    action
                );
            } else {
                val errorStr: String = resultData.msg
                if (!TextUtils.isEmpty(errorStr)) {
                    ToastUtils.showShort(errorStr);
                    // Matched against literal text here, while refuseOrder reads its phrases from
                    // R.string, so editing one set does not change the other.
                    if (errorStr.contains("已接单") || errorStr.contains("不能拒绝")) {
                        ChatMessageRepository.updateMessageContentTask(
                            message.session_id,
                            message.sequence_id,
                            "1",
                            action
                        );
                    }
                }
            }
        })
    }

    /**
     * 请求同意退款
     */
    fun agreeRefund(orderId: String, status: String) {
        // The status is forwarded unchanged. Only failure has a visible effect, a toast of the
        // server message, and success posts nothing.
        launchRequest({
            val resultMap: MutableMap<String?, String?> = mutableMapOf()
            resultMap["token"] = LoginUtils.getToken()
            resultMap["order_id"] = orderId
            resultMap["status"] = status
            val resultData =
                imApiService.agreeRefund(resultMap)
            if (!resultData!!.isSuccess) {
                val errorStr: String = resultData.msg
                ToastUtils.showShort(errorStr)
            }
        })
    }

    /**
     * 回答
     */
    fun answerTrueWords(
        relationId: String?,
        answer: TrueWordsAskInfoBean?
    ) {
        // Posted before launching so the spinner shows at once; finalBlock clears it whether the
        // request succeeds or fails.
        _showLoading.postValue(true)
        launchRequestWithLoading(block = {
            val resultMap: MutableMap<String?, String?> =
                mutableMapOf()
            resultMap["token"] = LoginUtils.getToken()
            resultMap["relation_id"] = relationId ?: ""
            resultMap["answer_code"] = answer?.code ?: ""
            val response = imApiService.answerTrueWords(resultMap)
            try {
                // The reply is a raw body parsed by JsonUtil rather than a typed result.
                val responseBody = response.body()
                // string() consumes the body, so it is read once here and reused for logging and
                // parsing.
                val userInfoBoby = responseBody?.string()
                LogUtils.logInfo("回答真心话 info ", userInfoBoby)
                // An empty or missing body is ignored without any message to the user.
                if (!TextUtils.isEmpty(userInfoBoby)) {
                    val errorCode = JsonUtil.parseCode(userInfoBoby)
                    val errorMsg = JsonUtil.parseMsg(userInfoBoby)
                    // Any code other than "1", a missing code included, counts as failure and
                    // shows the server message.
                    if (TextUtils.isEmpty(errorCode)
                        || errorCode != "1"
                    ) { //失败
                        ToastUtils.showShort(errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, failBlock = {
            it.printStackTrace()
        }, finalBlock = {
            _showLoading.postValue(false)
        })
    }

    /**
     * @param toUid : 用户ID
     * @param isLoadMore : 是否是上拉加载
     */
    fun requestChatList(toUid: String, isLoadMore: Boolean, page: Int) {
        // Reads run on Schedulers.single(), so page reads are processed one after another, and
        // results arrive on the main thread.
        Observable.create { emitter: ObservableEmitter<List<ChatMessage?>?> ->
            val fromId = LoginUtils.getUid()
            // The session id joins the own uid and toUid with a dash, e.g. uid 100 and toUid 200
            // give "100-200".
            val sessionId = "$fromId-$toUid"
            val dataList = ChatMessageRepository.getListPage(sessionId, page)
            // When the repository returns null nothing is emitted, and onComplete ends the stream
            // without posting any page.
            dataList?.let {
                emitter.onNext(it)
            }
            emitter.onComplete()
        }.subscribeOn(
            Schedulers.single()
        ).observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                if (isLoadMore) {
                    // The cast drops the nullable element type declared on the emitter, so
                    // observers receive List<ChatMessage>.
                    _requestChatListMoreSuc.postValue(true to it as List<ChatMessage>)
                } else {
                    _requestChatListMoreSuc.postValue(false to it as List<ChatMessage>)
                }
            }, {
                it.printStackTrace()
            }
        )

    }

    /**
     * Entry point of the profile chain, which starts by checking whether a one-to-one chat may be
     * opened with toUid.
     */
    fun checkUserOneChatStatus(toUid: String) {
        launchRequest({
            val map: MutableMap<String, String> = mutableMapOf()
            map["token"] = LoginUtils.getToken()
            map["target_id"] = toUid
            //检查是否可以开启单聊
            val response = imPoseidonService.chatUserStatus(map)
            try {
                val responseBody = response.body()
                if (responseBody != null) {
                    val statusInfo = responseBody.string()
                    LogUtils.logInfo("聊天界面个人信息   ", statusInfo)
                    val errorCode = JsonUtil.parseCode(statusInfo)
                    val errorMsg = JsonUtil.parseMsg(statusInfo)
                    if (errorCode == "1") {
                        // Code "1" moves to the next step, and any other code stops the chain with
                        // a failure post.
                        oneChatOtherInfo(map)
                    } else {

                        _loadUserInfoFail.postValue(errorCode to errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }, {
            it.printStackTrace()
            // A request-level failure is reported as "-1" with the generic connection message.
            _loadUserInfoFail.postValue("-1" to Constants.cannotConnectMessage)
        })
    }

    /**
     * 获取用户 相关信息
     */
    fun oneChatOtherInfo(map: MutableMap<String, String>) {
        launchRequest({
            // Second step: its data is merged into jsonObject before oneChatUserInfo is started.
            val response = imPoseidonService.oneChatOtherInfo(map)
            try {
                val responseBody = response.body()
                if (responseBody != null) {
                    val statusInfo = responseBody.string()
                    LogUtils.logInfo("小聊天6666>>", statusInfo)
                    val errorCode = JsonUtil.parseCode(statusInfo)
                    val errorMsg = JsonUtil.parseMsg(statusInfo)
                    if (errorCode == "1") {
                        // optJSONObject gives null when "data" is missing or not an object;
                        // mergeJson decides what a null merge does.
                        val data = JSONObject(statusInfo).optJSONObject("data")
                        JsonUtil.mergeJson(data, jsonObject)
                        oneChatUserInfo(map)
                    } else {
                        _loadUserInfoFail.postValue(errorCode to errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) {
            _loadUserInfoFail.postValue("-1" to Constants.cannotConnectMessage)
        }
    }

    /**
     * Third step: it merges its data, then starts oneChatOrderInfo with the same map.
     */
    fun oneChatUserInfo(map: MutableMap<String, String>) {
        launchRequest({
            val response = imPoseidonService.oneChatUserInfo(map)
            try {
                val responseBody = response.body()
                if (responseBody != null) {
                    val statusInfo = responseBody.string()
                    LogUtils.logInfo("小聊天4444>>   ", statusInfo)
                    val errorCode = JsonUtil.parseCode(statusInfo)
                    val errorMsg = JsonUtil.parseMsg(statusInfo)
                    if (errorCode == "1") {
                        val data = JSONObject(statusInfo).optJSONObject("data")
                        JsonUtil.mergeJson(data, jsonObject)
                        oneChatOrderInfo(map)
                    } else {
                        _loadUserInfoFail.postValue(errorCode to errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) {
            _loadUserInfoFail.postValue("-1" to Constants.cannotConnectMessage)
        }
    }

    fun oneChatOrderInfo(map: MutableMap<String, String>) {
        // Added to the shared map before the request, so the key stays in the map object passed
        // from the earlier steps.
        map["from"] = "chat"
        launchRequest({
            val response = imPoseidonService.oneChatOrderInfo(map)
            try {
                val responseBody = response.body()
                if (responseBody != null) {
                    val statusInfo = responseBody.string()
                    LogUtils.logInfo("聊天界面个人信息oneChatOrderInfo>>>   ", statusInfo)
                    val errorCode = JsonUtil.parseCode(statusInfo)
                    val errorMsg = JsonUtil.parseMsg(statusInfo)
                    if (errorCode == "1") {

                        val infoJson = JSONObject(statusInfo)
                        val data = infoJson.optJSONObject("data")
                        JsonUtil.mergeJson(data, jsonObject)
                        LogUtils.logInfo("小聊天2222>>   ", jsonObject)

                        // Built from the object merged by all three steps, so fields from any
                        // reply are available to PwUserInfo.
                        val userInfo = PwUserInfo(jsonObject)
                        // Only a subset is copied into the ChatUser record; follow takes
                        // is_say_hello.
                        val chatUser = ChatUser()
                        chatUser.pw_uid = userInfo.pw_uid
                        chatUser.pw_avatar = userInfo.avatar
                        chatUser.pw_nickname = userInfo.pw_nick
                        chatUser.cpLevelIcon = userInfo.cp_level_icon
                        chatUser.cpIcon = userInfo.cp_icon
                        chatUser.follow = userInfo.is_say_hello

                        // The local user record is written first, then observers of loadSuccess
                        // receive the full PwUserInfo.
                        ChatUserRepository.updateInfo(chatUser)
                        _loadSuccess.postValue(userInfo)

                    } else {

                        // A server refusal at this last step is reported like the earlier steps,
                        // with its own code and message.
                        _loadUserInfoFail.postValue(errorCode to errorMsg)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }) {
            _loadUserInfoFail.postValue("-1" to Constants.cannotConnectMessage)
        }
    }


    /**
     * @param relationId : 会话关系ID
     */
    fun requestShowDiceRule(relationId: String?, left: Boolean, item: ChatMessage?) {
        _showLoading.postValue(true)
        launchRequestWithLoading(
            {
                val resultMap: MutableMap<String?, String?> =
                    mutableMapOf()
                resultMap["token"] = LoginUtils.getToken()
                resultMap["relation_id"] = relationId ?: ""
                val resultData =
                    imApiService.getDiceRuleById(resultMap)
                if (resultData.isSuccess) {
                    val result = resultData.data
                    if (result != null)
                        _requestDiceRuleSuccess.postValue(
                            DiceRuleEntity(
                                result,
                                left,
                                item!!,
                                relationId!!
                            )
                        )
                } else {
                    // On failure only the server message is shown, and requestDiceRuleSuccess is
                    // left unchanged.
                    ToastUtils.showShort(resultData.msg)
                }
            }, {
                it.printStackTrace()
            }, {
                _showLoading.postValue(false)
            }
        )
    }

    /**
     * A failed reply shows the server message, and success produces no LiveData update.
     */
    fun acceptDiceInvite(relationId: String?, sequenceId: Long) {
        _showLoading.postValue(true)
        launchRequestWithLoading(
            {
                val resultMap: MutableMap<String?, String?> =
                    mutableMapOf()
                resultMap["token"] = LoginUtils.getToken()
                // A null relationId is sent as the text "null" here, whereas answerTrueWords sends
                // an empty string for null.
                resultMap["relation_id"] = relationId.toString()
                resultMap["sequence_id"] = sequenceId.toString()
                val resultData =
                    imApiService.acceptDice(resultMap)
                if (!resultData!!.isSuccess) {
                    ToastUtils.showShort(resultData.msg)
                }
            }, {
                it.printStackTrace()
            }, {
                _showLoading.postValue(false)
            }
        )

    }

    /**
     * Runs notifyItemState on an io thread and emits no items, so only the error handler does
     * anything visible; messageId must be non-null.
     */
    fun updateStatus(sessionId: String, messageId: String?, state: Int) {
        Observable.create<List<ChatMessage?>?> {
            ChatMessageRepository.notifyItemState(sessionId, messageId!!, state)
            it.onComplete()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {

                },
                {
                    it.printStackTrace()
                }
            )
    }

}

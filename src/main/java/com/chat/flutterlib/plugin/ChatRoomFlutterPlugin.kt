/*
 * Bridges a Flutter engine and native Android chat-room features over one MethodChannel.
 * onAttachedToEngine registers with EventBus and stores the channel in a static field, so the
 * companion helpers that push commands to Flutter (join, quit, unread counts, volumes, socket
 * state) work only after an engine has attached. Calls from Flutter arrive in onMethodCall, which
 * copies map arguments into params and dispatches on the method name to the float views, IM, the
 * game manager, cached animation data or dialogs, replying with small JSON strings. The two
 * suspend helpers turn channel callbacks into coroutine results.
 */
package com.chat.flutterlib.plugin

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.base.BaseApp
import com.chat.base.bean.chatroom.ResourcesPackageBean
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.chatsocket.event.UnreadEvent
import com.chat.base.event.EventBusEntity
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.handleUrlJump
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.network.DebugViewDialog
import com.chat.base.network.showDebugLog
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.CommonUtil
import com.chat.base.util.LogUtils
import com.chat.flutterlib.bean.LiveFloatStatus
import com.chat.flutterlib.floatview.LiveFloatView
import com.chat.flutterlib.floatview.RoomFloatView
import com.chat.flutterlib.plugin.view.game.LukGameManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.idlefish.flutterboost.FlutterBoost
import com.lxj.xpopup.XPopup
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 语音方法通道
 */
class ChatRoomFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /** 直播间的浮窗view */
    private val mLiveFloatView by lazy { LiveFloatView.getInstance({ joinChatRoomFromSuspendView() }, { quitRoom() }) }
    /**
     * Both float views are created lazily on first use with the same two callbacks: tapping the
     * window rejoins through joinChatRoomFromSuspendView and closing it calls quitRoom.
     */
    private val mRoomFloatView by lazy { RoomFloatView.getInstance({ joinChatRoomFromSuspendView() }, { quitRoom() }) }
    companion object {
        /**
         * channel is lateinit and static, so any companion helper called before the first
         * onAttachedToEngine throws UninitializedPropertyAccessException. A later attach replaces
         * it, so the helpers always talk to the most recently attached engine.
         */
        @SuppressLint("StaticFieldLeak")
        lateinit var channel: MethodChannel
        fun openJdRechageSheet() {
            // Fire-and-forget: no arguments are sent and no result callback is given.
            channel.invokeMethod("xlgameOpenRechageSheet", null)
        }
        /** 从系统浮窗加入聊天室 */
        fun joinChatRoomFromSuspendView() {
            // The Flutter fragment is marked as not hidden before Flutter is asked to rejoin, so
            // the room page is visible when the rejoin runs.
            ProviderUtil.getFlutterProvider().flutterFragmentHiddenChanged(false)
            channel.invokeMethod("joinRoomFromSuspend", null)
        }

        /** 按房间号加入聊天室，type不为空时作为action传给Flutter */
        fun joinChatRoomWithRoomId(roomId: String, roomType: String, type: String? = null) {
            // Example: joinChatRoomWithRoomId("100", "2", "gift") sends {roomId=100, roomType=2,
            // action=gift}, while a null or whitespace-only type leaves action out.
            channel.invokeMethod("joinRoom", mutableMapOf("roomId" to roomId, "roomType" to roomType).apply {
                if (!type.isNullOrBlank()) {
                    put("action", type)
                }
            })
        }

        /** 加入房间，空参数不传给Flutter */
        fun joinRoom(
            roomId: String,
            roomType: String = "",
            followUid: String = "",
            jumpAction: String = "",
            jumpType: String = "",
            thumbMasterColor: String = "",
            thumb: String = ""
        ) {
            // Only roomId is always sent; each other field is added when non-empty. isNotEmpty is
            // used here, so a value of " " is still sent, unlike the isNullOrBlank check in
            // joinChatRoomWithRoomId.
            channel.invokeMethod("joinRoom", mutableMapOf("roomId" to roomId).apply {
                if (roomType.isNotEmpty()) put("roomType", roomType)
                if (followUid.isNotEmpty()) put("followUid", followUid)
                if (jumpAction.isNotEmpty()) put("jumpAction", jumpAction)
                if (jumpType.isNotEmpty()) put("jumpType", jumpType)
                if (thumbMasterColor.isNotEmpty()) put("thumbMasterColor", thumbMasterColor)
                if (thumb.isNotEmpty()) put("thumb", thumb)
            })
        }

        /** 调用退出房间方法 */
        fun quitRoom() {
            channel.invokeMethod("quitRoom", null)
        }

        /** 通知Flutter退出登录 */
        fun logout(){
            channel.invokeMethod("logout", null)
        }

        /** 获取房间号 */
        suspend fun getRoomId(): String? {
            // Suspends until Flutter answers. Success yields the result's string form, or null
            // when Flutter returned null. Error and notImplemented both yield "", so callers must
            // treat both null and "" as having no room.
            return suspendCancellableCoroutine { continuation ->
                channel.invokeMethod("getRoomId", null, object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        continuation.resume(result?.toString()) {  }
                    }

                    override fun error(
                        errorCode: String,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                        continuation.resume("") {  }
                    }

                    override fun notImplemented() {
                        continuation.resume("") {  }
                    }
                })
            }
        }

        /** 刷新IM未读数 */
        fun refreshImUnreadCount(count: Int) {
            channel.invokeMethod("imUnreadCount", count)
        }

        /** 自动上麦 */
        suspend fun upMicTongRoomMic(): Int? {
            // A successful reply is converted with toString().toInt(), so "3" gives 3 and a null
            // reply gives null. Error and notImplemented both resume with 0.
            return suspendCancellableCoroutine { continuation ->
                channel.invokeMethod("xlGameUpMic", null, object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        continuation.resume(result?.toString()?.toInt()) {  }
                    }

                    override fun error(
                        errorCode: String,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                        continuation.resume(0) {  }
                    }

                    override fun notImplemented() {
                        continuation.resume(0) {  }
                    }
                })
            }
        }

        /**
         * 发送音频音量给Flutter
         */
        fun sendToFlutter(method: String, volume: Double) {
            // The call is posted to the main dispatcher, so this can be called from any thread,
            // such as an audio callback. Flutter requires channel calls on the platform main
            // thread. The call runs later, not before this method returns.
            AppScope.scope.launch(Dispatchers.Main){
                channel.invokeMethod(method, volume)
            }
        }
        /**
         * Same main-thread posting as the volume overload, but it sends a map of parameters.
         */
        fun sendToFlutter(method: String, params: Map<String, Any>) {
            AppScope.scope.launch(Dispatchers.Main){
                channel.invokeMethod(method, params)
            }
        }

        /**
         * 通知Flutter socket连接状态
         */
        fun socketConnectedState(state: Int) {
            // Unlike sendToFlutter, this invokes directly on the caller's thread, so the caller
            // must already be on the main thread.
            channel.invokeMethod("socketConnectedState", state)
        }

        /**
         * IS_TEST, IS_CACHE_GAME and the two game credentials are only read by the getGameConfig
         * branch, which returns them to Flutter.
         */
        private const val IS_TEST = false

        private const val IS_CACHE_GAME = true
        private const val GAME_APP_ID = "YOUR_GAME_APP_ID"
        private const val GAME_APP_KEY = "YOUR_GAME_APP_KEY"
        /**
         * Flutter must open a channel with this exact name, or neither side receives the other's
         * calls.
         */
        private const val CHANNEL_NAME = "com.df/chatRoom"
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the direct invokeMethod inside
     * refreshImUnreadCount runs there. Events arrive only while this instance is registered,
     * between attach and detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun chatUnreadEvent(event: UnreadEvent) {
        LogUtils.logMessage("未读消息总数  聊天室 ${event.unreadCount}")
        refreshImUnreadCount(event.unreadCount)
    }


    override fun onAttachedToEngine(
        binding: FlutterPlugin.FlutterPluginBinding
    ) {
        // 注册EventBus
        EventBus.getDefault().register(this)
        // Overwrites any channel kept from an earlier attach. The handler set next routes every
        // call from Flutter to onMethodCall.
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding
    ) {
        // Unregistering stops the UnreadEvent forwarding. The static channel field keeps its value
        // after detach.
        EventBus.getDefault().unregister(this)
        channel.setMethodCallHandler(null)
        // Because the views are lazy, destroying one that was never shown creates it first, then
        // destroys it.
        mLiveFloatView.destroy()
        mRoomFloatView.destroy()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            val arguments = call.arguments
            // Every incoming call is logged with its arguments serialized to JSON.
            LogUtils.logDebug(ChatRoomFlutterPlugin::class.java.simpleName, call.method + " : " + GlobalFun.toJson2(call.arguments))
            // A null method name returns at once without calling result.
            val javaMethod = call.method ?: return
            val params = hashMapOf<String, Any?>()
            // Only map arguments are copied. Any other argument type leaves params empty, so every
            // lookup below falls back to its default value.
            if (arguments is Map<*, *>) {
                params.putAll(arguments as Map<String, Any>)
            }
            // Replies follow one convention: {"code":"0"} for success and {"code":"-1"} for
            // failure, always sent through result.success.
            when (javaMethod) {
                "checkSuspendAuth" -> result.success("{\"code\":\"1\"}")

                "getAllAnimation" -> {
                    try {
                        // This holds a JSON list of ResourcesPackageBean. It is returned wrapped
                        // as {"animations":[...]}. A parse failure is logged and replies code -1.
                        val json = SharedPreferencesUtils.getInstance(BaseApp.instance).getAppData("resources_data_v2")
                        // The anonymous TypeToken subclass keeps the generic element type, so Gson
                        // builds ResourcesPackageBean items instead of plain maps.
                        val resourcePackages: List<ResourcesPackageBean> =
                            Gson().fromJson(json,  object : TypeToken<List<ResourcesPackageBean>>() {}.getType())
                        val map = mutableMapOf<String, Any>()
                        map["animations"] = resourcePackages
                        result.success(GlobalFun.toJson2(map))
                    } catch (e: Exception) {
                        com.blankj.utilcode.util.LogUtils.e("动效报错getAllAnimation $e")
                        result.success("{\"code\":\"-1\"}")
                    }
                }
                "getGameConfig" -> {
                    // Returns the companion constants as one JSON object under the keys appID,
                    // appKey, isTest and isCacheGame.
                    LogUtils.logMessage("IS_TEST:$IS_TEST")
                    result.success(
                        GlobalFun.toJson2(
                            mapOf(
                                "appID" to GAME_APP_ID,
                                "appKey" to GAME_APP_KEY,
                                "isTest" to IS_TEST,
                                "isCacheGame" to IS_CACHE_GAME,
                            )
                        )
                    )
                }

                // 语音房间 
                "sendImageToIM" -> {
                    // A missing userId or imgUrl becomes "" and the message is still sent. The
                    // reply is code 0 whatever the send does.
                    val userId = params["userId"]?.toString()?:""
                    val imgUrl = params["imgUrl"]?.toString()?:""
                    WebSocketManage.getInstance().sendMessage(ChatMsgBuilder.builderImageMsgExt(userId, imgUrl))
                    result.success("{\"code\":\"0\"}")
                }

                "oneChatDetail" -> {
                    LogUtils.logMessage(">>>flutter 调用聊天室小单聊-直跳详情")
                    val userId = params["uid"]?.toString() ?: ""
                    ProviderUtil.getIMProvider().showRoomChatDetailActivity(userId)
                    result.success("{\"code\":\"0\"}")
                }

                "oneChat" -> {
                    LogUtils.logMessage(">>>flutter 调用聊天室小单聊")
                    // If there is no top activity, the !! throws, the outer catch handles it, and
                    // Flutter gets code -1.
                    ProviderUtil.getIMProvider().showRoomChatActivity(GlobalFun.getTopActivity()!!)
                    result.success("{\"code\":\"0\"}")
                }
                // 直播间浮窗 
                "showLiveSuspend" -> {
                    // All fields are read as strings. The flags below are true only for the exact
                    // string "1", and a missing isLeave defaults to "-1", which counts as false.
                    val status = params["showState"]?.toString() ?: ""
                    val roomIcon = params["roomIcon"]?.toString() ?: ""
                    val roomId = params["roomId"]?.toString() ?: ""
                    val followUid = params["userId"]?.toString() ?: ""
                    val liveType = params["liveType"]?.toString() ?: ""
                    val isLeave = params["isLeave"]?.toString() ?: "-1"
                    // roomId.toInt() throws on "" or non-digits, which the outer catch turns into
                    // code -1. Example: {roomId:"88", liveType:"1", showState:"0"} calls
                    // showWindow(uid, 88, icon, true, false, false).
                    mLiveFloatView.showWindow(followUid, roomId.toInt(), roomIcon, liveType == "1", status == "1", isLeave == "1")
                    result.success("{\"code\":\"0\"}")
                }
                "dismissLiveSuspend" -> {
                    mLiveFloatView.closeFloatView()
                    result.success("{\"code\":\"0\"}")
                }
                "switchLiveType" -> {
                    // A missing isVideo means video mode. A value that is not a Boolean, such as
                    // the string "false", throws ClassCastException and the reply is code -1.
                    val isVideo = params["isVideo"] as Boolean? ?: true
                    mLiveFloatView.changeStatus(if (isVideo) LiveFloatStatus.LIVE_MODE_VIDEO else LiveFloatStatus.LIVE_MODE_AUDIO)
                    result.success("{\"code\":\"0\"}")
                }
                "liveStart" -> {
                    // This reads the raw arguments, not params, so non-map arguments throw here
                    // and the outer catch replies code -1.
                    val liveArgs = arguments as Map<String, Any>
                    val status = liveArgs["showState"]?.toString() ?: ""
                    val roomIcon = liveArgs["roomIcon"]?.toString() ?: ""
                    val roomId = liveArgs["roomId"]?.toString() ?: ""
                    val followUid = liveArgs["userId"]?.toString() ?: ""
                    val liveType = liveArgs["liveType"]?.toString() ?: ""
                    val isLeave = liveArgs["isLeave"]?.toString() ?: "-1"
                    // The fifth argument is true only when isLeave is missing or "-1", and the
                    // sixth only when it is "1". So isLeave "0" passes false for both.
                    mLiveFloatView.setStatus(followUid, roomId.toInt(), roomIcon, liveType == "1", isLeave == "-1", isLeave == "1")
                    // showState "1" marks the anchor online, and any other value, including
                    // missing, marks it offline.
                    mLiveFloatView.changeStatus(if (status == "1") LiveFloatStatus.ANCHOR_ONLINE else LiveFloatStatus.ANCHOR_OFFLINE)
                    result.success("{\"code\":\"0\"}")
                }
                "liveEnd" -> {
                    mLiveFloatView.changeStatus(LiveFloatStatus.ANCHOR_OFFLINE)
                    result.success("{\"code\":\"0\"}")
                }
                "liveAnchorIsLeave" -> {
                    // A missing isLeave counts as leave, so the anchor is shown as away.
                    val isLeave = params["isLeave"] as Boolean? ?: true
                    mLiveFloatView.changeStatus(if (isLeave) LiveFloatStatus.ANCHOR_LEAVE else LiveFloatStatus.ANCHOR_ONLINE)
                    result.success("{\"code\":\"0\"}")
                }
                // Native view
                "vibrate" -> CommonUtil.vibrate(GlobalFun.getTopActivity())
                "showSuspend" -> {
                    val roomIcon = params["roomIcon"]?.toString() ?: ""
                    LogUtils.logDebug(ChatRoomFlutterPlugin::class.java.simpleName, "showSuspend roomIcon: $roomIcon")
                    // Shows the room float window with only the room icon. Its tap and close
                    // actions are the callbacks bound in mRoomFloatView.
                    mRoomFloatView.showWindow(roomIcon)
                    result.success("{\"code\":\"0\"}")
                }
                "dismissSuspend" -> {
                    mRoomFloatView.closeFloatView()
                    result.success("{\"code\":\"0\"}")
                }
                "debugLog" -> {
                    // Entries are recorded only on devices that DebugViewDialog allows. The hard
                    // casts throw if a key is missing or has another type, and the outer catch
                    // then replies code -1.
                    if (DebugViewDialog.isAllowedDevice()) {
                        val url = params["url"] as String
                        val offsetTime = params["offsetTime"] as Int
                        val responseStr = params["responseStr"] as String
                        val errorCode = params["errorCode"] as Int
                        // The header and parameter sections are filled with empty strings, so only
                        // the URL, the duration in ms and the response text carry data.
                        DebugViewDialog.addLog(url, "%s\n耗时：%s ms--------------\n请求头:\n%s\n--------------\n请求参数:\n%s\n--------------\n请求结果:\n%s".format(url, offsetTime, "", "", responseStr), errorCode, offsetTime.toLong())
                    }
                }
                "debugEvent" -> {
                    if (DebugViewDialog.isAllowedDevice()) {
                        // Shows only the title, under the label "Flutter".
                        showDebugLog("Flutter", params["title"] as String)
                    }
                }
                "roomBanner" -> {
                    val url = params["url"]?.toString() ?: ""
                    val title = params["title"]?.toString() ?: ""
                    // The jump runs only when FlutterBoost reports a current activity. The reply
                    // is code 0 either way.
                    FlutterBoost.instance().currentActivity()?.let { act -> handleUrlJump(act, url, title) }
                    result.success("{\"code\":\"0\"}")
                }
                "roomAdministratorNotice" -> {
                    val message = params["message"]?.toString() ?: ""
                    // Builds a confirm dialog with an empty title, the message as content, and a
                    // confirm button labelled R.string.got_it. The final true hides the cancel
                    // button.
                    val popView = XPopup.Builder(FlutterBoost.instance().currentActivity()).asConfirm("", message, null, StringUtils.getString(R.string.got_it), null, null, true)
                    popView.apply {
                        // The text views are styled before show(), so the dialog first appears
                        // already styled.
                        titleTextView.setTextColor(Color.parseColor("#FF111111"))
                        titleTextView.textSize = 16f
                        titleTextView.typeface = Typeface.DEFAULT_BOLD
                        contentTextView.setTextColor(Color.parseColor("#FF111111"))
                        contentTextView.textSize = 14f
                        confirmTextView.setTextColor(Color.parseColor("#FF007AFF"))
                        confirmTextView.textSize = 16f
                        confirmTextView.typeface = Typeface.DEFAULT_BOLD
                         show()
                    }
                    result.success("{\"code\":\"0\"}")
                }
                "contact_total_num" -> {
                    val contactType = params["contact_type"] as Int
                    val contactTotal = params["contact_total"] as Int // 数量
                    // Negative totals are clamped to zero, so type 2 with total -5 becomes the
                    // pair (2, 0). A missing or non-Int value throws in the casts above.
                    val contactPair = contactType to contactTotal.coerceAtLeast(0)
                    // The event is posted only when some subscriber for EventBusEntity exists.
                    if (EventBus.getDefault().hasSubscriberForEvent(EventBusEntity::class.java)) {
                        EventBus.getDefault().post(EventBusEntity("CONTACT_TOTAL_NUM", contactPair))
                    }
                }

                // 小游戏
                "jlongGamelogin" -> {
                    val userId = params["userId"]?.toString() ?: ""
                    val userToken = params["code"]?.toString() ?: ""
                    // The arguments go token first, then userId, which is the reverse of the order
                    // they are read in.
                    LukGameManager.setUser(userToken, userId)
                 }
                "jlongGameOpenXX" -> {
                    // The room id is read from the key "romoID" exactly as written, and a missing
                    // gameId defaults to "0".
                    val gameId = params["gameId"]?.toString() ?: "0"
                    val gameUrl = params["gameUrl"]?.toString() ?: ""
                    val roomId = params["romoID"]?.toString() ?: ""
                    val height = params["height"]?.toString()
                    val width = params["width"]?.toString()
                    // gameId.toInt() throws on a non-numeric id, and the outer catch replies code
                    // -1.
                    LukGameManager.prepareGame( gameId.toInt(), gameUrl, roomId)
                 }
                "jlongGameOpen" -> {
                    val gameId = params["gameid"]?.toString() ?: "0"
                    val gameUrl = params["url"]?.toString() ?: ""
                    val roomId = params["roomid"]?.toString() ?: ""
                    // This path uses lowercase keys gameid, url and roomid, and always passes 1 as
                    // the first argument.
                    LukGameManager.openGame(1, gameId.toInt(),gameUrl, roomId)
                 }
                "gameOverReleaseSource" -> {
                    val type = params["type"]?.toString() ?: "1"
                    // A missing type or "1" passes true, and any other value passes false.
                    LukGameManager.closeGame(type == "1")
                }
                "jlongRoomDownMicMethod" -> {
                    // This is called when Flutter reports leaving the mic.
                    LukGameManager.quitIfPlaying()
                }
                // 按别名获取动效资源
                "getVideoUrl" -> {

                    try {
                        // Finds the first cached resource package whose alias equals gAlias. A
                        // missing gAlias matches only a package whose alias is "".
                        val gAlias = params["gAlias"]?.toString() ?: ""

                        val json = SharedPreferencesUtils.getInstance(BaseApp.instance).getAppData("resources_data_v2")
                        val resourcePackages: List<ResourcesPackageBean> =
                            Gson().fromJson(json,  object : TypeToken<List<ResourcesPackageBean>>() {}.getType())

                        for ( bean in resourcePackages){
                            if(bean.alias ==gAlias){
                                // The bean's fields are exposed under snake_case keys, and the
                                // new_mounts fields are renamed to latest_mounts.
                                val retMap = mutableMapOf<String, Any?>(
                                    "galias" to bean.alias,
                                    "type" to bean.type,
                                    "version" to bean.version,
                                    "resource_type" to bean.resourceType,
                                    "url" to bean.url,
                                    "has_video" to bean.has_video,
                                    "video_url" to bean.video_url,
                                    "video_md5" to bean.video_md5,
                                    "svga_url" to bean.svga_url,
                                    "svga_md5" to bean.svga_md5,
                                    "latest_mounts_url" to bean.new_mounts_url,
                                    "latest_mounts_high" to bean.new_mounts_high,
                                    "latest_mounts_wide" to bean.new_mounts_wide,
                                    "latest_mounts_md5" to bean.new_mounts_md5,
                                    "video_path" to bean.video_path,
                                    "pag_video_path" to bean.pag_video_path,
                                    "pag_md5" to bean.pag_md5,
                                    "animation_pag_path" to bean.animation_pag_path,
                                    "animation_pag_md5" to bean.animation_pag_md5
                                    )
                                result.success(GlobalFun.toJson2(retMap))
                                // return leaves onMethodCall entirely after replying, so the
                                // not-found reply below is skipped.
                                return
                            }
                        }
                        // Reached when no alias matches, including when the cached list is empty.
                        result.success("{\"code\":\"-1\"}")

                     } catch (e: Exception) {
                        com.blankj.utilcode.util.LogUtils.e("动效报错 $e")
                        result.success("{\"code\":\"-1\"}")
                    }

                }
                "checkSocketConnectState" -> {
                    // Only connection state 1 counts as connected.
                    val state = WebSocketManage.getInstance().getConnectionState() == 1
                    LogUtils.logDebug("Chat-Socket", "checkSocketConnectState: $state  :  ${WebSocketManage.getInstance().getConnectionState()}")
                    // The reply is sent first, as {"state":true} or {"state":false}, and a
                    // reconnect starts afterwards only when the socket is not connected.
                    result.success("{\"state\":$state}")
                    if (!state) {
                        WebSocketManage.getInstance().reConnect()
                    }
                }
            }
        } catch (ex: Exception) {
            // Any exception from a branch is logged with the method name and answered as a success
            // carrying code -1, so Flutter must read the code field to detect failure.
            ex.printStackTrace()
            LogUtils.logError(ChatRoomFlutterPlugin::class.java.simpleName, call.method + " : " + ex.message)
            result.success("{\"code\":\"-1\"}")
        }
    }
}

/*
 * Bridges a Flutter method channel to an Agora voice wrapper (AgoraManger) and a background-music
 * mixer (AgoraAudioBgMusicManager). Calls from Dart are dispatched by method name in onMethodCall,
 * and each branch replies through result.success with a JSON-shaped string whose "code" is 0 on
 * success and -1 or an engine code otherwise. Events go the other way through the companion's
 * sendToFlutter, which uses the static channel set in onAttachedToEngine, so attachment must
 * happen before any event is sent. Joining a room first fetches a token over HTTP in a coroutine
 * and then checks closeAgoraCalled, so a quit that arrives while the token is being fetched stops
 * the join.
 */
package com.chat.flutterlib.plugin

import android.Manifest
import android.util.Log
import com.blankj.utilcode.util.StringUtils
import com.chat.base.R
import com.chat.base.chatsocket.AgoraAudioBgMusicManager
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.ktx.launchRequest
import com.chat.base.net.RetrofitEngine
import com.chat.base.net.utils.BodyUtils
import com.chat.base.network.DebugViewDialog
import com.chat.base.permission.PermissionUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.ToastUtils
import com.chat.flutterlib.api.FlutterApiService
import com.norravo.agoralib.AgoraManger
import com.norravo.agoralib.RtcEventListener
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

class AgoraFlutterPlugin : FlutterPlugin, MethodCallHandler {

    companion object {
        private const val CHANNEL_NAME = "com.df/audio"
        /**
         * Shared by every instance and assigned only in onAttachedToEngine; reading it before then
         * throws UninitializedPropertyAccessException inside the launched coroutine.
         */
        private lateinit var channel: MethodChannel

        fun pauseAudio(pause: Boolean) {
            AgoraManger.pauseAudio(pause)
        }

        //发送信息给flutter
        fun sendToFlutter(method: String, params: Map<String, Any>) {
            // Flutter requires invokeMethod on the platform main thread, and callers such as the
            // engine listener and the music callback may run elsewhere, so the send is moved to
            // Dispatchers.Main.
            AppScope.scope.launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }
        }

        /**
         * Int overload used by the music play-code callback, which sends a single number instead
         * of a map.
         */
        fun sendToFlutter(method: String, params: Int) {
            AppScope.scope.launch(Dispatchers.Main) {
                channel.invokeMethod(method, params)
            }
        }
    }

    /**
     * Created on first use; it serves the token requests in joinAgora and startChannelMediaRelay.
     */
    val flutterApiService by lazy { RetrofitEngine.createService(FlutterApiService::class.java) }
    /**
     * Separate service from createPoseidonService, used only for the token request in
     * joinAgoraExChannel.
     */
    private val poseidonApiService by lazy {
        RetrofitEngine.createPoseidonService(FlutterApiService::class.java)
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Each attach replaces the static channel, so events from sendToFlutter go to the most
        // recently attached engine.
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
        // Registered once per attach; a later attach replaces this listener. onLeaveChannel
        // deliberately sends nothing.
        AgoraManger.setEventListener(object : RtcEventListener {
            override fun onLeaveChannel() {
            }

            override fun onActiveSpeaker(uid: Int) {
                // uid 0 marks the local speaker: uid 0 gives {isSelf: true, uid: "0"}, uid 1234
                // gives {isSelf: false, uid: "1234"}. The uid is sent as a string.
                val map = mutableMapOf("isSelf" to (uid == 0), "uid" to "$uid")
                sendToFlutter("audioSpeaker", map)
            }
        })
        // Codes not listed below are ignored. Worked values: code 0 with currentPos 725 sends
        // playSucc 15; code 721 sends playSucc 11; code 723 sends playSucc 13; code 701 shows a
        // toast and sends playFaild 0.
        AgoraAudioBgMusicManager.instance.playCodeCallback = { currentPos, playCode ->
            when (playCode) {
                0 -> {
                    sendToFlutter("playSucc", currentPos - 710)
                }
                721, 723 -> {
                    sendToFlutter("playSucc", playCode - 710)
                }
                701 -> {
                    ToastUtils.showShort(StringUtils.getString(R.string.s_music_cannot_play))
                    sendToFlutter("playFaild", 0)
                }
            }

        }
    }


    /**
     * Every call is logged with its arguments as JSON before dispatch. Failures are also answered
     * with result.success, so the Dart side must read the "code" field rather than rely on error
     * replies. Method names not listed match no branch and get no reply.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        try {
            LogUtils.logInfo(
                AgoraFlutterPlugin::class.java.simpleName,
                call.method + " : " + GlobalFun.toJson2(call.arguments)
            )
            when (call.method) {
                //加入房间
                "joinAudio" -> {
                    joinAgora(call, result)
                }
                //退出房间
                "quitAudio" -> {
                    closeAgora(call, result)
                }
                //切换角色
                "updateAudioRole" -> {
                    try {
                        val arguments = call.arguments
                        // Copying into a fresh map accepts null or non-map arguments; the lookup
                        // then yields null and the cast below throws, which the catch answers with
                        // code -1.
                        val map = mutableMapOf<Any?, Any?>()
                        if (arguments != null && arguments is Map<*, *>) {
                            map.putAll(arguments)
                        }
                        // A missing role or a non-Int value throws ClassCastException or
                        // NullPointerException and ends in the failure reply.
                        val role = map["role"] as Int
                        //等于1 是主播模式，否则是观众模式
                        val code = AgoraManger.changeAudioRole(role == 1)
                        // Only an engine return of 0 counts as success; any other code is reported
                        // as -1.
                        if (code == 0) {
                            result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                        } else {
                            result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                        }
                    } catch (e: Exception) {
                        LogUtils.logError(
                            AgoraFlutterPlugin::class.java.simpleName,
                            call.method + " : " + e.message
                        )
                        result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                    }
                }
                //开启麦克风
                "updateMicState" -> {
                    try {
                        val arguments = call.arguments
                        val map = mutableMapOf<Any?, Any?>()
                        if (arguments != null && arguments is Map<*, *>) {
                            map.putAll(arguments)
                        }
                        // The cast throws when "open" is missing or not a Boolean, giving the -1
                        // reply from the catch.
                        val open = map["open"] as Boolean
                        if (open) {
                            // Only opening the microphone asks for RECORD_AUDIO. The reply is
                            // deferred until the permission callback, and each callback path calls
                            // result.success exactly once.
                            PermissionUtils.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO),
                                object : PermissionUtils.PermissionCallback {
                                    override fun onGranted() {
                                        Log.e("声网", "updateMicState onGranted")
                                        val code = AgoraManger.updateMicState(true)
                                        if (code == 0) {
                                            result.success("{ \"code\": 0,\"msg\": \"开闭麦克风成功\", \"data\": \"\"}")
                                        } else {
                                            result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                                        }
                                    }

                                    override fun onDenied() {
                                        ToastUtils.showShort("麦克风权限未开启")
                                        result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                                    }
                                }
                            )
                        } else {
                            // Closing needs no permission, so the engine is called directly and
                            // answered synchronously.
                            val code = AgoraManger.updateMicState(false)
                            LogUtils.logInfo("AudioPlugin", "updateMicState : $code")
                            if (code == 0) {
                                result.success("{ \"code\": 0,\"msg\": \"开闭麦克风成功\", \"data\": \"\"}")
                            } else {
                                result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                            }
                        }
                    } catch (e: Exception) {
                        LogUtils.logError(
                            AgoraFlutterPlugin::class.java.simpleName,
                            call.method + " : " + e.message
                        )
                        result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                    }
                }
                //跨房间连麦信道接入
                "getStartChannelMediaRelay" -> {
                    // Argument parsing, token fetch and relay start happen in
                    // startChannelMediaRelay, which replies asynchronously.
                    startChannelMediaRelay(call, result)
                }
                //跨房间连麦信道接入
                "getStopChannelMediaRelay" -> {
                    try {
                        val stopResult = AgoraManger.stopChannelMediaRelay()
                        if (stopResult == 0) {
                            result.success("{ \"code\": 0, \"status\": true, \"msg\": \"退出声网成功\", \"data\": \"\"}")
                        } else {
                            // Unlike other branches, the engine's own nonzero return value is
                            // passed back as the code.
                            result.success("{ \"code\": $stopResult , \"msg\": \"失败\", \"data\": \"\"}")
                        }
                    } catch (e: Exception) {
                        LogUtils.logError(
                            AgoraFlutterPlugin::class.java.simpleName,
                            call.method + " : " + e.message
                        )
                        result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                    }
                }
                //设置不接受所有远端用户声音
                "setAgoraChannelAllRemoteAudioStreams" -> {
                    // This branch has no inner try, so a non-map argument throws to the outer
                    // catch, where no reply is sent. A missing or null "mute" becomes false.
                    val map = call.arguments as Map<String, Any>
                    val mute = map["mute"] as Boolean? ?: false
                    // The mute flag goes through the Flutter provider rather than straight to
                    // AgoraManger.
                    ProviderUtil.getFlutterProvider()
                        .pauseAudio(mute)
                    result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                }
                //开始音乐混合
                "startAudioMixing" -> {
                    try {
                        val map = call.arguments as Map<String, Any>
                        // Missing keys fall back to defaults: empty path, loopback false, cycle 0.
                        // A value of the wrong type throws and gives the failure reply.
                        val filePath = map["filePath"] as String? ?: ""
                        val loopback = map["loopback"] as Boolean? ?: false
                        val cycle = map["cycle"] as Int? ?: 0
                        // initEngine is called before every startMixing, so the mixer is ready
                        // even when this is the first music call.
                        AgoraAudioBgMusicManager.instance.initEngine()
                        AgoraAudioBgMusicManager.instance
                            .startMixing(filePath, loopback, true, cycle)
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"startAudioMixing失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //停止音乐混合
                "stopAudioMixing" -> {
                    try {
                        AgoraAudioBgMusicManager.instance.stopMixing()
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"stopAudioMixing 失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //开始播放背景音乐
                "resumeAudioMixing" -> {
                    try {
                        AgoraAudioBgMusicManager.instance.resumeMixing()
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"resumeAudioMixing 失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //暂停播放背景音乐
                "pauseAudioMixing" -> {
                    try {
                        AgoraAudioBgMusicManager.instance.pauseMixing()
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"pauseAudioMixing 失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //调整音乐进度
                "setAudioMixingPosition" -> {
                    try {
                        val map = call.arguments as Map<String, Any>
                        // A missing start position seeks to 0.
                        val startPos = map["startPos"] as Int? ?: 0
                        AgoraAudioBgMusicManager.instance.seekTo(startPos)
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"setAudioMixingPosition 失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //调整音量
                "adjustAudioMixingVolume" -> {
                    try {
                        val map = call.arguments as Map<String, Any>
                        // A missing volume sets 0.
                        val volume = map["volume"] as Int? ?: 0
                        AgoraAudioBgMusicManager.instance.setVolume(volume)
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"成功\", \"data\": \"\"}")
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"adjustAudioMixingVolume 失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //加入混流房间
                "joinAgoraExChannel" -> {
                    try {
                        val map = call.arguments as Map<String, Any>
                        // roomId is read with toString, so numeric and string room ids both work;
                        // uid must arrive as an Int or the cast throws into the catch below.
                        val channelId = map["roomId"]?.toString() ?: ""
                        val uid = map["uid"] as Int? ?: 0
                        // The request runs asynchronously in AppScope, so this try covers only
                        // argument parsing; the reply comes from inside the request block or its
                        // error lambda.
                        launchRequest(AppScope.scope, {
                            val baseBean = poseidonApiService.getAgoraToken(
                                mutableMapOf(
                                    "role" to "2",
                                    "room_id" to channelId
                                )
                            )
                            if (baseBean.isSuccess) {
                                // data is expected to be a JSON string; optString returns a
                                // default rather than throwing when "token" is absent.
                                val json = baseBean.data as String
                                val jsonObject = JSONObject(json)
                                val token = jsonObject.optString("token")
                                val code = AgoraManger.joinChannelEx(token
                                    ?: "", channelId, uid)
                                // A nonzero joinChannelEx result is returned as the code, so Dart
                                // sees the engine's value.
                                if (code == 0) {
                                    result.success("{ \"code\": 0,\"msg\": \"加入混流房间成功\", \"data\": \"\"}")
                                } else {
                                    result.success("{ \"code\": $code , \"msg\": \"加入混流房间失败\", \"data\": \"\"}")
                                }
                            } else {
                                result.success("{ \"code\": -1 , \"msg\": \"获取声网token失败\", \"data\": \"\"}")
                            }
                        }, {
                            result.success("{ \"code\": -1 , \"msg\": \"获取声网token失败\", \"data\": \"\"}")
                        })
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"加入混流房间失败\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }
                //关闭麦克风
                "muteLocalAudioStreamEx" -> {
                    try {
                        val map = call.arguments as Map<String, Any>
                        val mute = map["mute"] as Boolean? ?: false
                        val code = AgoraManger.muteStreamEx(mute)
                        if (code == 0) {
                            result.success("{ \"code\": 0,\"msg\": \"muteLocalAudioStreamEx success\", \"data\": \"\"}")
                        } else {
                            result.success("{ \"code\": -1 , \"msg\": \"muteLocalAudioStreamEx fail\", \"data\": \"\"}")
                        }
                    } catch (e: Exception) {
                        result.success("{ \"code\": -1 , \"msg\": \"muteLocalAudioStreamEx fail\", \"data\": \"\"}")
                        e.printStackTrace()
                    }
                }

                "leaveChannelEx" -> {
                    // No inner try here; an exception from leaveChannelEx reaches the outer catch,
                    // which sends no reply.
                    val code = AgoraManger.leaveChannelEx()
                    if (code == 0) {
                        result.success("{ \"code\": 0,\"msg\": \"leaveChannelEx成功\", \"data\": \"\"}")
                    } else {
                        result.success("{ \"code\": -1 , \"msg\": \"leaveChannelEx失败\", \"data\": \"\"}")
                    }
                }

            }
        } catch (e: Exception) {
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is cleared; the static channel, the RTC listener and the music callback
        // stay registered until the next attach replaces them.
        channel.setMethodCallHandler(null)
    }

    //加入房间
    var closeAgoraCalled = false
    /**
     * Fetches a token from the server, then joins with the room id and uid from the arguments. The
     * closeAgoraCalled flag, which closeAgora sets, is reset at the start and checked after the
     * token arrives.
     */
    private fun joinAgora(call: MethodCall, result: Result) {
        try {
            LogUtils.logInfo(AgoraFlutterPlugin::class.java.simpleName, "joinChannel start 111")
            val arguments = call.arguments
            val map = mutableMapOf<Any?, Any?>()
            if (arguments != null && arguments is Map<*, *>) {
                map.putAll(arguments)
            }
            // Cleared before the request so that a quit from an earlier session does not block
            // this join; a quit received after this point and before the check below cancels it.
            closeAgoraCalled = false
            // A missing channel_id becomes the string "null" and is sent to the server and the
            // engine unchanged.
            val room = map["channel_id"].toString()
            // toString() on a missing key yields "null", so toInt() throws NumberFormatException.
            // That exception is caught below, logged and answered as a failure.
            val uid = map["uid"].toString().toInt()
            val source = map["source"].toString()
            LogUtils.logInfo(AgoraFlutterPlugin::class.java.simpleName, "joinChannel start 222")
            launchRequest(AppScope.scope, {
                // Request body: login token, Android id, role "2" and room id, encoded by
                // BodyUtils before the call.
                val params = hashMapOf(
                    "token" to LoginUtils.getToken(),
                    "device_id" to GlobalFun.getAndroidId(),
                    "role" to "2",
                    "room_id" to room
                )
                LogUtils.logInfo(javaClass.simpleName, "joinChannel start 333")
                val mapBody = BodyUtils.parseMapBody(params)
                val baseBean = flutterApiService.requestAgoraToken(mapBody)
                // Token failure is reported with suffix "-2", while an engine join failure uses
                // "-1", so the message shows which step failed.
                if (!baseBean.isSuccess) {
                    result.success("{ \"code\": -1 , \"msg\": \"" + StringUtils.getString(R.string.connect_failed) + ", " + "-2" + "\", \"data\": \"\"}")
                    return@launchRequest
                }
                val assetToken = baseBean.data
                LogUtils.logInfo(javaClass.simpleName, "joinChannel start 444")

                // 已调用closeAgora时不再加入频道
                if (closeAgoraCalled) {
                    result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                    return@launchRequest
                }
                LogUtils.logInfo(javaClass.simpleName, "joinChannel start 555")
                // A null token is passed as an empty string; the engine's return value decides the
                // reply.
                val code = AgoraManger.joinChannel(assetToken?.token ?: "", room, uid)
                LogUtils.logInfo(
                    javaClass.simpleName,
                    "joinChannel success : $code"
                )
                if (code == 0) {
                    result.success("{ \"code\": 0, \"status\": true, \"msg\": \"" + StringUtils.getString(
                        R.string.successfully_connected
                    ) + "\", \"data\": \"\"}")
                } else {
                    // In test mode the raw engine code is shown; otherwise a localized message
                    // ending in ", -1".
                    val message = if (DebugViewDialog.isTestMode()) {
                        "(仅测试)加频道失败:$code"
                    } else {
                        StringUtils.getString(R.string.connect_failed) + ", -1"
                    }
                    result.success("{ \"code\": -1 , \"msg\": \"$message\", \"data\": \"\"}")
                }
            }, { errBean ->
                ToastUtils.showShort(errBean.errMsg)
                // Network errors show the server's message as a toast and reply with the same "-2"
                // message as a token failure.
                result.success("{ \"code\": -1 , \"msg\": \"" + StringUtils.getString(R.string.connect_failed) + ", " + "-2" + "\", \"data\": \"\"}")
            })
        } catch (e: Exception) {
            // Covers synchronous failures such as a non-numeric uid; the asynchronous part answers
            // through its own paths.
            LogUtils.logError(AgoraFlutterPlugin::class.java.simpleName, e.message)
            result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
        }
    }

    //退出房间
    private fun closeAgora(call: MethodCall, result: Result) {
        // Leaves the channel at once; the flag is then set whatever the return code, so a pending
        // join in joinAgora will not proceed.
        val code = AgoraManger.leaveChannel()
        LogUtils.logInfo("AudioPlugin", "closeAgora : $code")
        //标记已退出，避免异步的加入流程在退出后继续加入频道
        closeAgoraCalled = true
        if (code == 0) {
            result.success("{ \"code\": 0, \"status\": true, \"msg\": \"退出声网成功\", \"data\": \"\"}")
        } else {
            result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
        }
    }

    //跨房间连麦申请,房间之间频道媒体中继
    private fun startChannelMediaRelay(call: MethodCall, result: Result) {
        try {
            val arguments = call.arguments
            val map = mutableMapOf<Any?, Any?>()
            if (arguments != null && arguments is Map<*, *>) {
                map.putAll(arguments)
            }
            // Missing keys become the string "null", which is sent to the server as the room id.
            val channelId = map["roomId"].toString()
            val destinationChannelId = map["oppositeRoomId"].toString()
            launchRequest(AppScope.scope, {
                // Same identity fields as joinAgora plus the opposite room id; this map is passed
                // unencoded, unlike the join request.
                val params = mutableMapOf<String?, String?>(
                    "token" to LoginUtils.getToken(),
                    "device_id" to GlobalFun.getAndroidId(),
                    "role" to "2",
                    "room_id" to channelId,
                    "opposite_room_id" to destinationChannelId
                )
                val baseBean = flutterApiService.getAgoraMediaRelayToken(params)
                // The relay starts only when the server reports success and returns non-null data,
                // which is passed as the relay token for both channels.
                if (baseBean.isSuccess && baseBean.data != null) {
                    val code = AgoraManger
                        .startChannelMediaRelay(baseBean.data!!, channelId, destinationChannelId)
                    if (code == 0) {
                        result.success("{ \"code\": 0, \"status\": true, \"msg\": \"startChannelAudioRelay\", \"data\": \"\"}")
                    } else {
                        result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                    }
                } else {
                    result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
                }
            }, { errBean ->
                ToastUtils.showShort(errBean.errMsg)
                result.success("{ \"code\": -1 , \"msg\": \"失败\", \"data\": \"\"}")
            })
        } catch (e: Exception) {
            // Only the synchronous argument copy can fail here; the catch logs and does not call
            // result.
            LogUtils.logError(
                AgoraFlutterPlugin::class.java.simpleName,
                call.method + " : " + e.message
            )
        }
    }
}

/*
 * Bridges a Flutter UI and the shared WebSocketManage connection over two channels. Socket text
 * arriving through messageCallback is parsed as JSON and pushed to Dart on the basic channel as
 * UTF-8 JSON bytes of the form {"method": action, "arguments": data}. Calls from Dart come in
 * either as ordinary method-channel calls or as JSON byte messages that onMessage rebuilds into a
 * MethodCall, so both paths end in onMethodCall. The channels live in the companion object, so
 * onAttachedToEngine must run before any send, and the static sendToFlutter can be called from
 * elsewhere in the module.
 */
package com.chat.flutterlib.plugin

import com.blankj.utilcode.util.GsonUtils
import com.chat.base.bean.event.ShareRoomEvent
import com.chat.base.bean.event.shareRoomEventCallBack
import com.chat.base.bean.message.ChatMsgBuilder
import com.chat.base.chatsocket.ActionHelper
import com.chat.base.chatsocket.WebSocketManage
import com.chat.base.ktx.AppScope
import com.chat.base.ktx.getAndroidId
import com.chat.base.ktx.toJson
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.chat.base.util.SPUtils
import com.chat.base.util.SystemInfoUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMessageCodec
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

class SocketFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler,
    BasicMessageChannel.MessageHandler<Any> {
    /**
     * Resolved on first use; the same singleton is also fetched directly with getInstance in
     * several places below.
     */
    private val webSocketManage by lazy {
        WebSocketManage.getInstance()
    }

    /**
     * Set by enterRoomSucc and copied into ActionHelper.roomId; quitRoomSucc clears only the
     * ActionHelper copy, not this field.
     */
    private var roomId = ""
    /**
     * Turns Dart arguments into a JSONObject, recursing into nested maps so they become nested
     * objects; every other value, lists included, is put unchanged. The unchecked cast assumes
     * nested map keys are strings.
     */
    private fun parseMapToJson(map: Map<String, Any>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value) in map) {
            if (value is Map<*, *>) {
                jsonObject.put(key, parseMapToJson(value as Map<String, Any>))
            } else {
                jsonObject.put(key, value)
            }
        }
        return jsonObject
    }

    /**
     * Registers this instance as handler on both channels, then installs the socket callback,
     * replacing any callback set earlier on the shared manager.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)

        channelBasic = BasicMessageChannel<Any>(
            binding.binaryMessenger, CHANNEL_NAME_BASIC, StandardMessageCodec.INSTANCE)
        channelBasic.setMessageHandler(this)

        // Reads "data" as an object first, then as an array, then falls back. For example,
        // {"action":"chat","data":[1,2]} fails the object read and is sent as method "chat" with
        // arguments {"newData":"[1,2]"}. Text that is not valid JSON is only printed by the outer
        // catch.
        webSocketManage.messageCallback = { text ->
            LogUtils.eLog(javaClass.simpleName, "WebSocketManage.onMessage : $text")
            try {
                val jsonObject = JSONObject(text)
                val action = jsonObject.optString("action")
                try {
                    val data = jsonObject.getJSONObject("data")
                    sendToFlutter(action, data)
                } catch (e: Exception) {
                    // "data" may be an array; it is forwarded as a JSON string
                    try {
                        val dataArray = jsonObject.getJSONArray("data")
                        sendToFlutter(action, mapOf<String, Any>("newData" to (dataArray?.toString() ?: "")))
                    } catch (e: Exception) {
                        // Reached when "data" is missing or a plain value; optJSONObject then
                        // gives null, which jsonToMap turns into an empty argument map.
                        try {
                            val data = jsonObject.optJSONObject("data")
                            sendToFlutter(action, data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }



    companion object {
        private const val CHANNEL_NAME = "com.df/socket"
        private const val CHANNEL_NAME_BASIC = "com.df/socket/basic"

        /**
         * Companion-level, so it is shared by every instance; reading it before onAttachedToEngine
         * throws.
         */
        private lateinit var channel: MethodChannel

        /**
         * Internal so other classes in the module can send on it directly.
         */
        internal lateinit var channelBasic: BasicMessageChannel<Any>

        /**
         * Counterpart of jsonToMap for arrays: nested objects and arrays are converted
         * recursively, so the result holds only maps, lists and plain values.
         */
        private fun jsonArrayToList(jsonArray: JSONArray): Any {
            val list = mutableListOf<Any?>()
            val getValue = { value: Any ->
                when (value) {
                    is JSONObject -> {
                        jsonToMap(value)
                    }

                    is JSONArray -> {
                        jsonArrayToList(value)
                    }

                    else -> {
                        value
                    }
                }
            }
            for (index in 0 until jsonArray.length()) {
                list.add(getValue(jsonArray.get(index)))
            }
            return list
        }

        /**
         * A null object has no keys, so it yields an empty map, which is what the socket fallback
         * relies on.
         */
        private fun jsonToMap(params: JSONObject?): Map<String, Any?> {
            val map = mutableMapOf<String, Any?>()
            val keys = params?.keys()
            val getValue = { value: Any ->
                when (value) {
                    is JSONObject -> {
                        jsonToMap(value)
                    }

                    is JSONArray -> {
                        jsonArrayToList(value)
                    }

                    else -> {
                        value
                    }
                }
            }
            keys?.forEach {
                map[it] = getValue(params!![it])
            }
            return map
        }

        /**
         * Wraps the arguments under "method" and "arguments", serialises them with Gson and sends
         * raw UTF-8 bytes, which Dart receives as a byte list and must decode itself.
         */
        fun sendToFlutter(method: String, params: Map<String, Any?>) {
            val maps = hashMapOf<String, Any?>()
            maps["method"] = method
            maps["arguments"] = params
            // Flutter channels must be used on the platform main thread, so the send is posted to
            // Dispatchers.Main; any failure, including an uninitialised channel, is only printed.
            AppScope.getScope().launch(Dispatchers.Main) {
                try {
                    channelBasic.send(GsonUtils.toJson(maps).toByteArray(StandardCharsets.UTF_8))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        fun sendToFlutter(method: String, params: JSONObject?) {
            sendToFlutter(method, jsonToMap(params))
        }
    }

    /**
     * Only byte-array messages are handled. The body must be JSON with "method" and "params" keys,
     * the params an object, or the lookup throws out of this handler.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any>) {
        // Any other message type is ignored, and reply is never called for it.
        if (message is ByteArray) {
            val str = message.toString(Charsets.UTF_8)
            val jsonObj = JSONObject(str)
            // Nested params are converted to maps and lists, so the rebuilt call carries the same
            // shape a method-channel call would.
            onMethodCall(MethodCall(jsonObj.getString("method"), jsonToMap(jsonObj.getJSONObject("params"))),
                object : MethodChannel.Result {
                    override fun success(result: Any?) {
                        // Only String results are replied with their own bytes; any other result,
                        // such as the Boolean from isLowerMemory, is replied as the bytes of {}.
                        reply.reply((result as? String ?: "{}").toByteArray())
                    }

                    override fun error(
                        errorCode: String, errorMessage: String?, errorDetails: Any?) {
                        reply.reply("{}".toByteArray())
                    }

                    override fun notImplemented() {
                    }
                })
        }
    }

    /**
     * Clears both handlers and the socket callback; the companion channel fields keep their old
     * objects until the next attach.
     */
    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
        channelBasic.setMessageHandler(null)
        WebSocketManage.getInstance().messageCallback = null
    }

    /**
     * Most branches answer with a JSON string whose code is 1 on success and 0 on failure.
     * isLowerMemory answers a Boolean instead, and unknown methods get no answer at all. Any
     * exception thrown in a branch is logged and turned into the failure string.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        try {
            LogUtils.eLog("${SocketFlutterPlugin::class.java.simpleName}", "${call.method} : ${call.arguments.toJson()}")
            when (call.method) {
                "shareRoomMessage" -> {
                    (call.arguments as? Map<String, Any>)?.apply {
                        val params: JSONObject = parseMapToJson(this)
                        // to_uids must be a string holding a JSON array; a missing key or an
                        // unparsable array throws into the failure reply.
                        val uids: String = params.getString("to_uids")
                        // When getBinsw is not 1, login data is added before serialising, so every
                        // recipient's message carries the same token, device_id and termtyp.
                        if (LoginUtils.getBinsw() != 1) {
                            params.put("token", LoginUtils.getChatToken())
                            params.put("device_id", getAndroidId())
                            params.put("termtyp", "android")
                        }
                        val shareRoomJson = params.toString()

                        val jsonArray = JSONArray(uids)
                        for (index in 0 until jsonArray.length()) {
                            // Each element is turned into text, so [12,"a7"] yields recipients
                            // "12" and "a7"; an empty array sends nothing yet still replies
                            // success.
                            val uid = jsonArray.get(index).toString()
                            // Each recipient gets its own message built by ChatMsgBuilder, which
                            // is sent on the socket and then reported to shareRoomEventCallBack if
                            // one is set.
                            ChatMsgBuilder.builderShareRoomMsg(uid, shareRoomJson).apply {
                                WebSocketManage.getInstance().sendMessage(this)
                                shareRoomEventCallBack?.invoke(ShareRoomEvent(uid, shareRoomJson))
                            }
                        }
                        result.success("{ \"code\": 1, \"status\": true, \"msg\": \"发送成功\", \"data\": \"\"}")
                    } ?: result.success("{ \"code\": 0, \"status\": false, \"msg\": \"发送失败\", \"data\": \"\"}")
                }

                "shareAppMessage" -> {
                    (call.arguments as? Map<String, Any>)?.apply {
                        val params: JSONObject = parseMapToJson(this)
                        val uids: String = params.getString("to_uids")

                        if (LoginUtils.getBinsw() != 1) {
                            params.put("token", LoginUtils.getChatToken())
                            params.put("device_id", getAndroidId())
                            params.put("termtyp", "android")
                        }

                        val shareRoomJson = params.toString()
                        val jsonArray = JSONArray(uids)
                        for (index in 0 until jsonArray.length()) {
                            val uid = jsonArray.get(index).toString()
                            // Same flow as shareRoomMessage, but the message is built by
                            // builderShareUserMsg.
                            ChatMsgBuilder.builderShareUserMsg(uid, shareRoomJson).apply {
                                WebSocketManage.getInstance().sendMessage(this)
                                shareRoomEventCallBack?.invoke(ShareRoomEvent(uid, shareRoomJson))
                            }
                        }
                        result.success("{ \"code\": 1, \"status\": true, \"msg\": \"发送成功\", \"data\": \"\"}")
                    } ?: result.success("{ \"code\": 0, \"status\": false, \"msg\": \"发送失败\", \"data\": \"\"}")
                }

                "enterRoomSucc" -> {
                    (call.arguments as? Map<String, Any>)?.apply {
                        // Any value is turned into text, so a Dart int 123 becomes "123"; a
                        // missing key sets the room id to "".
                        val roomJson = this["roomId"]
                        roomId = roomJson?.toString() ?: ""
                        ActionHelper.roomId = roomId
                        result.success("{ \"code\": 1, \"status\": true, \"msg\": \"发送成功\", \"data\": \"\"}")
                    } ?: result.success("{ \"code\": 0, \"status\": false, \"msg\": \"发送失败\", \"data\": \"\"}")
                }

                "quitRoomSucc" -> {
                    // The reply is sent before the memory reading is stored in SystemInfoUtils,
                    // and unlike the other replies it has no status key.
                    ActionHelper.roomId = ""
                    result.success("{ \"code\": 1, \"msg\": \"发送成功\", \"data\": \"\"}")
                    SystemInfoUtils.updateAvailMemory(SystemInfoUtils.getAvailMemory())
                }

                "sendMessage" -> {
                    (call.arguments as? Map<String, Any>)?.apply {
                        // Unlike the share branches, the payload goes out as it is through
                        // sendRaw, with no recipient list and no ChatMsgBuilder wrapping.
                        val jsonObject = parseMapToJson(this)
                        if (LoginUtils.getBinsw() != 1) {
                            jsonObject.put("token", LoginUtils.getChatToken())
                            jsonObject.put("device_id", getAndroidId())
                            jsonObject.put("termtyp", "android")
                        }
                        val params = jsonObject.toString()
                        LogUtils.eLog("SocketPlugin", "sendMessage : $params")
                        webSocketManage.sendRaw(params)
                        result.success("{ \"code\": 1, \"status\": true, \"msg\": \"发送成功\", \"data\": \"\"}")
                    } ?: result.success("{ \"code\": 0, \"status\": false, \"msg\": \"发送失败\", \"data\": \"\"}")
                }

                "isLowerMemory" -> {
                    // the stored limit is in megabytes
                    val lowerMemoryLimit: Long = SPUtils.getDefaultInstance().getLong("lowerMemoryLimit", 0)
                    // A stored limit of 200 gives 200 * 1024 * 1024 = 209,715,200, so the answer
                    // is true when minAvailMemory is at or below that; with no stored value the
                    // limit is 0.
                    result.success(SystemInfoUtils.minAvailMemory <= (lowerMemoryLimit * 1024 * 1024L))
                }

                else -> {}
            }
        } catch (e: Exception) {
            LogUtils.logException("${SocketFlutterPlugin::class.java.simpleName}", "${call.method} : ${e.message}")
            result.success("{ \"code\": 0, \"status\": false, \"msg\": \"发送失败\", \"data\": \"\"}")
        }
    }

}

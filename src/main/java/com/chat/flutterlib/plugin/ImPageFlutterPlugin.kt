package com.chat.flutterlib.plugin

import com.chat.base.ktx.AppScope
import com.chat.base.ktx.GlobalFun
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Bridges the Flutter message tab (imListPage) to the native chat module through IMProvider, on
 * the "com.df/imPage" channel: the local conversation list, the unread count, opening a
 * conversation by kind, clearing unread, and the system entries fetched from the server.
 * Native→Dart: "reloadNetMessages" with the server's system entries as a JSON list.
 */
class ImPageFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    companion object {
        private const val CHANNEL_NAME = "com.df/imPage"

        /**
         * Set in onAttachedToEngine; null until a Flutter engine has registered the plugin.
         */
        private var channel: MethodChannel? = null

        /**
         * Fetches the system entries (notice, voice chat) from the server again and hands them to
         * the Flutter list, which reloads. Does nothing before the plugin is attached.
         */
        @JvmStatic
        fun requestNetMessagesAndReload() {
            val target = channel ?: return
            ProviderUtil.getIMProvider().requestNetMessages { messages ->
                // Platform channels must be called on the main thread.
                AppScope.getMainScope().launch(Dispatchers.Main) {
                    target.invokeMethod("reloadNetMessages", GlobalFun.toJson2(messages))
                }
            }
        }
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME).also {
            it.setMethodCallHandler(this)
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.d(ImPageFlutterPlugin::class.java.simpleName, "${call.method} : ${GlobalFun.toJson2(call.arguments)}")
        try {
            val imProvider = ProviderUtil.getIMProvider()
            val args = call.arguments as? Map<*, *>
            when (call.method) {
                // 会话列表 (JSON)
                "getChatList" -> result.success(imProvider.getChatList())
                "getMessageUnreadNum" -> result.success(imProvider.getMessageUnreadNum() ?: 0)
                "cleanUnRead" -> {
                    imProvider.cleanUnRead()
                    result.success(true)
                }
                "requestNetMessages" -> imProvider.requestNetMessages { messages ->
                    AppScope.getMainScope().launch(Dispatchers.Main) {
                        result.success(GlobalFun.toJson2(messages))
                    }
                }
                "jumpChatActivity" -> {
                    @Suppress("UNCHECKED_CAST")
                    imProvider.jumpChatActivity((args ?: emptyMap<String, Any?>()) as Map<String, Any?>)
                    result.success(true)
                }
                "jumpToChatBySessionId" -> {
                    imProvider.jumpToChatBySessionId(args?.get("sessionId")?.toString() ?: "")
                    result.success(true)
                }
                "jumpToSystemPage" -> {
                    imProvider.jumpToSystemPage(args?.get("toUid")?.toString() ?: "", args?.get("sessionId")?.toString())
                    result.success(true)
                }
                "jumpToInteractivePage" -> {
                    imProvider.jumpToInteractivePage(args?.get("toUid")?.toString() ?: "", args?.get("sessionId")?.toString())
                    result.success(true)
                }
                "jumpToActivityPage" -> {
                    imProvider.jumpToActivityPage()
                    result.success(true)
                }
                "jumpToSayHiPage" -> {
                    imProvider.jumpToSayHiPage()
                    result.success(true)
                }
                else -> result.notImplemented()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result.error("-1", e.message, null)
        }
    }
}

/*
 * Waits the given delay, then on the main thread opens the Flutter route createRoomAlert, passing
 * room_type from jsonData when it is present. Malformed JSON is only logged, so the page still
 * opens with no parameters. Errors from the jump itself are logged and swallowed.
 */
package com.chat.base.web

import android.text.TextUtils
import com.chat.base.provider.ProviderUtil
import com.chat.base.util.LogUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

suspend fun createRoomAfterDelay(delay: Long, hsBridge: HSBridge, jsonData: String) {
    // A zero or negative delay returns at once.
    kotlinx.coroutines.delay(delay)
    withContext(Dispatchers.Main) {
        try {
            LogUtils.info(hsBridge::class.java.simpleName, "createRoom - 执行跳转")

            // 创建路由名称
            val routeName = "createRoomAlert"
            LogUtils.info(hsBridge::class.java.simpleName, "createRoom - 路由名称: $routeName")

            // 创建参数Map
            val parameters = mutableMapOf<String, String>()

            // 处理jsonData参数
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    val jsonObject = JSONObject(jsonData)
                    // optString gives an empty string for a missing key, so {} or {"room_type":""}
                    // leaves the map empty, while {"room_type":"voice"} adds room_type=voice.
                    val roomType = jsonObject.optString("room_type")
                    if (!TextUtils.isEmpty(roomType)) {
                        parameters["room_type"] = roomType
                    }
                } catch (e: JSONException) {
                    LogUtils.error(
                        hsBridge::class.java.simpleName,
                        "createRoom - 解析参数失败: ${e.message}"
                    )
                }
            }

            // 使用ProviderUtil跳转到Flutter页面
            val flutterProvider = ProviderUtil.getFlutterProvider()
            flutterProvider.jumpFlutterPage(routeName, parameters)

            LogUtils.info(hsBridge::class.java.simpleName, "createRoom - 跳转成功")
        } catch (e: Exception) {
            // The exception is not rethrown, so the calling coroutine finishes normally.
            LogUtils.error(
                hsBridge::class.java.simpleName,
                "createRoom - 跳转失败: ${e.message}"
            )
            e.printStackTrace()
        }
    }
}

/*
 * Receives log messages from Flutter over a method channel and writes only those at error level to
 * Logcat, prefixed with a timestamp. Attaching to the engine registers this handler, and detaching
 * clears it.
 */
package com.chat.flutterlib.plugin

import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 绑定 Flutter 日志通道 "com.df/logChannel"，接收 Flutter 端发来的日志
 */
class LogcatBridgePlugin : FlutterPlugin, MethodChannel.MethodCallHandler {

    /**
     * Set in onAttachedToEngine, so onDetachedFromEngine must only run after an attach.
     */
    private lateinit var channel: MethodChannel

    companion object {
        private const val TAG = "FlutterLog"
        private const val CHANNEL_NAME = "com.df/logChannel"
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "logToLogcat") {
            try {
                // A missing or non-map argument throws here and is reported back as LOG_ERROR.
                val args = call.arguments as Map<*, *>
                val level = args["level"] as? String ?: "INFO"
                val message = args["message"] as? String ?: ""
                val timestamp = args["timestamp"] as? Long
                // Uses the current time in milliseconds when the arguments carry no Long
                // timestamp.
                val timeStr = timestamp ?: System.currentTimeMillis()

                // 仅 ERROR 级别输出到 Logcat
                when (level.uppercase()) {
                    "ERROR" -> Log.e(TAG, "[$timeStr] $message")
                }

                // 返回结果
                result.success(true)
            } catch (e: Exception) {
                e.printStackTrace()
                // The exception message becomes the error details sent back to Flutter.
                result.error("LOG_ERROR", "Failed to log to Logcat", e.message)
            }
        } else {
            // Any method name other than logToLogcat is answered as not implemented.
            result.notImplemented()
        }
    }
}

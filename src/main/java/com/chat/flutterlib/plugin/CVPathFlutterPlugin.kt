/*
 * Answers a Flutter method channel with file-system paths for native resources. The handler is set
 * when the engine attaches and cleared when it detaches. "getResourcePath" replies with the
 * beauty_resource directory under the app's external "assets" files directory.
 */
package com.chat.flutterlib.plugin

import com.chat.base.util.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File

class CVPathFlutterPlugin : FlutterPlugin, MethodCallHandler {
    companion object {
        private const val CHANNEL_NAME = "com.df/cvPath"
        private lateinit var channel: MethodChannel
    }

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        LogUtils.debug(CVPathFlutterPlugin::class.java.simpleName, call.method.toString())
        when (call.method) {
            "getResourcePath" -> {
                // Builds the path string only; nothing here creates the directory or checks that
                // it exists. The activity is FlutterBoost's current activity at the moment of the
                // call.
                val path = File(FlutterBoost.instance().currentActivity().getExternalFilesDir("assets"), "beauty_resource").absolutePath
                LogUtils.debug(CVPathFlutterPlugin::class.java.simpleName, "${call.method}： $path")
                result.success(path)
            }
            "getLiveLicbagPath" -> {

            }
        }
    }
}

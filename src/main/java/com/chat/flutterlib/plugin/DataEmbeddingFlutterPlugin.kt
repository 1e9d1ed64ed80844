/*
 * Forwards analytics events sent from Flutter to LogReport. onAttachedToEngine wires a lambda to
 * methodHandler, which casts the arguments to a string map and reports them. It replies with null
 * on success, or with an "error" result if the cast or the report throws.
 */
package com.chat.flutterlib.plugin

import com.chat.base.ktx.toJson2
import com.chat.base.logreport.LogReport
import com.chat.base.util.LogUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class DataEmbeddingFlutterPlugin : FlutterPlugin {
     private lateinit var channel: MethodChannel
     private val CHANNEL_NAME: String ="com.df/log"

    private  fun  methodHandler(call: MethodCall, result: MethodChannel.Result){
        LogUtils.debug(
                    DataEmbeddingFlutterPlugin::class.java.simpleName,
                    "${call.method} : ${call.arguments.toJson2()}"
                )
                when (call.method) {
                    "logAppsplyerReoprt" -> try {
                        val data = call.arguments as Map<String, String>
                        // The action defaults to an empty string when absent, and the whole
                        // argument map is passed along as the event parameters.
                        LogReport.reportActionParams(data["action"]?:"",data);
                        result.success(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        result.error("error", e.message, null)
                    }
                    "logReport" -> try {
                        val data = call.arguments as Map<String, String>///mode action title note
                        // Missing keys fall back to "stats" for mode and to empty strings for the
                        // rest, so a call carrying only an action still reports.
                        LogReport.reportWithNote(data["mode"]?:"stats",data["action"]?:"",data["title"]?:"",data["note"]?:"");
                        result.success(null)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        result.error("error", e.message, null)
                    }
                }
    }

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger,CHANNEL_NAME)
        channel.setMethodCallHandler{call, result ->
            methodHandler(call,result);
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }
}

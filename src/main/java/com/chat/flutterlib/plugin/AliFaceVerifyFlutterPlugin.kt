/*
 * Registers this object as the handler for the "com.df/faceVerify" method channel when attached to
 * a Flutter engine, and clears the handler on detach. Every incoming call is first logged with its
 * method name and JSON-rendered arguments, then matched by method name inside a try block, so an
 * exception in any branch is caught and logged with the method name.
 */
package com.chat.flutterlib.plugin

import com.chat.base.ktx.GlobalFun
import com.chat.base.util.LogUtils

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * 人脸认证相关
 */



class AliFaceVerifyFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private lateinit var channel: MethodChannel
    /**
     * Must equal the name used by the Dart-side MethodChannel, or calls never reach this handler.
     */
    private val CHANNEL_NAME = "com.df/faceVerify"

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Logged before dispatch, so calls that later throw still leave a trace.
        LogUtils.logDebug(AliFaceVerifyFlutterPlugin::class.java.simpleName, call.method + " : " + GlobalFun.toJson2(call.arguments))
        try {
            when(call.method){


                //获取人脸识别认证类型
                "getFaceAuthType"->{

                }
                //阿里云快速认证
                "quickAliyunAuth"->{

                }
                "quickTencentAuth"->{
                    val params = mutableMapOf<String, String>()

                    call.arguments?.let {
                        // A null or non-map argument leaves params empty.
                        if (call.arguments is Map<*, *>) {
                            val map = call.arguments as Map<*, *>
                            params.putAll(map as Map<out String, String>)
                        }
                    }
                    GlobalFun.getTopActivity()?.let {

                    }
                }
                "getMetaInfo"->{

                }
            }

        }catch (e:Exception){
            LogUtils.logError(AliFaceVerifyFlutterPlugin::class.java.simpleName, call.method + " : " + e.message)
        }

    }
}

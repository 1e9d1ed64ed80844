/*
 * Serves Flutter's purchase channel by forwarding billing calls to PayUtils: initialisation,
 * reconnecting the billing client, and starting a recharge. Only the recharge call replies to
 * Flutter, from the PayUtils callback, while the init and check calls send no reply.
 */
package com.chat.flutterlib.plugin

import com.chat.base.util.LogUtils
import com.chat.base.util.pay.PayUtils
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class PurchaseFlutterPlugin() : FlutterPlugin, MethodChannel.MethodCallHandler {

    lateinit var channel: MethodChannel

    companion object {
        private const val CHANNEL_NAME = "com.df/purchase"
    }

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Read in the recharge callback as the reference time for the 500 ms check.
     */
    var lastClickTime = 0L
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.logInfo(PurchaseFlutterPlugin::class.java.simpleName, "${call.method} : ${call.arguments}")
        when (call.method) {
            "AndroidPurchaseInit" -> {
                PayUtils.initPurchase()
            }
            "AndroidPurchaseCheck" -> {
                PayUtils.reconnectBillingClient()
            }
            "AndroidPurchase" -> {
                try {
                    val mSource = call.arguments as Map<*, *>
                    // Kotlin's toString on null turns a missing key into the string "null".
                    val productId = mSource["product_id"].toString()
                    val orderID = mSource["order_id"].toString()
                    // An absent scene is passed as an empty string.
                    val activityId = if (mSource["scene"] == null) "" else mSource["scene"].toString()
                    // gem_num takes priority over gold_num, and when both are absent the count is
                    // the string "null".
                    val goldCount =  if (mSource["gem_num"] == null) mSource["gold_num"].toString() else mSource["gem_num"].toString()
                    com.blankj.utilcode.util.LogUtils.e("AndroidPurchase ${mSource}")
                    PayUtils.startRecharge(productId, orderID,  goldCount,activityId) {
                        val timeSpan = System.currentTimeMillis() - lastClickTime
                        // Skips the reply only when lastClickTime is nonzero and under 500 ms have
                        // passed since it, e.g. 300 ms after a click.
                        if (lastClickTime != 0L && timeSpan < 500L) return@startRecharge
                        result.success(it)
                    }
                } catch (e: Exception) {
                    // Errors are only logged, and no reply is sent to Flutter in that case.
                    LogUtils.logError(PurchaseFlutterPlugin::class.java.simpleName, "${call.method} : ${e.message}")
                }
            }
        }
    }

}

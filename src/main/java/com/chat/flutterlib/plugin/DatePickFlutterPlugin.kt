/*
 * Opens a native calendar popup when Flutter calls "datePickerForIncrease" and returns the chosen
 * range. The channel is created on attach and its handler is cleared on detach. The reply is held
 * back until the popup's callback fires with a start and an end date.
 */
package com.chat.flutterlib.plugin

import com.chat.base.dialog.calendar.CalendarPopupView
import com.chat.base.ktx.toJson2
import com.chat.base.util.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import com.lxj.xpopup.XPopup
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class DatePickFlutterPlugin : FlutterPlugin, MethodCallHandler {
    companion object {
        private const val CHANNEL_NAME = "com.df/datePicker"
    }

    private lateinit var channel: MethodChannel

    override fun onAttachedToEngine(binding: FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, CHANNEL_NAME)
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        LogUtils.debug(
            DatePickFlutterPlugin::class.java.simpleName,
            "${call.method} : ${call.arguments.toJson2()}"
        )
        when (call.method) {
            "datePickerForIncrease" -> try {
                // startTime and endTime may be absent or null; they are passed to
                // CalendarPopupView as given.
                val data = call.arguments as Map<String, String?>
                val startTime = data["startTime"]
                val endTime = data["endTime"]
                val activity = FlutterBoost.instance().currentActivity()
                // Taps outside the popup do not dismiss it, so the pending result is answered
                // through the date callback as one string "startDate,endDate" joined by a comma;
                // the popup is destroyed once dismissed.
                val view = XPopup.Builder(activity)
                    .isDestroyOnDismiss(true)
                    .dismissOnTouchOutside(false)
                    .asCustom(CalendarPopupView(activity!!, startTime, endTime) { startDate, endDate ->
                        // 在这里处理开始时间和结束时间
                        result.success("$startDate,$endDate")
                    })
                view.show()
            } catch (e: Exception) {
                e.printStackTrace()
                // Reached when the arguments are not a map or there is no current activity, since
                // activity!! then throws.
                result.error("datePickerForIncrease", e.message, null)
            }
        }
    }
}

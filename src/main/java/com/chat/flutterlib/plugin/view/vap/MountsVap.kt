/*
 * Hosts a native MountsView inside a Flutter screen as a platform view, set up from the creation
 * argument map. Construction copies that map into params, opens a MethodChannel named by its
 * uniqueId entry when present, sends the view's callback names back to Dart, and starts a first
 * playback. Later Dart calls on the channel restart playback from a bundled path or from a path
 * with user details, or stop it. dispose detaches listeners, stops the animation and removes the
 * channel handler.
 */
package com.chat.flutterlib.plugin.view.vap

import android.content.Context
import android.view.View
import com.chat.base.ktx.AppScope
import com.chat.base.util.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MountsVap(
    context: Context?,
    messenger: BinaryMessenger,
    viewId: Int,
    args: Any?
) : PlatformView {

    private var vapType = 0
    private val params = mutableMapOf<Any, Any>()
    private val mContext = context ?: FlutterBoost.instance().currentActivity()
    private var videoPath = ""
    /**
     * avatar keeps the value from the last "play" call and is reused by "playBundle"; before any
     * "play" it is empty.
     */
    private var avatar = ""
    private var nickname = ""
    private var nobilityId = ""
    private var nobleLevel = ""
    private var fromBundle = true
    private var channel: MethodChannel? = null

    /**
     * The delegate is first read in init, so the view is built as soon as this object is
     * constructed.
     */
    private val mountsViewLazy = lazy { MountsView(mContext) }
    private val mountsView by mountsViewLazy


    init {
        if (null != args && args is Map<*, *>) {
            params.putAll(args as Map<Any, Any>)
        }

        // Without a uniqueId entry no channel exists, so Dart cannot drive this view and view
        // callbacks are dropped by the null-safe invokeMethod.
        params["uniqueId"]?.let {
            val uniqueId = it.toString()
            LogUtils.d("MountsViewVap", "uniqueId: $uniqueId")
            channel = MethodChannel(messenger, uniqueId).apply {
                setMethodCallHandler { call, result -> onMethodCall(call, result) }
            }
        }
        mountsView.setCallback { method ->
            AppScope.getScope().launch(Dispatchers.Main) {
                channel?.invokeMethod(method, null)
            }
        }
        LogUtils.d("MountsViewVap", "init ${hashCode()} : ${mountsView.hashCode()}")
        // Missing entries fall back to auto dismiss true and a repeat count of 0.
        mountsView.setAutoDismiss((params["autoDestroyAfterFinish"] as Boolean?) ?: true)
        mountsView.setLoop((params["repeatCount"] as Int?) ?: 0)
        videoPath =  params["vapName"] as String? ?: ""
        // isAssets is decided before the fallback runs, so vapName "gift.mp4" plays that asset,
        // while an empty vapName with videoPath "a.mp4" plays "a.mp4" with isAssets false.
        mountsView.startPlay(
            isAssets = videoPath.isNotEmpty(),
            // Without a bundled vap name, fall back to the given video path
            path = videoPath.ifEmpty {
                videoPath = params["videoPath"] as String? ?: ""
                videoPath
            },
        )
    }

    override fun getView(): View = mountsView

    override fun dispose() {
        videoPath = ""
        fromBundle =  false
        mountsView.clearAnimListener()
        mountsView.stopAnim()
        // Clearing the handler stops later Dart calls from reaching a view that has already been
        // torn down.
        channel?.setMethodCallHandler(null)
    }

    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.d("MountsViewVap", "${call.method}  ${call.arguments}")
        val args = mutableMapOf<Any, Any?>()
        // Arguments that are not a map leave args empty, so each lookup below takes its default.
        if (null != call.arguments && call.arguments is Map<*, *>) {
            args.putAll(call.arguments as Map<Any, Any?>)
        }
        when (call.method) {
            "playBundle" -> {
                videoPath = args["videoPath"].toString()
                fromBundle = true
                // The repeat count is always re-read from the creation params, never from the
                // call's own arguments.
                mountsView.setLoop(params["repeatCount"] as Int? ?: 0)
                mountsView.startPlay(
                    isAssets = fromBundle,
                    path = videoPath,
                    avatar = avatar,
                )
            }
            "play" -> {
                vapType = args["vapType"] as Int? ?: 0
                nickname = args["nickname"] as String? ?: ""
                avatar = args["avatar"] as String? ?: ""
                nobilityId = args["nobilityId"] as String? ?: ""
                nobleLevel = args["nobleLevel"] as String? ?: ""
                videoPath = args["videoPath"].toString()
                fromBundle = false
                mountsView.setLoop(params["repeatCount"] as Int? ?: 0)
                mountsView.startPlay(
                    isAssets = fromBundle,
                    path = videoPath,
                    avatar = avatar,
                    vapType = vapType,
                    nickname = nickname,
                    nobilityId = nobilityId,
                    nobleLevel = nobleLevel
                )
            }
            "stop" -> {
                mountsView.stopAnim()
            }
            "pause" -> {

            }
            "resume" -> {

            }
            else -> {
                LogUtils.e(
                    "MountsViewVap",
                    ">>>未识别method：${call.method}"
                )
                // Unknown methods reply notImplemented and return early so no second reply is
                // sent; every other branch ends in success(null).
                result.notImplemented()
                return
            }
        }
        result.success(null)
    }
}

/*
 * Hosts an animation view inside Flutter as a platform view and plays MP4 animations either from a
 * file path or from the app's assets under vap_resource/. The init block reads the creation args:
 * uniqueId opens the method channel, and the other keys set auto-dismiss, loop count and content
 * mode, while a non-empty vapName starts asset playback at once. After that, Dart drives playback
 * through play, playBundle, replay and stop on that channel. The listener sends playback events
 * back on the main thread as viewshouldStartPlay, viewDidFinishPlay, viewDidStopPlayMP4 and
 * viewDidFailPlay. dispose cancels any pending start, stops the view and unhooks both the listener
 * and the channel handler.
 */
package com.chat.flutterlib.plugin.view.vap

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.chat.animation.AnimConfig
import com.chat.animation.AnimView
import com.chat.animation.inter.IAnimListener
import com.chat.animation.util.IScaleType
import com.chat.animation.util.ScaleType
import com.chat.base.ktx.AppScope
import com.chat.base.util.LogUtils
import com.idlefish.flutterboost.FlutterBoost
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.platform.PlatformView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 *
 * 自定义视图 - vap
 *
 */
class VapView(
    context: Context?,
    messenger: BinaryMessenger, viewId: Int, args: Any?
) :
    PlatformView {

    /**
     * Set only from the vapName creation arg and cleared again in dispose.
     */
    private var vapName: String = ""
    /**
     * Holds the loop count of the latest request so that replay can repeat it; play and playBundle
     * overwrite it before dispatching.
     */
    private var repeatCount: Int = 0
    /**
     * When no Context is passed, the current FlutterBoost activity is used instead; it builds the
     * AnimView and supplies the AssetManager for bundle playback.
     */
    private val mContext = context ?: FlutterBoost.instance().currentActivity()
    private val params: MutableMap<String, Any?> = mutableMapOf()
    private var scaleType: ScaleType = ScaleType.FIT_CENTER
    /**
     * Picks the replay route: true after playBundleMp4 (asset), false after playMp4 (file).
     */
    private var bundleMode: Boolean = false
    private var fromAssets: Boolean = true
    /**
     * Stays null when the args carry no uniqueId, and every invokeMethod uses ?., so events are
     * then silently dropped.
     */
    private var channel: MethodChannel? = null
    /**
     * Last requested path, either an asset name or a file path depending on bundleMode, reused by
     * replay.
     */
    private var videoPath = ""
    /**
     * Only the most recent delayed start is kept, so dispose can cancel it before it touches a
     * stopped view.
     */
    private var playJob: Job? = null

    /**
     * The view is built on first access, which happens in init, using mContext.
     */
    private val animViewLazy = lazy { createAnimView() }
    private fun createAnimView(): AnimView {
        return AnimView(this.mContext)
    }
    private val animView: AnimView by animViewLazy

    /**
     * Forwards playback events to Dart, launching each channel call on Dispatchers.Main because
     * Flutter channel messages must be sent from the platform thread.
     */
    private val animPlayListener = object : IAnimListener {
        override fun onFailed(errorType: Int, errorMsg: String?) {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel?.invokeMethod("viewDidFailPlay", null)
            }
            LogUtils.d("VapView", "playFailed：${errorType}  ${errorMsg}")
        }

        override fun onVideoRender(frameIndex: Int, config: AnimConfig?) {
            // Finish is reported when the last frame, totalFrames - 1, is rendered.
            if (config != null && frameIndex == config.totalFrames - 1) {
                AppScope.getScope().launch(Dispatchers.Main) {
                    channel?.invokeMethod("viewDidFinishPlay", null)

                }
            }
        }


        override fun onVideoDestroy() {
        }
        override fun onVideoConfigReady(config: AnimConfig): Boolean {
            var width: Float = 0f
            val height: Float = config.height.toFloat()
            width = config.width?.toFloat() ?: 0f
            val align: ScaleType
            // The content mode requested in init is applied again here, keeping the
            // bottom-aligned scale type for FIT_CENTER.
            align = this@VapView.scaleType
            if (align == ScaleType.FIT_CENTER) {
                resetFitXYScaleType(animView)
            } else {
                animView.setScaleType(align)
            }
            return true
        }

        override fun onVideoStart() {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel?.invokeMethod("viewshouldStartPlay", null)

            }
            LogUtils.d("VapView", "onVideoStart")
        }

        override fun onVideoComplete() {
            AppScope.getScope().launch(Dispatchers.Main) {
                channel?.invokeMethod("viewDidStopPlayMP4", null)
            }
        }

    }

    /**
     * The channel is set up before the view is configured, so an automatic start from vapName can
     * already report its events.
     */
    init {
        LogUtils.d("VapView", "init")
        params.apply {
            // Only a Map argument is copied; any other args leave params empty, so every default
            // below applies.
            if (args is Map<*, *>) {
                putAll(args as Map<String, Any?>)
            }
        }
        if (params["uniqueId"] != null) {
            val uniqueId = params["uniqueId"].toString()
            LogUtils.d(
                VapView::class.java.simpleName,
                "uniqueId: $uniqueId"
            )
            channel = MethodChannel(messenger, uniqueId)
            channel?.run {
                setMethodCallHandler { call, result ->
                    onMethodCall(call, result)
                }
            }
        }
        // args may hold "width" and "height" as any number, or omit them; they are read but not
        // used.
        animView.apply {
            enableVersion1(true)
            setAnimListener(animPlayListener)

            (params["width"] as? Number)?.toFloat()

            (params["height"] as? Number)?.toFloat()

            //动画是否自动消失
            val autoDestroyAfterFinish = (params["autoDestroyAfterFinish"] as Boolean?) ?: true
            // A missing autoDestroyAfterFinish key means the view dismisses itself after
            // finishing.
            this.setAutoDismiss(autoDestroyAfterFinish)

            //重复播放
            repeatCount = (params["repeatCount"] as Int?) ?: 0

            // 适配模式 0放大拉伸填充  1完整显示保持比例 2裁剪填充
            val vapContentMode = (params["vapContentMode"] as Int?) ?: 1
            this@VapView.scaleType = toScaleType(vapContentMode)
            // 完整显示模式下改用贴底居中的缩放
            if (this@VapView.scaleType == ScaleType.FIT_CENTER) {
                resetFitXYScaleType(animView)
            }
            LogUtils.d("VapView","vapContentMode $vapContentMode ${this@VapView.scaleType.name}")

            LogUtils.d("VapView","repeatCount  $repeatCount")
            // Without a repeatCount arg the loop count is 0.
            setLoop(repeatCount)

            vapName = (params["vapName"] as String?) ?: ""
            // videoPath is seeded with vapName so that a later replay has a path to work with.
            videoPath = vapName
            if (vapName.isNotEmpty()) {
                startPlay(this@VapView.mContext.assets, "vap_resource/$vapName")
            }
        }
    }

    /**
     * Routes Dart calls by method name; the arguments are copied into a map first, and a non-map
     * payload yields an empty one.
     */
    private fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        LogUtils.d("VapView", call.method + "  " + call.arguments)
        val args = mutableMapOf<String, Any?>().apply {
            call.arguments.let {
                if (it is Map<*, *>) {
                    putAll(it as Map<String, Any?>)
                }
            }
        }
        // Stores path and count before dispatching so replay repeats them; a missing videoPath
        // becomes "", which then makes the play call report viewDidFailPlay.
        if (call.method == "play" || call.method == "playBundle") {
            videoPath = (args["videoPath"] ?: "").toString()
            repeatCount = (args["repeatCount"] as Int?) ?: 0
        }

        when (call.method) {
            "play" -> {
                playMp4(
                    (args["videoPath"] ?: "").toString(),
                    (args["repeatCount"] as Int?) ?: 0
                )

            }

            "pause" -> {
                //暂不支持暂停
            }

            "resume" -> {
                //暂不支持暂停
            }

            "replay" -> {
                // Replays through the same source kind as the last play or playBundle call.
                if (bundleMode) {
                    playBundleMp4(videoPath, repeatCount)
                } else {
                    playMp4(videoPath, repeatCount)

                }
            }

            "stop" -> {
                animView.stopPlay()
            }

            "playBundle" -> {
                playBundleMp4(
                    (args["videoPath"] ?: "").toString(),
                    (args["repeatCount"] as Int?) ?: 0
                )
            }

            else -> {
                LogUtils.e(
                    VapView::class.java.simpleName,
                    ">>>未识别method：${call.method}"
                )
            }
        }
    }

    /**
     * Cancels the pending start before stopping, so a queued startPlay cannot run after disposal;
     * clearing the handler stops further Dart calls from reaching this view.
     */
    override fun dispose() {
        vapName = ""
        fromAssets = false
        animView.setAnimListener(null)
        playJob?.cancel()
        animView.stopPlay()
        channel?.run {
            setMethodCallHandler(null)
        }
    }

    /**
     * Returns the lazily created AnimView, which Flutter embeds.
     */
    override fun getView(): View = animView



    /**
     * Stops any running animation, reports viewDidFailPlay at once for an empty path, and
     * otherwise waits 100 ms on AppScope before applying the loop count and starting from
     * File(path) on the main thread.
     */
    fun playMp4(path: String, repeatCount: Int) {
        bundleMode = false
        if (animView.isRunning()) {
            animView.stopPlay()
        }

        LogUtils.d(
            "VapView","playMp4  repeatCount==$repeatCount, path==$path"
        )

        if (path.isEmpty()) {
            channel?.invokeMethod("viewDidFailPlay", null)
            return
        }

        playJob = AppScope.getScope().launch {
            delay(100)
            withContext(Dispatchers.Main) {
                animView.setLoop(repeatCount)
                fromAssets = false
                animView.startPlay(File(path))
            }
        }
    }

    /**
     * Plays the asset vap_resource/<path> after the same 100 ms delay and empty-path check as
     * playMp4.
     */
    fun playBundleMp4(path: String, repeatCount: Int) {
        bundleMode = true
        // The name anm_vap_time.mp4 is exempt from stopping the current animation and is played at
        // 60 fps; every other name stops a running animation first.
        if (path != "anm_vap_time.mp4") {
            if (animView.isRunning()) {
                animView.stopPlay()
            }
        }
        LogUtils.d(
            "VapView","playBundleMp4  repeatCount==$repeatCount, path==$path"
        )
        if (path.isEmpty()) {
            channel?.invokeMethod("viewDidFailPlay", null)
            return
        }
        playJob = AppScope.getScope().launch {
            delay(100)
            withContext(Dispatchers.Main) {
                animView.setLoop(repeatCount)
                fromAssets = true
                if (path == "anm_vap_time.mp4") {
                    animView.setFps(60)
                }
                animView.startPlay(mContext.assets,"vap_resource/$path")
            }
        }
    }

    /**
     * Installs a custom scale type that fits the whole video inside the layout while keeping its
     * aspect ratio, anchored at the bottom centre.
     */
    fun resetFitXYScaleType(animView: AnimView) {
        animView.setScaleType(object : IScaleType {
            private var width: Int = 0
            private var height: Int = 0
            // Reports the video size recorded by the latest getLayoutParam call, and 0x0 before
            // the first one.
            override fun getRealSize(): Pair<Int, Int> {
                return Pair(width, height)
            }

            override fun getLayoutParam(
                layoutWidth: Int,
                layoutHeight: Int,
                videoWidth: Int,
                videoHeight: Int,
                layoutParams: FrameLayout.LayoutParams
            ): FrameLayout.LayoutParams {
                width = videoWidth
                height = videoHeight
                // 按视频宽高比缩放，底部水平居中
                val layoutRatio = layoutWidth.toFloat() / layoutHeight.toFloat()
                val videoRatio = videoWidth.toFloat() / videoHeight.toFloat()
                // Example: a 1080x1000 layout (ratio 1.08) with a 750x1000 video (ratio 0.75)
                // takes this branch and gives 750x1000. A 1080x1920 layout (0.5625) takes the else
                // branch: 1000/750*1080 = 1440, so the result is 1080x1440.
                val finalParams = if (layoutRatio > videoRatio) {
                    val calWidth = (videoRatio * layoutHeight).toInt().coerceAtMost(layoutWidth)
                    FrameLayout.LayoutParams(calWidth, layoutHeight)
                } else {
                    val calHeight = (videoHeight / videoWidth.toFloat() * layoutWidth).toInt()
                        .coerceAtMost(layoutHeight)
                    FrameLayout.LayoutParams(layoutWidth, calHeight)
                }
                finalParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                return finalParams
            }
        })
    }

    /**
     * Maps the Dart content mode to a scale type; any value outside 0..2 falls back to FIT_CENTER,
     * the same as 1.
     */
    fun toScaleType(type: Int): ScaleType {
        return when (type) {
            0 -> ScaleType.FIT_XY
            1 -> ScaleType.FIT_CENTER
            2 -> ScaleType.CENTER_CROP
            else -> ScaleType.FIT_CENTER
        }
    }
}

/*
 * Plays background music through a lazily created Agora RtcEngine's audio mixing, and reports
 * playback state and progress. initEngine must run first, because it creates the engine and
 * registers the event handler with AgoraAudioEngine. Engine state events update playState, post to
 * stateData, and invoke the callbacks on the main thread. A playing event also starts a
 * CountDownTimer that posts the mixing position to progressData every tickInterval milliseconds.
 * stopMixing and the finished event reset the state and cancel that timer.
 */
package com.chat.base.chatsocket

import android.os.CountDownTimer
import androidx.lifecycle.MutableLiveData
import com.chat.base.audioengine.agora.AgoraAudioEngine
import com.chat.base.bean.event.MusicStateEvent
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.ktx.AppScope
import com.chat.base.util.LogUtils
import com.chat.base.util.Utils
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.IAudioEffectManager
import io.agora.rtc2.RtcEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class AgoraAudioBgMusicManager {

    companion object {
        /**
         * Every caller shares one instance, and with it one engine, one state and one set of
         * callbacks.
         */
        val instance: AgoraAudioBgMusicManager by lazy { AgoraAudioBgMusicManager() }
    }

    /**
     * This is assigned only by initEngine. Reading it earlier (through duration, position, seekTo,
     * pauseMixing and so on) throws UninitializedPropertyAccessException.
     */
    private lateinit var rtcEngine: RtcEngine

    private var audioEffectManager: IAudioEffectManager? = null

    /**
     * A new timer replaces this one on each playing event, and it is cancelled on finish and on
     * stop.
     */
    private var progressTimer: CountDownTimer? = null

    /**
     * This is in milliseconds, so a 30000 ms track yields about 300 progress posts.
     */
    private val tickInterval = 100 // 定时器/进度条监控时间间隔

    val progressData = MutableLiveData<Int>()

    /**
     * This receives every engine state code together with its error code, including states the
     * handler does not map.
     */
    var playCodeCallback: ((state: Int, errorCode: Int) -> Unit)? = null

    var playStatusCallback: ((status: Int) -> Unit)? = null

    /**
     * This is written synchronously, while stateData uses postValue, so playState can be ahead of
     * the LiveData value.
     */
    var playState = STATE_IDLE

    /**
     * Results are delivered through postValue and Main-dispatched coroutines, so these callbacks
     * may run on any thread.
     */
    private val musicAgeEventHandler = object : MusicAGEventHandler {
        override fun onPlayerStateChanged(state: Int, errorCode: Int) {
            LogUtils.d("Woho-日志", "onAudioMixingStateChanged: state = $state, errorCode = $errorCode")
            when (state) {
                // 混音播放中
                710 -> {
                    stateData.postValue(STATE_PLAYING)
                    playState = STATE_PLAYING
                    notifyPlayStatus(playState)
                    // Each playing state starts a fresh progress timer from position 0, on the
                    // main thread: a CountDownTimer needs a Looper.
                    AppScope.scope.launch(Dispatchers.Main) { startProgressTimer() }
                }
                // 混音已暂停
                711 -> {
                    stateData.postValue(STATE_PAUSE)
                    playState = STATE_PAUSE
                    notifyPlayStatus(playState)
                }
            }
            // This runs for every state, whether or not the when matched it.
            notifyPlayCode(state, errorCode)
        }

        override fun onPlayerFinished() {
            LogUtils.d(this::class.java.simpleName, "onAudioMixingFinished()")
            stateData.postValue(STATE_FINISHED)
            playState = STATE_FINISHED
            notifyPlayStatus(playState)
            // The timer is stopped before progress is reset, so no later tick overwrites the 0.
            progressTimer?.cancel()
            progressData.postValue(0)
        }
    }

    val stateData = MutableLiveData<Int>()

    private var defaultVolume = 50

    /**
     * This is read fresh from the engine on each access and is used as the progress timer's total
     * length.
     */
    val duration: Int
        get() = rtcEngine.audioMixingDuration


    val position: Int
        get() = rtcEngine.audioMixingCurrentPosition

    private fun notifyPlayCode(state: Int, errorCode: Int) {
        AppScope.scope.launch(Dispatchers.Main) { playCodeCallback?.invoke(state, errorCode) }
    }

    private fun notifyPlayStatus(playStatus: Int) {
        AppScope.scope.launch(Dispatchers.Main) { playStatusCallback?.invoke(playStatus) }
    }

    /**
     * 暂停混音
     */
    fun pauseMixing(): Int {
        return rtcEngine.pauseAudioMixing()
    }

    /**
     * 恢复混音
     */
    fun resumeMixing(): Int {
        return rtcEngine.resumeAudioMixing()
    }

    /**
     * 初始化语音引擎
     */
    fun initEngine() {
        // Repeat calls keep the first engine and do not register the music handler a second time.
        if (this::rtcEngine.isInitialized) return
        val appId = ThirdSDKConfig.instance.agoraAppId
        val workerThread = AgoraWorkerThread(Utils.getApp())
        rtcEngine = RtcEngine.create(Utils.getApp(), appId, workerThread.engineEventHandler.engineListener)
        rtcEngine.setDefaultAudioRoutetoSpeakerphone(true)
        rtcEngine.setAudioProfile(2) // 音乐标准音质
        rtcEngine.setAudioScenario(3) // 游戏直播场景
        with(AgoraAudioEngine.instance) {
            // The same worker thread whose listener was passed to RtcEngine.create is handed to
            // AgoraAudioEngine.
            this.workerThread = workerThread
            addMusicEventHandler(musicAgeEventHandler)
        }
        audioEffectManager = rtcEngine.audioEffectManager
    }

    fun startMixing(url: String, loopback: Boolean, replace: Boolean, cycle: Int): Int {
        LogUtils.d(this::class.java.simpleName, "start 1")
        // The microphone track is published only when replace is true, and this is applied before
        // mixing starts.
        val options = ChannelMediaOptions().also { it.publishMicrophoneTrack = replace }
        rtcEngine.updateChannelMediaOptions(options)
        val code = rtcEngine.startAudioMixing(url, loopback, cycle)
        // MusicStateEvent(true) is posted only for return code 0; any other code is just returned.
        if (code == 0)
            EventBus.getDefault().post(MusicStateEvent(true))
        return code
    }

    /**
     * 停止音频混合播放
     */
    fun stopMixing(): Int {
        LogUtils.d(this::class.java.simpleName, "stopAudioMixing")
        // Before initEngine, this returns 0 without posting events or changing state.
        if (!this::rtcEngine.isInitialized) return 0
        EventBus.getDefault().post(MusicStateEvent(false))
        val result = rtcEngine.stopAudioMixing()
        stateData.postValue(STATE_IDLE)
        playState = STATE_IDLE
        notifyPlayStatus(playState)
        // Unlike onPlayerFinished, this leaves progressData at its last posted value.
        progressTimer?.cancel()
        return result
    }

    /**
     * 进度条拖动
     */
    fun seekTo(targetTime: Int): Int {
        return rtcEngine.setAudioMixingPosition(targetTime)
    }

    /**
     * 设置音量
     *
     * @param volume 音量
     */
    fun setVolume(volume: Int) {
        rtcEngine.adjustAudioMixingVolume(volume)
    }

    private fun startProgressTimer() {
        // Cancelling first ensures only one timer posts progress at a time.
        progressTimer?.cancel()
        progressData.postValue(0)
        // The timer runs for duration ms and ticks every tickInterval ms. For example, 30000 ms
        // and 100 ms give about 300 onTick calls, each posting the current position.
        progressTimer = object : CountDownTimer(duration.toLong(), tickInterval.toLong()) {
            override fun onTick(millisUntilFinished: Long) {
                progressData.postValue(position)
            }

            override fun onFinish() {
                progressTimer?.cancel()
            }
        }
        progressTimer?.start()
    }

}

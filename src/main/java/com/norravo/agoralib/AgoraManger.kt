/*
 * Keeps one Agora RtcEngineEx for the whole process and drives a voice room with it. joinChannel
 * creates the engine if needed, sets a broadcasting profile with the audience role, joins, and on
 * a zero result records the room and turns on echo, noise and gain processing plus AI extensions.
 * Engine callbacks go to a single RtcEventListener, and each successful join re-applies the stored
 * host role. From join until leaveChannel, a headset broadcast receiver and an EventBus
 * subscription are active; leaveChannel removes both, tells the call service to stop, then leaves.
 * A second connection (joinChannelEx, muteStreamEx, leaveChannelEx) and a media relay to another
 * channel share the same engine.
 */
package com.norravo.agoralib

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.text.TextUtils

import com.chat.base.base.BaseApp
import com.chat.base.bean.event.MusicStateEvent
import com.chat.base.constant.Constants
import com.chat.base.constant.ThirdSDKConfig
import com.chat.base.net.utils.SharedPreferencesUtils
import com.chat.base.util.LogUtils
import com.chat.base.util.LoginUtils
import com.norravo.agoralib.bean.AgoraAssetTokenBean

import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.ClientRoleOptions
import io.agora.rtc2.Constants.AUDIO_PROFILE_DEFAULT
import io.agora.rtc2.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
import io.agora.rtc2.Constants.CLIENT_ROLE_AUDIENCE
import io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcConnection
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import io.agora.rtc2.RtcEngineEx
import io.agora.rtc2.video.ChannelMediaInfo
import io.agora.rtc2.video.ChannelMediaRelayConfiguration

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

object AgoraManger {
    /** For callers that reach the object as AgoraManger.instance. */
    @JvmField
    val instance: AgoraManger = this

    /**
     * Set only after joinChannel gets a zero result; stopForegroundService sends its stop intent
     * only while this is true, and clears it along with roomId and roomName.
     */
    private var foregroundServiceActive = false
    /**
     * roomName and roomId both receive the channel id given to joinChannel; they travel as extras
     * on mic intents and are null after leaveChannel.
     */
    private var roomName: String? = null
    private var roomId: String? = null
    /**
     * Lets audio parameters change only on a play/stop transition; leaveChannel resets it so the
     * next session starts in voice mode.
     */
    private var musicPlaying = false

    /**
     * Null until initEngine succeeds; every use goes through ?. and yields -1 when absent, so
     * calls made before init return an error code rather than throw.
     */
    private var engine: RtcEngineEx? = null
    /**
     * Last role passed to changeAudioRole; onJoinChannelSuccess applies it again after each join.
     */
    private var host = false
    private var headsetReceiver: BroadcastReceiver? = null
    /**
     * Set on join and by the headset receiver; apart from logging it only decides whether
     * updateAudioScenario runs.
     */
    private var isHeadsetConnected = false  // 标记耳机连接状态
    /**
     * Built once on first use and reused; joinChannelEx overwrites its channelId and localUid on
     * every call, and muteStreamEx and leaveChannelEx act on whatever was stored last.
     */
    val connection: RtcConnection by lazy {
        RtcConnection()
    }

    /**
     * The same handler is given to the engine config and to joinChannelEx, so events from both
     * connections reach the same listener.
     */
    private val mRtcEngineEventHandler = object : IRtcEngineEventHandler() {

        override fun onAudioVolumeIndication(
            speakers: Array<out AudioVolumeInfo>?, totalVolume: Int
        ) {
            super.onAudioVolumeIndication(speakers, totalVolume)

            // Every speaker in the batch at volume 50 or more is reported, so one callback can
            // fire onActiveSpeaker several times or not at all; volumes 30, 50 and 120 give two
            // calls, for the uids at 50 and 120.
            speakers?.forEach {
                if (it.volume >= 50){
                    eventListener?.onActiveSpeaker(it.uid)
                }
            }
        }

        // The engine's own active-speaker event is ignored; the volume threshold above is the only
        // source of onActiveSpeaker for the listener.
        override fun onActiveSpeaker(uid: Int) {

        }

        override fun onClientRoleChanged(
            oldRole: Int, newRole: Int, newRoleOptions: ClientRoleOptions?
        ) {
            eventListener?.onClientRoleChanged(oldRole, newRole)
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            LogUtils.d(javaClass.simpleName, "onConnectionStateChanged $state")
        }

        // joinChannel always joins as audience, so re-applying the stored flag here puts a user
        // who was host back in the broadcaster role after a rejoin.
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            eventListener?.onJoinChannelSuccess(channel, uid, elapsed)
            changeAudioRole(isHost())
        }

        override fun onLeaveChannel(stats: RtcStats?) {
            LogUtils.e(javaClass.simpleName, "onLeaveChannel")
            eventListener?.onLeaveChannel()
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            eventListener?.onUserJoined(uid, elapsed)
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            super.onUserMuteAudio(uid, muted)
            LogUtils.d(javaClass.simpleName, "onUserMuteAudio $muted")
        }


    }

    /**
     * An engine is created only on the first successful call; later calls keep it even with
     * another appId, though the speakerphone default is set again each time. An exception is
     * logged and swallowed, leaving engine null.
     */
    fun initEngine(context: Context, appId: String) {
        try {
            val config = RtcEngineConfig()
            // The application context is used so the process-wide object does not hold on to an
            // Activity.
            config.mContext = context.applicationContext
            config.mAppId = appId
            config.mEventHandler = mRtcEngineEventHandler

            if (engine == null) engine =
                RtcEngine.create(config) as RtcEngineEx

            // 确保默认音频路由到扬声器
            engine?.setDefaultAudioRoutetoSpeakerphone(true)
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "声网初始化失败：${e.message}")
        }
    }


    /**
     * Joins the shared connection as broadcaster publishing the microphone without subscribing to
     * remote audio automatically; returns the engine's code, or -1 with no engine.
     */
    fun joinChannelEx(token: String, channel: String, uid: Int): Int {

        val options = ChannelMediaOptions().apply {
            autoSubscribeAudio = false
            publishMicrophoneTrack = true
            clientRoleType = CLIENT_ROLE_BROADCASTER
        }

        // The shared connection is changed before the join, so later Ex calls address this channel
        // and uid.
        connection.channelId = channel
        connection.localUid = uid

        return engine?.joinChannelEx(
            token, connection, options, mRtcEngineEventHandler
        ) ?: -1

    }

    /**
     * 加入指定频道
     */
    fun joinChannel(token: String, roomId: String, uid: Int): Int {
        // 确保AppID已设置
        // 如果未设置，尝试从SharedPreferences重新读取并设置
        if (com.chat.base.constant.ThirdSDKConfig.getAgoraAppId().isNullOrEmpty()) {
            // Runs only when the config has no app id; if the stored value is empty too, the
            // setter is skipped and the config stays as it was.
            val agoraAppId = com.chat.base.net.utils.SharedPreferencesUtils.getInstance(com.chat.base.base.BaseApp.instance).getAppData("AGORA_APP_ID")
            if (!TextUtils.isEmpty(agoraAppId)) {
                com.chat.base.constant.ThirdSDKConfig.setAgoraAppId(agoraAppId)
            }
        }

        LogUtils.i(AgoraManger::class.java.simpleName, "joinChannel 开始加入1: $roomId $uid")
        
        // Creating the engine here lets joinChannel work without an earlier initEngine call; a
        // null app id is passed on as an empty string.
        if (engine == null) {
            initEngine(BaseApp.instance, ThirdSDKConfig.getAgoraAppId() ?: "")
        }

        // Headset state is sampled before the receiver is registered, so the first broadcast
        // compares against a current value.
        isHeadsetConnected = detectHeadset()

        // 注册耳机检测广播接收器
        registerHeadsetReceiver()
        
        // 注册 EventBus（监听音乐播放状态）
        registerEventBus()

        // The options are left at their defaults; profile and role come from the setter calls that
        // follow.
        val channelMediaOptions = ChannelMediaOptions()
        engine?.setChannelProfile(CHANNEL_PROFILE_LIVE_BROADCASTING)
        // Joining as audience; onJoinChannelSuccess then switches to the role stored by
        // changeAudioRole.
        engine?.setClientRole(CLIENT_ROLE_AUDIENCE)
        
        engine?.setAudioProfile(AUDIO_PROFILE_DEFAULT)
        
        // 设置音频场景：5 (语聊房场景)
        engine?.setAudioScenario(5)
        
        // 启用音量提示：每隔1秒回调一次，最多回调3个人的音量
        engine?.enableAudioVolumeIndication(1000, 3, false)
        // 设置Log文件
        engine?.setLogFile(Constants.baseDir + "/logcat/agora-rtc.log")
        
        LogUtils.i(
            AgoraManger::class.java.simpleName, 
            "joinChannel audioScenario=5 isHeadsetConnected=$isHeadsetConnected 音频优化: 使用语聊房推荐配置(DEFAULT+CHATROOM)"
        )
        LogUtils.i(AgoraManger::class.java.simpleName, "joinChannel 2 $engine")
        // Zero means the engine accepted the request; the actual join is confirmed later through
        // onJoinChannelSuccess. Without an engine the result is -1.
        val res = engine?.joinChannel(token, roomId, uid, channelMediaOptions) ?: -1
        LogUtils.i(AgoraManger::class.java.simpleName, "joinChannel 3: $res")
        
        // Only a zero result records the room and enables processing; on any other result the
        // receiver and EventBus registration made above stay in place until leaveChannel.
        if (res == 0) {  // 加入频道成功
            this.roomId = roomId
            this.roomName = roomId
            foregroundServiceActive = true
            
            // 在扩展插件开启前先配置AEC/ANS/AGC参数
            configureAudioProcessing()
            
            // 开启AI降噪
            enableAiNoiseSuppression()

            // 开启AI回音消除
            enableAiEchoCancellation()
        }
        
        return res
    }

    fun isHost(): Boolean {
        return host
    }

    /**
     * 音频角色切换
     */
    fun changeAudioRole(host: Boolean): Int {
        LogUtils.i(AgoraManger::class.java.simpleName, "changeAudioRole: $host")
        // The flag is stored before the engine call, so even when this returns -1 for lack of an
        // engine, the role is applied after the next join.
        AgoraManger.host = host
        return engine?.setClientRole(if (host) CLIENT_ROLE_BROADCASTER else CLIENT_ROLE_AUDIENCE)
            ?: -1
    }

    /**
     * 更新麦克风状态，控制本地音频采集
     */
    fun updateMicState(isOpen: Boolean): Int {
        LogUtils.i(AgoraManger::class.java.simpleName, "updateMicState: $isOpen")
        // 开启/关闭本地音频采集
        val ret = engine?.enableLocalAudio(isOpen) ?: -1
        // The service is told only when the engine accepted the change; a -1 from a missing engine
        // sends no intent.
        if (ret == 0) {
            // 通知前台服务更新状态
            sendMicStateBroadcast(isOpen)
        }
        return ret
    }

    /**
     * 发送麦克风状态到前台服务
     */
    private fun sendMicStateBroadcast(isOpen: Boolean) {
        try {
            val context = BaseApp.instance
            val intent = Intent().apply {
                // The target service is named explicitly by package and class. Exceptions from
                // startService, such as Android's limits on starting services from the background,
                // are logged and swallowed, so the mic change still stands.
                setClassName(context.packageName, "com.chat.app.service.AgoraCallService")
                action = if (isOpen) {
                    "com.chat.app.action.MIC_ON"
                } else {
                    "com.chat.app.action.MIC_OFF"
                }
                // 同时携带房间信息
                putExtra("room_name", roomName)
                putExtra("room_id", roomId)
            }
            context.startService(intent)
            LogUtils.i(AgoraManger::class.java.simpleName, "sendMicStateBroadcast: $isOpen, roomName=$roomName, roomId=$roomId")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "sendMicStateBroadcast failed: ${e.message}")
        }
    }


    /**
     * Only one listener is held; setting a new one replaces the old, and callbacks are dropped
     * while it is null.
     */
    private var eventListener: RtcEventListener? = null

    fun setEventListener(listener: RtcEventListener) {
        AgoraManger.eventListener = listener
    }

    /**
     * The receiver and EventBus are removed and the music flag cleared before leaving;
     * stopForegroundService clears the room fields even when it sends no intent.
     */
    fun leaveChannel():Int{
        LogUtils.i(AgoraManger::class.java.simpleName, "levelChannel: $engine")
        // 取消注册耳机检测广播接收器
        unregisterHeadsetReceiver()
        // 取消EventBus注册
        unregisterEventBus()
        musicPlaying = false
        stopForegroundService()
        return engine?.leaveChannel() ?: -1
    }

    fun stopChannelMediaRelay():Int{
        LogUtils.i(AgoraManger::class.java.simpleName, "stopChannelMediaRelay: $engine")
        return engine?.stopChannelMediaRelay() ?: -1
    }

    /**
     * The source uses model.token with uid 0; the destination uses oppToken and the logged-in uid
     * parsed as Int, with 0 when parsing throws. Because this calls startOrUpdate, calling it
     * again changes the running relay instead of starting a second one.
     */
    fun startChannelMediaRelay(model: AgoraAssetTokenBean, roomId:String,  oppositeRoomId: String):Int{
        LogUtils.i(AgoraManger::class.java.simpleName, "startChannelMediaRelay: $roomId")
        val channelMediaRelayConfiguration = ChannelMediaRelayConfiguration().apply {
            setSrcChannelInfo(
                ChannelMediaInfo(
                    roomId,
                    model.token,
                    0
                )
            )
            setDestChannelInfo(
                oppositeRoomId,
                ChannelMediaInfo(
                    oppositeRoomId,
                    model.oppToken,
                    // uid 无法解析时使用 0
                    try { LoginUtils.getUid().toInt() } catch (e: Exception) { 0 }
                )
            )
        }

        return engine?.startOrUpdateChannelMediaRelay(channelMediaRelayConfiguration) ?: -1
    }

    /**
     * For release false the main engine is first set to broadcaster, then the shared connection's
     * local audio is unmuted; for true it is only muted, and role is logged as -1. The host flag
     * is not touched, so a later join still applies whatever changeAudioRole stored.
     */
    fun muteStreamEx(release: Boolean): Int{

        val role = if (!release) {
            engine?.setClientRole(CLIENT_ROLE_BROADCASTER)
        }else{
            -1
        }

        val result = engine?.muteLocalAudioStreamEx(release,connection) ?: -1
        LogUtils.d(AgoraManger::class.java.simpleName, "muteStreamEx--$release--result:$result---role:$role")
        return result
    }

    /**
     * Leaves whichever channel joinChannelEx stored in the shared connection last.
     */
    fun leaveChannelEx(): Int {
        return engine?.leaveChannelEx(connection) ?: -1
    }

    /**
     * 暂停/恢复音乐转发
     * 暂停音乐时设置playoutVolume=0，恢复时设置为伴奏发布音量
     */
    fun pauseAudio(pause: Boolean): Int {
        LogUtils.i(AgoraManger::class.java.simpleName, "pauseAudio: $pause")
        // Pausing sets local playout of the mixing track to 0 and mutes every remote stream;
        // resuming unmutes them. Only the result of the remote mute call is returned.
        if (pause) {
            // playoutVolume=0 - 停止本地播放（不影响推流）
            engine?.adjustAudioMixingPlayoutVolume(0)
        } else {
            // 恢复为伴奏发布音量
            val publishVolume = engine?.audioMixingPublishVolume ?: 0
            // Playout is restored to the current publish volume, not to its earlier value: with a
            // publish volume of 80, playout becomes 80.
            engine?.adjustAudioMixingPlayoutVolume(publishVolume)
        }
        
        return engine?.muteAllRemoteAudioStreams(pause) ?: -1
    }

    /**
     * 注册耳机检测广播接收器
     * 监听耳机插拔和蓝牙连接状态变化
     */
    private fun registerHeadsetReceiver() {
        // The guard keeps a second join without a leave from registering the receiver twice.
        if (headsetReceiver != null) return
        try {
            headsetReceiver = object : BroadcastReceiver() {
                override fun onReceive(ctx: Context?, intent: Intent?) {
                    if (intent == null) return
                    // Each of the four actions triggers a fresh scan of output devices instead of
                    // reading intent extras, so the flag follows the current device list.
                    val action = intent.action ?: return
                    when (action) {
                        AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED,
                        AudioManager.ACTION_HEADSET_PLUG,
                        BluetoothAdapter.ACTION_STATE_CHANGED,
                        BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                            // 记录旧状态
                            val oldState = isHeadsetConnected
                            // 检测耳机插拔/蓝牙连接状态变化
                            isHeadsetConnected = detectHeadset()
                            
                            // 如果状态发生变化，更新音频场景
                            if (oldState != isHeadsetConnected) {
                                // Runs only when the connected state flips, so repeated Bluetooth
                                // events that leave it unchanged do nothing.
                                updateAudioScenario()
                            }
                        }
                    }
                }
            }
            val filter = IntentFilter().apply {
                addAction(AudioManager.ACTION_HEADSET_PLUG)
                addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED)
                addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            }
            // Registered on the application context, the same one unregisterHeadsetReceiver uses.
            BaseApp.instance.registerReceiver(headsetReceiver, filter)
            LogUtils.i(AgoraManger::class.java.simpleName, "registerHeadsetReceiver: isHeadsetConnected=$isHeadsetConnected")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "registerHeadsetReceiver failed: ${e.message}")
        }
    }

    /**
     * 取消注册耳机检测广播接收器
     */
    private fun unregisterHeadsetReceiver() {
        if (headsetReceiver == null) return
        try {
            BaseApp.instance.unregisterReceiver(headsetReceiver)
            LogUtils.i(AgoraManger::class.java.simpleName, "unregisterHeadsetReceiver")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "unregisterHeadsetReceiver failed: ${e.message}")
        } finally {
            // Cleared even if unregistering throws, so the next join registers a new receiver.
            headsetReceiver = null
        }
    }

    /**
     * 检测耳机是否连接
     * 使用Android 6.0+的API检测输出设备
     */
    private fun detectHeadset(): Boolean {
        // Returns false when AudioManager is unavailable, and true at the first output of wired
        // headphones, wired headset, Bluetooth A2DP or Bluetooth SCO; any other output type, such
        // as USB, counts as no headset.
        val audioManager = BaseApp.instance.getSystemService(android.content.Context.AUDIO_SERVICE) as? AudioManager ?: return false
        
        // 检测有线耳机和蓝牙耳机
        audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS).forEach {
            val type = it.type
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                || type == AudioDeviceInfo.TYPE_WIRED_HEADSET
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP
                || type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO
            ) {
                return true
            }
        }
        return false
    }

    /**
     * 更新音频场景
     * 统一使用audioScenario 5（语聊房场景）
     */
    private fun updateAudioScenario() {
        // This is the same value joinChannel sets, so a headset change re-applies the scenario
        // without changing it.
        engine?.setAudioScenario(5)

        LogUtils.i(
            AgoraManger::class.java.simpleName,
            "updateAudioScenario: isHeadsetConnected=$isHeadsetConnected scenario=5 音频优化: 统一使用语聊房场景"
        )
    }

    /**
     * 配置音频处理参数
     * 显式启用AEC/ANS/AGC
     */
    private fun configureAudioProcessing() {
        // Return codes from setParameters are ignored; the try only catches thrown exceptions.
        // adjustAudioForMusicPlaying(false) calls this again to restore these values after music
        // mode.
        try {
            // 回声消除
            engine?.setParameters("{\"che.audio.aec.enable\":true}")
            engine?.setParameters("{\"che.audio.aec.mode\":2}")
            // 噪声抑制
            engine?.setParameters("{\"che.audio.ans.enable\":true}")
            engine?.setParameters("{\"che.audio.ans.mode\":2}")
            // 自动增益
            engine?.setParameters("{\"che.audio.agc.enable\":true}")
            engine?.setParameters("{\"che.audio.agc.mode\":2}")
            // AEC收敛速度
            engine?.setParameters("{\"che.audio.aec.convergence_speed\":2}")
            // AEC抑制级别
            engine?.setParameters("{\"che.audio.aec.suppression_level\":2}")
            
            LogUtils.i(
                AgoraManger::class.java.simpleName, 
                "configureAudioProcessing: AEC/ANS/AGC配置完成 音频优化: 显式配置3A参数"
            )
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "configureAudioProcessing failed: ${e.message}")
        }
    }

    /**
     * 停止前台服务
     */
    private fun stopForegroundService() {
        try {
            // Without a successful join, no stop intent is sent, but the finally block still
            // clears the room state.
            if (foregroundServiceActive) {
                val context = BaseApp.instance
                val intent = Intent().apply {
                    setClassName(context.packageName, "com.chat.app.service.AgoraCallService")
                    action = "com.chat.app.action.STOP_AGORA_CALL"
                }
                context.startService(intent)
                LogUtils.i(AgoraManger::class.java.simpleName, "stopForegroundService success")
            }
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "stopForegroundService failed: ${e.message}")
        } finally {
            foregroundServiceActive = false
            roomId = null
            roomName = null
        }
    }
    
    /**
     * 注册 EventBus
     * 监听音乐播放状态变化事件
     */
    private fun registerEventBus() {
        try {
            // EventBus throws if the same subscriber registers twice; that is logged and swallowed
            // here, so repeated joins keep a single registration.
            EventBus.getDefault().register(this)
            LogUtils.i(AgoraManger::class.java.simpleName, "registerEventBus: EventBus注册成功")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "registerEventBus failed: ${e.message}")
        }
    }
    
    /**
     * 取消注册 EventBus
     */
    private fun unregisterEventBus() {
        try {
            EventBus.getDefault().unregister(this)
            LogUtils.i(AgoraManger::class.java.simpleName, "unregisterEventBus: EventBus注销成功")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "unregisterEventBus failed: ${e.message}")
        }
    }
    
    /**
     * 监听音乐播放状态变化事件
     * 当检测到音乐播放时，调整音频参数以避免AEC误判
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMusicStateChanged(event: MusicStateEvent) {
        // 检测音乐是否正在播放
        if (event.isPlaying) {
            // Delivered on the main thread. Only transitions act: a second isPlaying=true in a row
            // is ignored until a stop event arrives.
            if (!musicPlaying) {
                musicPlaying = true
                LogUtils.i(AgoraManger::class.java.simpleName, "onMusicStateChanged: 检测到音乐开始播放，调整音频参数以避免AEC误判")
                adjustAudioForMusicPlaying(true)
            }
        } else {
            if (musicPlaying) {
                musicPlaying = false
                LogUtils.i(AgoraManger::class.java.simpleName, "onMusicStateChanged: 音乐停止播放，恢复原始音频配置")
                adjustAudioForMusicPlaying(false)
            }
        }
    }
    
    /**
     * 根据音乐播放状态调整音频参数
     * 在音乐播放时关闭AEC以避免误判
     * 
     * @param isPlaying 是否正在播放音乐
     */
    private fun adjustAudioForMusicPlaying(isPlaying: Boolean) {
        try {
            // Music mode turns AEC off and drops ANS and AGC from mode 2 to 1; the restore branch
            // re-runs configureAudioProcessing, which also resets the convergence speed and
            // suppression level.
            if (isPlaying) {
                // 音乐播放时：关闭AEC以避免误判，降低ANS/AGC强度
                engine?.setParameters("{\"che.audio.aec.enable\":false}")
                // 降低噪声抑制和自动增益强度，避免过度处理音乐
                engine?.setParameters("{\"che.audio.ans.mode\":1}")
                engine?.setParameters("{\"che.audio.agc.mode\":1}")
                
                LogUtils.i(AgoraManger::class.java.simpleName, "adjustAudioForMusicPlaying: 音乐播放模式 - 关闭AEC以避免误判，降低ANS/AGC强度")
            } else {
                // 音乐停止播放时：恢复原始音频配置
                configureAudioProcessing()
                LogUtils.i(AgoraManger::class.java.simpleName, "adjustAudioForMusicPlaying: 语音模式 - 恢复完整3A处理")
            }
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "adjustAudioForMusicPlaying failed: ${e.message}")
        }
    }
    
    /**
     * 开启 AI 降噪
     */
    private fun enableAiNoiseSuppression() {
        try {
            // The result (-1 with no engine) is only logged, so a failed extension does not change
            // joinChannel's return value.
            val ret = engine?.enableExtension(
                "agora_ai_noise_suppression",           // pluginName - 插件名称
                "agora_ai_noise_suppression",         // extensionName - 扩展名称
                true                                                  // enabled=true 开启
            ) ?: -1
            LogUtils.i(AgoraManger::class.java.simpleName, "enableAiNoiseSuppression: result=$ret")
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "enableAiNoiseSuppression failed: ${e.message}")
        }
    }

    /**
     * 开启 AI 回音消除
     * 使用AI回声消除插件增强AEC效果
     */
    private fun enableAiEchoCancellation() {
        try {
            // As with noise suppression, the outcome is only logged and does not affect the join
            // result.
            val ret = engine?.enableExtension(
                "agora_ai_echo_cancellation",           // pluginName - 插件名称（AEC插件）
                "agora_ai_echo_cancellation",       // extensionName - 扩展名称
                true                                    // enabled=true 开启
            ) ?: -1
            LogUtils.i(
                AgoraManger::class.java.simpleName, 
                "enableAiEchoCancellation: result=$ret AEC优化: 启用AI回声消除插件"
            )
        } catch (e: Exception) {
            LogUtils.e(AgoraManger::class.java.simpleName, "enableAiEchoCancellation failed: ${e.message}")
        }
    }

}

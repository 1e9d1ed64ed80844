package com.chat.base.audioengine

/**
 * 音频引擎内部消息回调
 */
interface IAppAudioListener {
    fun onConnectionStateChanged(state: Int, errorCode: Int)
    fun onConnectionReasonChanged(state: Int, reason: Int)
    /**
     * speakerInfos may be empty but is never null; from AgoraSimpleHandler its elements are
     * AppAudioVolumeInfo.
     */
    fun onSpeakerVolumeIndication(speakerInfos: List<*>, totalVolume: Int)
    fun onUserJoined(uid: String)
    fun onConnectionLost()
    fun onError(error: Int)
    fun onLeaveChannel()
    fun onAudioRouteChanged(isSpeaker: Boolean)
    fun onUserOffline(uid: String)
    fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int)
    fun onRequestToken()
}

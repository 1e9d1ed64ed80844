/*
 * Adapts Agora engine callbacks to IAppAudioListener. Forwarded events turn integer uids into
 * decimal strings and pass the other values through. Volume arrays become lists of
 * AppAudioVolumeInfo, while role, video and generic events are dropped. While listener is unset,
 * every event is silently ignored.
 */
package com.chat.base.audioengine.agora

import com.chat.base.audioengine.AppAudioVolumeInfo
import com.chat.base.audioengine.IAppAudioListener
import com.chat.base.chatsocket.AGEventHandler
import io.agora.rtc2.IRtcEngineEventHandler

open class AgoraSimpleHandler : AGEventHandler  {
    /**
     * Set by the caller to receive events; callbacks that arrive while it is null are lost, not
     * queued.
     */
    var listener: IAppAudioListener? = null
    override fun onRemoteAudioState(state: Int, errorCode: Int) {
        listener?.onConnectionStateChanged(state, errorCode)
    }

    override fun onUserMuteAudio(state: Int, reason: Int) {
        listener?.onConnectionReasonChanged(state, reason)
    }

    /**
     * The offline reason is dropped; uid 42 reaches the listener as "42".
     */
    override fun onUserOffline(uid: Int, reason: Int) {
        listener?.onUserOffline(uid.toString())
    }

    override fun onEvent(rtmClientEvent: Int, vararg mData: Any?) {

    }

    override fun onConnectionLost() {
        listener?.onConnectionLost()
    }

    override fun onRoleChanged(role: Int) {}

    override fun onError(error: Int) {
        listener?.onError(error)
    }

    override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
        listener?.onJoinChannelSuccess(channel, uid.toString(), elapsed)
    }

    override fun onUserJoined(uid: Int, elapsed: Int) {
        listener?.onUserJoined(uid.toString())
    }

    /**
     * Any other routing value reports false.
     */
    override fun onLocalAudioStateChanged(routing: Int) {
        // route 3 is the speakerphone
        listener?.onAudioRouteChanged(
            routing == 3
        )
    }

    override fun onLeaveChannel(stats: IRtcEngineEventHandler.RtcStats?) {
        listener?.onLeaveChannel()
    }

    override fun onVideoSizeChanged(uid: Int, quality: Int, delay: Short, lost: Short) {}

    override fun onAudioVolumeIndication(
        speakerInfos: Array<IRtcEngineEventHandler.AudioVolumeInfo?>?,
        totalVolume: Int
    ) {
        // Null entries are skipped, and a null or empty array gives an empty list, so the listener
        // is still called with a non-null list; an array of [a, null, b] yields two items.
        val infoList = ArrayList<AppAudioVolumeInfo>()
        if (speakerInfos != null && speakerInfos.isNotEmpty()) {
            for (audioVolumeInfo in speakerInfos) {
                if (audioVolumeInfo != null) {
                    infoList.add(AppAudioVolumeInfo(audioVolumeInfo))
                }
            }
        }
        listener?.onSpeakerVolumeIndication(infoList, totalVolume)
    }

    override fun onUserMuteVideo(state: Int, code: Int) {}

    override fun onRequestToken() {
        listener?.onRequestToken()
    }
}

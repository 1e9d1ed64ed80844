/*
 * Implements every IAppAudioListener callback with an empty body. Subclasses can extend it and
 * override only the events they care about, and any event not overridden is ignored.
 */
package com.chat.base.audioengine

open class EmptyAudioListener :IAppAudioListener{
    override fun onConnectionStateChanged(state: Int, errorCode: Int) {
    }

    override fun onConnectionReasonChanged(state: Int, reason: Int) {
    }

    override fun onSpeakerVolumeIndication(speakerInfos: List<*>, totalVolume: Int) {
    }

    override fun onUserJoined(uid: String) {
    }

    override fun onConnectionLost() {
    }
    override fun onError(error: Int) {
    }

    override fun onLeaveChannel() {
    }

    override fun onAudioRouteChanged(isSpeaker: Boolean) {
    }

    override fun onUserOffline(uid: String) {
    }

    override fun onJoinChannelSuccess(channel: String?, uid: String?, elapsed: Int) {
    }

    override fun onRequestToken() {
    }
}

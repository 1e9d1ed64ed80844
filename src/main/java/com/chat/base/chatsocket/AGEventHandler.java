/*
 * Declares the callbacks for RTC engine events: joining and leaving a channel, remote users
 * joining, going offline or muting, video size, role, audio state and volume, token requests and a
 * lost connection. onEvent is a generic hook that takes an event code and varargs.
 */
package com.chat.base.chatsocket;

import io.agora.rtc2.IRtcEngineEventHandler;

public interface AGEventHandler {
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onUserJoined(int uid, int elapsed);

    void onEvent(int event, Object... data);

    void onError(int error);

    void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats);

    void onVideoSizeChanged(int uid, int width, short height, short rotation);

    void onRoleChanged(int oldRole);

    void onLocalAudioStateChanged(int state);

    void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);

    void onRequestToken();

    void onUserMuteAudio(int uid, int flag);

    void onUserMuteVideo(int uid, int flag);

    void onRemoteAudioState(int uid, int state);

    void onConnectionLost();
}

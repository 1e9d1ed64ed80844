// Stand-in for the Agora RTC SDK (io.agora.rtc2): the engine with a second ("ex") connection, a
// channel joined beside the main one to publish the microphone in (see RtcEngine for what the
// stand-in does). Joining reports onJoinChannelSuccess and leaving onLeaveChannel to the handler
// given with the join.
package io.agora.rtc2;

public class RtcEngineEx extends RtcEngine {
    private String exChannel;
    private IRtcEngineEventHandler exHandler;
    private boolean exMuted;

    RtcEngineEx(IRtcEngineEventHandler handler) {
        super(handler);
    }

    public synchronized int joinChannelEx(String token, RtcConnection connection, ChannelMediaOptions options,
                                          IRtcEngineEventHandler eventHandler) {
        if (connection == null || connection.channelId == null || connection.channelId.isEmpty()
                || token == null || token.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (exChannel != null) {
            return ERR_IN_CHANNEL;
        }
        exChannel = connection.channelId;
        exHandler = eventHandler;
        exMuted = options != null && Boolean.FALSE.equals(options.publishMicrophoneTrack);
        String joined = exChannel;
        int uid = connection.localUid;
        report(eventHandler, h -> h.onJoinChannelSuccess(joined, uid, 0));
        return 0;
    }

    public synchronized int muteLocalAudioStreamEx(boolean mute, RtcConnection connection) {
        if (exChannel == null || connection == null || !exChannel.equals(connection.channelId)) {
            return ERR_NOT_IN_CHANNEL;
        }
        exMuted = mute;
        return 0;
    }

    public synchronized int leaveChannelEx(RtcConnection connection) {
        if (exChannel == null || connection == null || !exChannel.equals(connection.channelId)) {
            return ERR_NOT_IN_CHANNEL;
        }
        exChannel = null;
        report(exHandler, h -> h.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }
}

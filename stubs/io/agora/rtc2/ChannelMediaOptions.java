// Stand-in for the Agora RTC SDK (io.agora.rtc2): what a channel publishes and subscribes to. A
// field left null keeps the engine's current setting.
package io.agora.rtc2;

public class ChannelMediaOptions {
    public Boolean autoSubscribeAudio;
    public Boolean publishMicrophoneTrack;
    public Integer clientRoleType;
}

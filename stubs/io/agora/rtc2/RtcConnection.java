// Stand-in for the Agora RTC SDK (io.agora.rtc2): a second ("ex") connection: its channel and the
// local uid in it.
package io.agora.rtc2;

public class RtcConnection {
    public String channelId;
    public int localUid;
}

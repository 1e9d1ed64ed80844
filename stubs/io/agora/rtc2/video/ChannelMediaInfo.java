// Stand-in for the Agora RTC SDK (io.agora.rtc2.video): one end of a media relay: a channel, the
// token for it and the uid used there.
package io.agora.rtc2.video;

public class ChannelMediaInfo {
    public String channelName;
    public String token;
    public int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}

// Stand-in for the Agora RTC SDK (io.agora.rtc2): the constants the app names. Their values are
// the ones the app's own code uses as numbers (role 1 is the host, 2 the audience; channel
// profile 1 is live broadcasting; audio profile 0 the default).
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;
    public static final int AUDIO_PROFILE_DEFAULT = 0;

    private Constants() {
    }
}

// Stand-in for the Agora RTC SDK (io.agora.rtc2): the voice engine. Agora's engine is native and
// there is no Agora service here: no audio is captured, sent or played, and the app id is not
// checked; a join needs a token (the one the app's server issues), whose value isn't checked. The engine keeps the state its callers set (the joined channel and uid, the
// role, the microphone, remote audio muting, a media relay, the background music) and reports each
// change to the event handler it was created with, on its own thread as the real engine does:
// joining reports onJoinChannelSuccess, leaving onLeaveChannel, a role change onClientRoleChanged,
// the microphone onUserMuteAudio for the local uid (0), a relay onChannelMediaRelayStateChanged and
// the music onAudioMixingStateChanged (710 playing, 711 paused; a file that can't be opened
// 714 with reason 701, the states and reason the app reads).
// Calls answer 0 when done, ERR_INVALID_ARGUMENT for a missing channel or token or an unknown role, and
// ERR_NOT_IN_CHANNEL / ERR_IN_CHANNEL when the call needs the channel left / joined first.
package io.agora.rtc2;

import android.content.Context;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.rtc2.video.ChannelMediaRelayConfiguration;

public class RtcEngine {
    public static final int ERR_INVALID_ARGUMENT = -2;
    public static final int ERR_NOT_IN_CHANNEL = -3;
    public static final int ERR_IN_CHANNEL = -17;

    static final int MIXING_PLAYING = 710;
    static final int MIXING_PAUSED = 711;
    static final int MIXING_FAILED = 714;
    static final int MIXING_REASON_OK = 0;
    static final int MIXING_REASON_CAN_NOT_OPEN = 701;
    static final int RELAY_IDLE = 0;
    static final int RELAY_RUNNING = 2;

    /** Events go out one after another on this thread, in the order the calls were made. */
    final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "agora-standin-events");
        t.setDaemon(true);
        return t;
    });
    final IRtcEngineEventHandler handler;

    private String channel;
    private int uid;
    private long joinedAt;
    private int role = Constants.CLIENT_ROLE_AUDIENCE;
    private boolean localAudio = true;
    private boolean publishMicrophone = true;
    private boolean remoteAudioMuted;
    private boolean relaying;
    private int audioProfile;
    private int audioScenario;
    private String mixingPath;
    private boolean mixingPaused;
    private long mixingStartedAt;
    private int mixingPosition;
    private int mixingPlayoutVolume = 100;
    private int mixingPublishVolume = 100;

    RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngineEx(handler);
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        return new RtcEngineEx(config.mEventHandler);
    }

    void report(java.util.function.Consumer<IRtcEngineEventHandler> event) {
        report(handler, event);
    }

    void report(IRtcEngineEventHandler to, java.util.function.Consumer<IRtcEngineEventHandler> event) {
        if (to != null) {
            events.execute(() -> event.accept(to));
        }
    }

    // ---- channel

    public synchronized int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty() || token == null || token.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        if (channel != null) {
            return ERR_IN_CHANNEL;
        }
        if (options != null && options.clientRoleType != null) {
            role = options.clientRoleType;
        }
        if (options != null && options.publishMicrophoneTrack != null) {
            publishMicrophone = options.publishMicrophoneTrack;
        }
        channel = channelId;
        this.uid = uid != 0 ? uid : 1 + new java.util.Random().nextInt(Integer.MAX_VALUE - 1);
        joinedAt = System.currentTimeMillis();
        String joined = channel;
        int joinedUid = this.uid;
        report(h -> h.onJoinChannelSuccess(joined, joinedUid, 0));
        return 0;
    }

    /** The older form: optionalInfo is extra text the channel's other users could read. */
    public int joinChannel(String token, String channelId, String optionalInfo, int uid) {
        return joinChannel(token, channelId, uid, null);
    }

    public synchronized int leaveChannel() {
        if (channel != null) {
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
            stats.users = 1;
            channel = null;
            relaying = false;
            report(h -> h.onLeaveChannel(stats));
        }
        return 0;
    }

    public synchronized int setChannelProfile(int profile) {
        return profile == Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || profile == 0 ? 0 : ERR_INVALID_ARGUMENT;
    }

    public synchronized int setClientRole(int newRole) {
        if (newRole != Constants.CLIENT_ROLE_BROADCASTER && newRole != Constants.CLIENT_ROLE_AUDIENCE) {
            return ERR_INVALID_ARGUMENT;
        }
        int oldRole = role;
        role = newRole;
        if (channel != null && oldRole != newRole) {
            report(h -> h.onClientRoleChanged(oldRole, newRole, new ClientRoleOptions()));
        }
        return 0;
    }

    public synchronized int updateChannelMediaOptions(ChannelMediaOptions options) {
        if (options.publishMicrophoneTrack != null) {
            publishMicrophone = options.publishMicrophoneTrack;
        }
        if (options.clientRoleType != null) {
            return setClientRole(options.clientRoleType);
        }
        return 0;
    }

    // ---- audio

    public synchronized int enableLocalAudio(boolean enabled) {
        boolean changed = localAudio != enabled;
        localAudio = enabled;
        if (channel != null && changed) {
            report(h -> h.onUserMuteAudio(0, !enabled));
        }
        return 0;
    }

    public synchronized int muteAllRemoteAudioStreams(boolean muted) {
        remoteAudioMuted = muted;
        return 0;
    }

    public synchronized int setAudioProfile(int profile) {
        return setAudioProfile(profile, audioScenario);
    }

    public synchronized int setAudioProfile(int profile, int scenario) {
        if (profile < 0 || scenario < 0) {
            return ERR_INVALID_ARGUMENT;
        }
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public synchronized int setAudioScenario(int scenario) {
        return setAudioProfile(audioProfile, scenario);
    }

    public int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int enableExtension(String provider, String extension, boolean enable) {
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return new IAudioEffectManager() {
        };
    }

    // ---- media relay

    public synchronized int startOrUpdateChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        if (channel == null) {
            return ERR_NOT_IN_CHANNEL;
        }
        if (configuration == null || configuration.getDestChannelMediaInfos().isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        relaying = true;
        report(h -> h.onChannelMediaRelayStateChanged(RELAY_RUNNING, 0));
        return 0;
    }

    public synchronized int stopChannelMediaRelay() {
        if (!relaying) {
            return ERR_NOT_IN_CHANNEL;
        }
        relaying = false;
        report(h -> h.onChannelMediaRelayStateChanged(RELAY_IDLE, 0));
        return 0;
    }

    // ---- background music (nothing is decoded: the duration is unknown, 0)

    /**
     * Starts the music at filePath (a local file or an http(s) URL); a local file that does not
     * exist is reported as failed (714, reason 701).
     */
    public synchronized int startAudioMixing(String filePath, boolean loopback, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        boolean remote = filePath.startsWith("http://") || filePath.startsWith("https://");
        if (!remote && !new File(filePath).isFile()) {
            mixingPath = null;
            report(h -> h.onAudioMixingStateChanged(MIXING_FAILED, MIXING_REASON_CAN_NOT_OPEN));
            return 0;
        }
        mixingPath = filePath;
        mixingPaused = false;
        mixingPosition = 0;
        mixingStartedAt = System.currentTimeMillis();
        report(h -> h.onAudioMixingStateChanged(MIXING_PLAYING, MIXING_REASON_OK));
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        if (mixingPath == null) {
            return ERR_NOT_IN_CHANNEL;
        }
        if (!mixingPaused) {
            mixingPosition = getAudioMixingCurrentPosition();
            mixingPaused = true;
            report(h -> h.onAudioMixingStateChanged(MIXING_PAUSED, MIXING_REASON_OK));
        }
        return 0;
    }

    public synchronized int resumeAudioMixing() {
        if (mixingPath == null) {
            return ERR_NOT_IN_CHANNEL;
        }
        if (mixingPaused) {
            mixingPaused = false;
            mixingStartedAt = System.currentTimeMillis() - mixingPosition;
            report(h -> h.onAudioMixingStateChanged(MIXING_PLAYING, MIXING_REASON_OK));
        }
        return 0;
    }

    /** Stops the music; the caller marks it stopped itself, so no event is sent. */
    public synchronized int stopAudioMixing() {
        mixingPath = null;
        mixingPaused = false;
        mixingPosition = 0;
        return 0;
    }

    public synchronized int setAudioMixingPosition(int pos) {
        if (mixingPath == null) {
            return ERR_NOT_IN_CHANNEL;
        }
        if (pos < 0) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPosition = pos;
        mixingStartedAt = System.currentTimeMillis() - pos;
        return 0;
    }

    /** Milliseconds played; 0 when no music is on. */
    public synchronized int getAudioMixingCurrentPosition() {
        if (mixingPath == null) {
            return 0;
        }
        return mixingPaused ? mixingPosition : (int) (System.currentTimeMillis() - mixingStartedAt);
    }

    public synchronized int getAudioMixingDuration() {
        return 0;
    }

    public synchronized int adjustAudioMixingVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        mixingPublishVolume = volume;
        return 0;
    }

    public synchronized int adjustAudioMixingPlayoutVolume(int volume) {
        if (volume < 0 || volume > 100) {
            return ERR_INVALID_ARGUMENT;
        }
        mixingPlayoutVolume = volume;
        return 0;
    }

    public synchronized int getAudioMixingPublishVolume() {
        return mixingPublishVolume;
    }
}

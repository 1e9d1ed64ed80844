/*
 * Adapts the Agora RTC engine's callbacks into calls on the app's own AGEventHandler objects
 * through engineListener. Most callbacks log the event and pass it to every handler in the
 * handlers map. They pass it to the single agHandler fallback only when that map is empty.
 * Audio-mixing callbacks also go to musicHandler, whatever the map holds. Because handlers is a
 * ConcurrentHashMap, entries can be added or removed while a callback iterates it without a
 * ConcurrentModificationException.
 */
package com.chat.base.chatsocket;

import com.chat.base.ktx.GlobalFun;
import com.chat.base.util.LogUtils;

import io.agora.rtc2.ClientRoleOptions;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * AGEventHandler工具类
 */

public class MyEngineEventHandler {
    // 没有注册的处理器时，事件转给 agHandler
    public final ConcurrentHashMap<AGFunType, AGEventHandler> handlers;


    /**
     * Anonymous listener whose callbacks read handlers, agHandler and musicHandler when each event
     * arrives, so changes to those fields apply from the next event on.
     */
    public final IRtcEngineEventHandler engineListener = new IRtcEngineEventHandler() {

        // Only delegates to the base implementation; no handler is told when an effect finishes.
        @Override
        public void onAudioEffectFinished(int soundId) {
            super.onAudioEffectFinished(soundId);
        }

        @Override
        public void onAudioMixingFinished() {
            // musicHandler is notified first and apart from the handlers map; the fallback below
            // fires only when no AGEventHandler is registered.
            if (musicHandler != null) {
                musicHandler.onPlayerFinished();
            }
            // With an empty map the fallback is told through onRequestToken; registered handlers
            // get nothing for this event.
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onRequestToken();
            }
        }

        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            if (musicHandler != null) {
                musicHandler.onPlayerStateChanged(state, errorCode);
            }
            // The mixing state and error code reach the fallback through onRemoteAudioState, with
            // both arguments passed unchanged.
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onRemoteAudioState(state, errorCode);
            }
        }

        @Override
        public void onAudioQuality(int uid, int quality, short delay, short lost) {
            LogUtils.i("MyEngineEventHandler", "$onAudioQuality$ uid = " + uid + ",  quality = " + quality + ", delay = " + delay + ",  lost = " + lost);
            // Quality, delay and lost are passed by position into onVideoSizeChanged, so receivers
            // must read them in that order.
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onVideoSizeChanged(uid, quality, delay, lost);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onVideoSizeChanged(uid, quality, delay, lost);
            }
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            LogUtils.i("MyEngineEventHandler", "$onAudioRouteChanged$ routing=" + routing);

            // The routing code is passed unchanged to onLocalAudioStateChanged.
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onLocalAudioStateChanged(routing);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onLocalAudioStateChanged(routing);
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            // A null speakers array drops the event entirely, including for the fallback, so
            // receivers never see null.
            if (speakers != null) {
                for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                    entry.getValue().onAudioVolumeIndication(speakers, totalVolume);
                }
                if (handlers.size() == 0 && agHandler != null) {
                    agHandler.onAudioVolumeIndication(speakers, totalVolume);
                }
            }
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
            // Relay state changes reach only the fallback, as onUserMuteVideo(state, code);
            // registered handlers are not called.
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onUserMuteVideo(state, code);
            }
        }

        @Override
        public void onClientRoleChanged(int oldRole, int newRole, ClientRoleOptions newRoleOptions) {
            String str = "$onClientRoleChanged$ oldRole = " + oldRole + "， newRole = " + newRole;
            // The broadcaster role is logged as host. Every other value is logged as audience.
            str = newRole == io.agora.rtc2.Constants.CLIENT_ROLE_BROADCASTER ? str + ",身份变更为主播" : str + ",身份变更为观众";
            LogUtils.i("MyEngineEventHandler", str);
            // Only newRole is passed on; oldRole and the role options appear only in the log.
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onRoleChanged(newRole);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onRoleChanged(newRole);
            }
        }

        @Override
        public void onConnectionBanned() {
            LogUtils.i("MyEngineEventHandler", "$onConnectionBanned$");
            // A banned connection is reported to registered handlers as onConnectionLost, with no
            // fallback call when the map is empty.
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onConnectionLost();
            }
        }

        @Override
        public void onConnectionInterrupted() {
            LogUtils.i("MyEngineEventHandler", "$onConnectionInterrupted$");
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                // Interruption and loss share event code 13 and differ only in the name string, so
                // receivers must compare the string to tell them apart.
                entry.getValue().onEvent(13, "onConnectionInterrupted");
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onEvent(13, "onConnectionInterrupted");

            }
        }

        @Override
        public void onConnectionLost() {
            LogUtils.i("MyEngineEventHandler", "$onConnectionLost$");
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onEvent(13, "onConnectionLost");
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onEvent(13, "onConnectionLost");
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            // Connection state changes reach only the fallback, as onUserMuteAudio(state, reason).
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onUserMuteAudio(state, reason);
            }
        }

        @Override
        public void onError(int err) {
            LogUtils.e("MyEngineEventHandler", "$onError$ = " + err);
            // Errors go to registered handlers only; with an empty map the error is just logged.
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onError(err);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.i("MyEngineEventHandler", "$onJoinChannelSuccess$ channel = " + channel + "， uid = " + uid + ",  elapsed = " + elapsed);
            LogUtils.d("Chat-Socket", "MyEngine onJoinChannelSuccess " + channel + "; " + uid + "; " + elapsed);

            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onJoinChannelSuccess(channel, uid, elapsed);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        // Last-mile quality reports are ignored.
        @Override
        public void onLastmileQuality(int quality) {
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            LogUtils.i("MyEngineEventHandler", "$onLeaveChannel$ " + formatStats(stats));
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onLeaveChannel(stats);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onLeaveChannel(stats);
            }
        }

        @Override
        public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
            // Rejoining is only logged and no handler is told, so work done in
            // onJoinChannelSuccess does not run again. uid & 0xFFFFFFFFL prints the id as
            // unsigned, so -1 shows as 4294967295.
            LogUtils.i("MyEngineEventHandler", "$onRejoinChannelSuccess$ channel=" + channel + ", uid=" + (uid & 0xFFFFFFFFL) + ", elapsed=" + elapsed);
        }

        // Periodic call statistics are ignored.
        @Override
        public void onRtcStats(RtcStats stats) {
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            // The unsigned form is used only for logging; handlers receive the raw signed uid.
            LogUtils.i("MyEngineEventHandler", "$onUserJoined$ uid= " + (uid & 0xFFFFFFFFL) + ", elapsed=" + elapsed);
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onUserJoined(uid, elapsed);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.i("MyEngineEventHandler", "$onUserOffline$ uid= " + (uid & 0xFFFFFFFFL) + ", reason=" + reason);
            for (Map.Entry<AGFunType, AGEventHandler> entry : handlers.entrySet()) {
                entry.getValue().onUserOffline(uid, reason);
            }
            if (handlers.size() == 0 && agHandler != null) {
                agHandler.onUserOffline(uid, reason);
            }
        }

        // Converts stats to text with GlobalFun.toJson2 for the leave-channel log line.
        public final String formatStats(RtcStats stats) {
            return GlobalFun.toJson2(stats);
        }
    };

    /**
     * Fallback handler, used only while the handlers map is empty; when it is null those events
     * are dropped.
     */
    public AGEventHandler agHandler;
    /**
     * Receives audio-mixing callbacks whether or not other handlers are registered; null turns
     * them off.
     */
    public MusicAGEventHandler musicHandler;

    public MyEngineEventHandler() {
        this.handlers = new ConcurrentHashMap<>();
    }


    /**
     * Keys of the handlers map; a map holds at most one handler per key at a time.
     */
    public enum AGFunType {
        CHAT_IM,
        CHAT_CAT
    }


    /**
     * Replaces the music handler; passing null stops mixing callbacks from being delivered.
     */
    public void setMusicHandler(MusicAGEventHandler musicHandler) {
        this.musicHandler = musicHandler;
    }


}

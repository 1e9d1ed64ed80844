package com.chat.app.utils;

import android.media.MediaPlayer;

/**
 * Owns the shared player that the numbered prepared-listeners start or query.
 */
public class MediaPlayerUtil {
    public MediaPlayer mediaPlayer = null;

    public interface MediaCallBack {
        void onPrepared(int time);

        void onStarted(int time);
    }

    public interface DurationCallBack {
        void onDurationReady(int duration);
    }
}

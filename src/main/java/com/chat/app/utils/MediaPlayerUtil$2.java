package com.chat.app.utils;

import android.media.MediaPlayer;

/**
 * Reports the duration in milliseconds without starting playback. getDuration is only meaningful
 * once the player is prepared.
 */
class MediaPlayerUtil$2 implements MediaPlayer.OnPreparedListener {
    public MediaPlayerUtil byteTransform2String;

    public MediaPlayerUtil.DurationCallBack durationCallBack;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = byteTransform2String.mediaPlayer.getDuration();
        durationCallBack.onDurationReady(duration);
    }
}

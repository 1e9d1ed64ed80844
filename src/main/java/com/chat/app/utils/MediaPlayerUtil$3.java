package com.chat.app.utils;

import android.media.MediaPlayer;

import com.chat.base.provider.ProviderUtil;

/**
 * Order matters: the duration is read and reported first, then playback starts, Flutter audio is
 * paused, and onStarted receives the same duration.
 */
class MediaPlayerUtil$3 implements MediaPlayer.OnPreparedListener {
    public MediaPlayerUtil byteTransform2String;

    public MediaPlayerUtil.MediaCallBack mediaCallBack;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        int duration = byteTransform2String.mediaPlayer.getDuration();
        mediaCallBack.onPrepared(duration);
        byteTransform2String.mediaPlayer.start();
        ProviderUtil.getFlutterProvider().pauseAudio(true);
        mediaCallBack.onStarted(duration);
    }
}

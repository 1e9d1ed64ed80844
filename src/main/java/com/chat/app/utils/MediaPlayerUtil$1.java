package com.chat.app.utils;

import android.media.MediaPlayer;

import com.chat.base.provider.ProviderUtil;

/**
 * Starts playback once prepared, then calls pauseAudio(true) on the Flutter provider.
 */
class MediaPlayerUtil$1 implements MediaPlayer.OnPreparedListener {
    public MediaPlayerUtil byteTransform2String;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // This acts on the owner's mediaPlayer field, not the callback argument, so both must be
        // the same player.
        byteTransform2String.mediaPlayer.start();
        ProviderUtil.getFlutterProvider().pauseAudio(true);
    }
}

package com.chat.app.utils;

import android.media.MediaPlayer;

/**
 * Starts playback as soon as prepared, with no callback and no pause.
 */
class MediaPlayerUtil$5 implements MediaPlayer.OnPreparedListener {
    public MediaPlayerUtil byteTransform2String;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        byteTransform2String.mediaPlayer.start();
    }
}

/*
 * Wraps a MediaPlayer and turns its callbacks into Handler messages for AudioEngine: 0 complete, 2
 * prepared with duration, 3 paused, -28 error. The object registers itself as the MediaPlayer's
 * listener for each of these callbacks. Playback starts automatically as soon as preparation
 * completes.
 */
package com.chat.base.audiorecorder;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

/**
 * 音频播放类
 */
public class AudioPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    public MediaPlayer mediaPlayer; // 音频播放对象
    public Handler handler = null;
    public AudioManager audioManager;

    public AudioPlayer(Context context, Handler handler) {
        this.handler = handler;

        // mediaPlayer stays null only if its constructor threw; a failure in the later setup
        // leaves a player without all its listeners.
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 暂停语音播放
     */
    public void pausePlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();

            if (handler != null) {
                Message message = new Message();
                message.what = 3;
                // An uptime of 0 already lies in the past, so the message is delivered ahead of
                // any message queued for a later time.
                handler.sendMessageAtTime(message, 0);
            }
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (handler != null) {
            Message message = new Message();
            message.what = 0;
            handler.sendMessageAtTime(message, 0);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (handler != null) {
            Message message = new Message();
            message.what = -28;
            handler.sendMessageAtTime(message, 0);
        }

        // Returning false makes MediaPlayer also call onCompletion, so an error produces a -28
        // message followed by a 0 message.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (handler != null) {
            Message message = new Message();
            // The duration, in milliseconds, travels in obj.
            message.obj = mediaPlayer.getDuration();
            message.what = 2;
            handler.sendMessageAtTime(message, 0);
        }
        mp.start();
    }
}

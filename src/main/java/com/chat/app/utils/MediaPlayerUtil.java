package com.chat.app.utils;

import android.media.MediaPlayer;

import com.chat.base.provider.ProviderUtil;

import java.io.IOException;

/**
 * Owns the shared player that the play methods prepare, then start or query.
 */
public class MediaPlayerUtil {
    public MediaPlayer mediaPlayer = null;

    /**
     * Plays the audio at path (a file path or URL). Starts playback once prepared, then calls
     * pauseAudio(true) on the Flutter provider.
     */
    public void play(String path) {
        prepare(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // This acts on the owner's mediaPlayer field, not the callback argument, so both
                // must be the same player.
                mediaPlayer.start();
                ProviderUtil.getFlutterProvider().pauseAudio(true);
            }
        });
    }

    /**
     * Reports the duration in milliseconds without starting playback. getDuration is only
     * meaningful once the player is prepared.
     */
    public void getDuration(String path, DurationCallBack durationCallBack) {
        prepare(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mediaPlayer.getDuration();
                durationCallBack.onDurationReady(duration);
            }
        });
    }

    /**
     * Order matters: the duration is read and reported first, then playback starts, Flutter audio
     * is paused, and onStarted receives the same duration.
     */
    public void play(String path, MediaCallBack mediaCallBack) {
        prepare(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int duration = mediaPlayer.getDuration();
                mediaCallBack.onPrepared(duration);
                mediaPlayer.start();
                ProviderUtil.getFlutterProvider().pauseAudio(true);
                mediaCallBack.onStarted(duration);
            }
        });
    }

    /**
     * Starts playback as soon as prepared, with no callback and no pause of Flutter audio.
     */
    public void playWithoutPause(String path) {
        prepare(path, new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer.start();
            }
        });
    }

    /**
     * Points the shared player (made on first use, reset afterwards) at path and prepares it in
     * the background; listener runs once it is ready. A source that can't be opened is only
     * printed.
     */
    private void prepare(String path, MediaPlayer.OnPreparedListener listener) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            mediaPlayer.reset();
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnPreparedListener(listener);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public interface MediaCallBack {
        void onPrepared(int time);

        void onStarted(int time);
    }

    public interface DurationCallBack {
        void onDurationReady(int duration);
    }
}

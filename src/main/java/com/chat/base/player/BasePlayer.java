/*
 * Shared base for the audio and video players. It owns a factory-made PlayInterface, subscribes to
 * its state callbacks, and turns them into the simpler IBasePlayerListener events. Preparation
 * leads to onStart and a player start, completion to onStop, and errors to onError. A Handler
 * reports progress through progressTicker after start() posts it. release() tears down the player
 * and every pending post.
 */
package com.chat.base.player;

import android.content.Context;
import android.os.Handler;

import com.chat.base.player.factory.PlayerFactory;

public abstract class BasePlayer implements PlayInterface.PlayerStateObserver {

    public Context            context;

    public PlayInterface      player;

    public IBasePlayerListener listener;

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so progressTicker runs on
     * that thread.
     */
    public Handler              handler        = new Handler();

    // 播放中每 200ms 回调一次进度
    public Runnable             progressTicker = new Runnable() {
        @Override
        public void run() {
            final IBasePlayerListener l = listener;
            if (l != null) {
                l.onProgress();
            }

            // Reposts only while the state is play. Once playback leaves play, the ticker stops
            // until start() posts it again.
            if (isPlaying()) {
                handler.postDelayed(progressTicker, 200);
            }
        }
    };

    public abstract void playUrl(String url);

    /**
     * Creates the player and subscribes to it at once, so subclasses start with a player until
     * release clears it.
     */
    public BasePlayer(Context context, IBasePlayerListener listener) {
        this.context = context;
        this.listener = listener;
        this.player = PlayerFactory.getInstance(context).createPlayer();
        this.player.addObserver(this);
    }

    @Override
    public void onPrepared() {
        if (listener != null) {
            listener.onStart();
        }
        if (player != null) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return player != null && player.getState() == PlayStatus.play;
    }

    @Override
    public void onSurfaceReady() {
    }

    @Override
    public void onReady() {
    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onErrorOccurred() {

    }

    @Override
    public void onCompletion() {
        if (listener != null) {
            listener.onStop();
        }
    }

    @Override
    public void onError(int what, String extra) {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onSeekComplete() {

    }

    public interface IBasePlayerListener {

        void onStart();

        void onProgress();

        void onStop();

        void onError();

        void onSurfaceReady();
    }

    /**
     * Posts the ticker once; after that it reposts itself every 200ms for as long as the state
     * stays play.
     */
    public void start() {
        if (player != null) {
            player.start();
        }

        if (handler != null) {
            handler.post(progressTicker);
        }
    }

    /**
     * Detaches the surface before stopping, then nulls the player so isPlaying turns false;
     * removeCallbacksAndMessages(null) clears every pending post, the ticker included.
     */
    public void release() {
        if (player != null) {
            player.setSurface(null);
            player.stop();
            player.release();
            player = null;
        }
        handler.removeCallbacks(progressTicker);
        handler.removeCallbacksAndMessages(null);
    }
}

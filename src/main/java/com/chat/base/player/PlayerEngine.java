/*
 * Drives one playback from a PlayModel and reports it to an IPlayerEngienListerner while tracking
 * PlayStatus. setModel stores the URL, the media type and the looping flag, and startPlayback then
 * chooses AudioPlayer for type 1 or VideoPlayer for type 2. Audio loads at once. Video waits until
 * its TextureView surface exists, and then onSurfaceReady calls playUrl. Player callbacks come
 * back here as onStart, onStop, onProgress and onError, and each is passed on to the listener.
 */
package com.chat.base.player;

import android.content.Context;
import android.text.TextUtils;
import android.view.TextureView;

import com.chat.base.base.BaseApp;
import com.chat.base.player.baseengine.BasePlayEngine;
import com.chat.base.player.model.PlayModel;
import com.danikula.videocache.HttpProxyCacheServer;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放引擎
 */
public class PlayerEngine extends BasePlayEngine<PlayModel> implements
        VideoPlayer.IPlayerListener,
        AudioPlayer.IPlayerListener
{

    public Context context;
    public IPlayerEngienListerner listener;
    public String  url;
    public int mediaType;
    public BasePlayer player;
    /**
     * Set from the model's looping flag; when true, onStop keeps the player instead of releasing
     * it.
     */
    public boolean retainPlayer=false;
    public HttpProxyCacheServer proxyServer;

    public PlayerEngine(Context context) {
        this.context = context;
        proxyServer = BaseApp.Companion.getInstance().getHttpCacheServerProxy();
    }

    public void setPlayerListener(IPlayerEngienListerner listener) {
        this.listener = listener;
    }

    @Override
    public void onStop() {
        if (player != null && retainPlayer == false) {
            player.release();
            player = null;
        }
        if (listener != null) {
            listener.onStopped();
        }
        setStatus(PlayStatus.stop);
    }

    @Override
    public void onTextureCreated(TextureView textureView) {
        if (listener != null) {
            listener.onTextureCreated(textureView);
        }
    }

    @Override
    public void onSurfaceReady() {
        if (player != null && !TextUtils.isEmpty(url)) {
            player.playUrl(url);
        }
    }

    @Override
    public void onStart() {
        if (player != null) {
            if (listener != null) {
                listener.onPrepared();
            }
            player.start();
            setStatus(PlayStatus.play);
            if (listener != null) {
                listener.onStarted();
            }
        }
    }

    /**
     * 销毁播放引擎
     */
    public void releasePlayer() {
        // The listener hears onReleased even when there is no player to release.
        if (listener != null) {
            listener.onReleased();
        }
        if (player == null) {
            return;
        }
        // Error and buffering states skip the release. When released, the player field is cleared
        // so the next playback creates a new player.
        List<PlayStatus> list = new ArrayList<>();
        list.add(PlayStatus.prepare);
        list.add(PlayStatus.pause);
        list.add(PlayStatus.play);
        list.add(PlayStatus.stop);
        if (list.contains(getStatus())) {
            player.release();
            player = null;
            setStatus(PlayStatus.stop);
        }
    }


    /**
     * 播放
     */
    public void startPlayback() {
        // The status becomes prepare even if the url is empty or mediaType is neither 1 nor 2; in
        // those cases nothing else happens.
        setStatus(PlayStatus.prepare);
        if (!TextUtils.isEmpty(url)) {
            if (1  ==  mediaType) {
                playAudio();
            } else if (2  ==  mediaType) {
                play();
            }
        }
    }

    /**
     * With no player, creating a VideoPlayer only sets up its TextureView, and loading waits for
     * onSurfaceReady; an existing player is resumed instead, with the status set to play at once.
     */
    public final void play() {
        if (listener != null) {
            listener.onLoading();
        }
        if (player == null) {
            player = new VideoPlayer(context, this);
        } else {
            player.start();
            setStatus(PlayStatus.play);
        }
    }

    /**
     * 播放音频
     */
    public final void playAudio() {
        if (listener != null) {
            listener.onLoading();
        }
        // An existing player of either kind is reused and handed the url again.
        if (player == null) {
            player = new AudioPlayer(context, this);
        }
        player.playUrl(url);
    }

    public interface IPlayerEngienListerner {
        void onStarted();

        void onStopped();

        void onReleased();

        void onProgress();

        void onTextureCreated(TextureView textureView);

        void onPrepared();

        void onVideoSizeChanged(TextureView textureView, int width, int height);

        void onError();

        void onLoading();
    }

    @Override
    public void onVideoSizeChanged(TextureView textureView, int width, int height) {
        if (listener != null) {
            listener.onVideoSizeChanged(textureView, width, height);
        }
    }

    @Override
    public void onError() {
        if (listener != null) {
            listener.onError();
        }
    }

    @Override
    public void onProgress() {
        if (listener != null) {
            listener.onProgress();
        }
    }

    public void setModel(PlayModel model) {
        // The tag is set even when the url is empty, but url, mediaType and retainPlayer then keep
        // their earlier values.
        setTag(model);
        String url = model.getUrl();
        if(TextUtils.isEmpty(url)){
             return;
        }
        this.url=url;
        // startPlayback reads this value: 1 selects the audio path and 2 the video path.
        this.mediaType=model.getPosition();
        this.retainPlayer=model.isLooping();
    }
}

/*
 * Adapts an Android MediaPlayer to PlayInterface by registering itself as every MediaPlayer
 * listener and forwarding each callback to the single observer inherited from BasePlayerImp. Calls
 * follow the MediaPlayer order: setDataSource resets the player and loads a URI, prepare starts
 * asynchronous preparation whose end arrives in onPrepared, then start and stop drive playback.
 * The status field is shared with the base class, which sets it in prepare, start, stop and
 * release before the MediaPlayer call runs; onInfo can also set it to play.
 */
package com.chat.base.player.impls;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import com.chat.base.player.PlayInterface;
import com.chat.base.player.PlayStatus;

public class BaseMediaPlayer extends BasePlayerImp implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener,
        MediaPlayer.OnBufferingUpdateListener {

    public MediaPlayer mediaPlayer;
    public Context context;

    public BaseMediaPlayer(Context context) {
        super();

        // The application context is kept rather than the caller's, and setDataSource later uses
        // it to resolve the URI.
        this.context = context.getApplicationContext();
        // mediaPlayer is always null at this point, so a fresh MediaPlayer is created with this
        // object as each of its listeners.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            mediaPlayer.setOnVideoSizeChangedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
        }
    }


    @Override
    public void setSurface(Surface holder) {
        if (mediaPlayer != null) {
            try {
                this.mediaPlayer.setSurface(holder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setDataSource(String... params) {
        // Only params[0] is used, parsed as a URI; an empty array throws inside the try and takes
        // the error path below.
        if (null == params) {
            return;
        }
        try {
            // reset returns the MediaPlayer to its idle state so a new source can be set after
            // earlier playback.
            this.mediaPlayer.reset();
            this.mediaPlayer.setDataSource(context, Uri.parse(params[0]));
        } catch (Exception e) {
            // On failure the MediaPlayer is released, after which it cannot be reused, and the
            // observer gets error code 0.
            e.printStackTrace();
            mediaPlayer.release();
            if (null != observer) {
                observer.onError(0, " ");
            }
        }
    }


    /**
     * 准备
     */
    @Override
    public void prepare() {
        // The base call sets status to prepare and fires onReady before prepareAsync; onPrepared
        // arrives later through the listener.
        super.prepare();
        mediaPlayer.prepareAsync();
    }

    /**
     * 获取播放器状态
     */
    @Override
    public PlayStatus getState() {
        // The base result is discarded; both return the same shared status field.
        super.getState();
        return status;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Values up to 100 go to onBufferingUpdate; larger values are ignored.
        if (null != observer) {
            if (percent == 0) {
                observer.onBufferingUpdate(percent);
            } else if (percent < 100) {
                observer.onBufferingUpdate(percent);
            } else if (percent == 100) {
                observer.onBufferingUpdate(percent);
            }
        }
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (null != observer) {
            observer.onCompletion();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The MediaPlayer is released on any error and the observer gets code 0 with an empty
        // message; returning false makes MediaPlayer also call onCompletion.
        mediaPlayer.release();
        if (null != observer) {
            mediaPlayer.release();
            observer.onError(0, "");
        }
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // Any info event received while playing marks status as play and sends onStarted, so the
        // observer may see onStarted several times.
        if (mp != null && mp.isPlaying()) {
            status = PlayStatus.play;
            if (observer != null) {
                observer.onStarted();
            }
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (null != observer) {
            observer.onPrepared();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        if (null != observer) {
            observer.onSeekComplete();
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (null != observer) {
            observer.onVideoSizeChanged(width, height);
        }
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // The base class sets status to error, then the MediaPlayer is released, so this instance
        // cannot be prepared again.
        super.release();
        mediaPlayer.release();
    }

    /**
     * 重置播放器
     */
    @Override
    public void reset() {
        // Unlike the base-class state methods, reset leaves status unchanged and notifies no
        // observer.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    /**
     * 开始播放
     */
    @Override
    public void start() {
        // Status is set and onStarted sent before MediaPlayer.start runs, so both happen even if
        // start throws.
        super.start();
        mediaPlayer.start();
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        super.stop();
        mediaPlayer.stop();
    }

    @Override
    public void setAudioStreamType(int streamType) {
        // For MediaPlayer the stream type has to be set before prepare to take effect; exceptions
        // are printed and swallowed.
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setAudioStreamType(streamType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

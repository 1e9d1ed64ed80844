package com.chat.base.player;

import android.view.Surface;

/**
 * Abstraction over the media player created by PlayerFactory.
 */
public interface PlayInterface extends PlayerPropertyGetter{
    /**
     * 播放类型
     */
    enum TRACKTYPE {
        VEDIO, AUDIO, TEXT;
    }
    /**
     * 播放器状态改变监听者
     */
    public interface PlayerStateObserver {
        void onPrepared(); // 准备就绪

        void onSurfaceReady();

        void onStarted(); // 播放开始

        void onBufferingUpdate(int percent);  // 缓冲进度

        void onStopped(); // 播放停止

        void onErrorOccurred(); // 播放出错

        void onCompletion(); // 播放结束

        void onError(int what, String extra); // 播放异常

        void onVideoSizeChanged(int width, int height); // 视频尺寸改变

        void onSeekComplete(); // 拖动完成

        void onReady();
    }

    /**
     * 设置多媒体地址
     */
    void setDataSource(String... data);


    /**
     * Passing null detaches the surface, as BasePlayer.release does before stopping.
     */
    void setSurface(Surface sh);

    /**
     * 播放
     */
    void start();

    /**
     * 准备播放器
     */
    void prepare();

    /**
     * 停止播放
     */
    void stop();

    void release();

    void reset();

    /**
     * 添加播放状态监听者
     */
    void addObserver(PlayerStateObserver ob);

    void setAudioStreamType(int streamMusic);

    public interface TrackInfo {
    }
}

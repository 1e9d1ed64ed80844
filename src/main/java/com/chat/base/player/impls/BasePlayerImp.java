/*
 * Provides the shared state for PlayInterface implementations: one observer slot and a status
 * field that prepare, start, stop and release set before any notification. Subclasses call these
 * methods first and then drive their real player.
 */
package com.chat.base.player.impls;

import com.chat.base.player.PlayInterface;
import com.chat.base.player.PlayStatus;

/**
 * 播放器基类
 */
public abstract class BasePlayerImp implements PlayInterface {

    public PlayerStateObserver observer;

    public PlayStatus status;

    /**
     * 添加监听
     */
    @Override
    public void addObserver(PlayerStateObserver observer) {
        // Only one observer is kept; a new call replaces the previous one, and null clears it.
        this.observer = observer;
    }

    /**
     * 准备
     */
    @Override
    public void prepare() {
        status = PlayStatus.prepare;
        if (null != observer) {
            observer.onReady();
        }
    }

    /**
     * 获取播放器状态
     */
    @Override
    public PlayStatus getState() {
        return status;
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Release marks status as error and notifies no observer.
        status = PlayStatus.error;
    }


    /**
     * 开始播放
     */
    @Override
    public void start() {
        status = PlayStatus.play;
        if (observer != null) {
            observer.onStarted();
        }
    }

    /**
     * 停止播放
     */
    @Override
    public void stop() {
        status = PlayStatus.stop;
        if (observer != null) {
            observer.onStopped();
        }
    }

}

/*
 * Forwards each PlayInterface call to a wrapped player, skipping the call once the target is null.
 * After release the target is dropped, so later calls do nothing and getState returns null;
 * addObserver alone forwards without a null check.
 */
package com.chat.base.player.impls;

import android.view.Surface;

import com.chat.base.player.PlayInterface;
import com.chat.base.player.PlayStatus;

/**
 * 播放器 代理类
 */
public class PlayeProxy implements PlayInterface {

    public PlayInterface target;

    public PlayeProxy(PlayInterface target) {
        this.target = target;
    }

    /**
     * Static helper used by PlayerFactory; same as calling the constructor.
     */
    public static PlayInterface wrap(PlayInterface target) {
        return new PlayeProxy(target);
    }

    @Override
    public void setSurface(Surface surface) {
        if (null != target) {
            target.setSurface(surface);
        }
    }

    @Override
    public void setDataSource(String... path) {
        if (null != target) {
            target.setDataSource(path);
        }
    }

    @Override
    public void addObserver(PlayerStateObserver observer) {
        this.target.addObserver(observer);
    }

    @Override
    public void prepare() {
        if (null != target) {
            target.prepare();
        }
    }

    @Override
    public PlayStatus getState() {
        if (null != target) {
            return target.getState();
        }
        // null means the proxy has been released or was built with no target.
        return null;
    }

    @Override
    public void release() {
        if (null != target) {
            target.release();
            // Clearing the reference makes release reach the target only once and turns every
            // later call into a no-op.
            target = null;
        }

    }

    @Override
    public void reset() {
        if (null != target) {
            target.reset();
        }
    }

    @Override
    public void start() {
        if (null != target) {
            target.start();
        }
    }

    @Override
    public void stop() {
        if (null != target) {
            target.stop();
        }
    }


    @Override
    public void setAudioStreamType(int streamtype) {
        if (null != target) {
            target.setAudioStreamType(streamtype);
        }
    }
}

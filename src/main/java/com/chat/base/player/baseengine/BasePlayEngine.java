/*
 * Holds a generic engine's playback status and an arbitrary tag object; the status starts as stop
 * and changes only through setStatus or direct writes to the public field.
 */
package com.chat.base.player.baseengine;

import com.chat.base.player.PlayStatus;

/**
 * 播放引擎基类
 */
public abstract class BasePlayEngine<T> implements IBasePlayEngine<T> {

    public PlayStatus status;

    public Object tag;

    public BasePlayEngine() {
        status = PlayStatus.stop;
    }

    public void setStatus(PlayStatus status) {
        this.status = status;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public PlayStatus getStatus() {
        return status;
    }
}

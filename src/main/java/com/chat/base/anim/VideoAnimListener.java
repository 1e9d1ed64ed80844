/*
 * Abstract IAnimListener with empty bodies for error, finish, stop and start, so subclasses
 * override only the callbacks they use.
 */
package com.chat.base.anim;

import com.chat.animation.AnimConfig;
import com.chat.animation.inter.IAnimListener;

public abstract class VideoAnimListener implements IAnimListener {
    @Override
    public void onError(int errorType, String errorMsg) {

    }
    @Override
    public void onFinish(int playedFrame, AnimConfig config) {

    }
    @Override
    public void onStop() {

    }

    @Override
    public void onStart() {

    }
}

/*
 * Wraps one LottieAnimationView in a FrameLayout. The constructor builds the view and adds it at
 * wrap-content size. setAnimation then loads a raw animation resource into it and starts playback
 * straight away.
 */
package com.chat.app.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;

public class LottieBottomNavigationView extends FrameLayout {
    public LottieAnimationView animationView;

    public LottieBottomNavigationView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Relies on initView having created animationView, which the constructor ensures; each call
     * replaces the current animation and plays it from the start.
     */
    public void setAnimation(int rawId) {
        animationView.setAnimation(rawId);
        animationView.playAnimation();
    }

    public final void initView(Context context) {
        animationView = new LottieAnimationView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        animationView.setLayoutParams(layoutParams);
        addView(animationView);
    }
}

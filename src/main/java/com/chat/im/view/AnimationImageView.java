/*
 * Plays a frame animation on an image view and tells an optional listener when it starts and when
 * it should have ended. The end is not observed from the drawable. It is a delayed post on one
 * Handler that every instance shares, timed to a single pass through all frames.
 */
package com.chat.im.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {
    public static Handler handler = new Handler();

    public AnimationImageView(Context context) {
        super(context);
    }

    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * resId must resolve to an animation-list drawable, because getDrawable() is cast to
     * AnimationDrawable. onStart fires right after start(). onFinish is posted after the summed
     * frame durations: for example, three frames of 100 ms each give a 300 ms delay.
     */
    public void startFrameAnimation(int resId, final OnFrameAnimationListener listener) {
        setImageResource(resId);
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
        if (listener != null) {
            listener.onStart();
        }
        int duration = 0;
        for (int i = 0; i < animationDrawable.getNumberOfFrames(); i++) {
            duration += animationDrawable.getDuration(i);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }, duration);
    }

    public interface OnFrameAnimationListener {
        void onStart();

        void onFinish();
    }

}

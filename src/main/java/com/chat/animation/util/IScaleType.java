// Plain stand-in for the video animation player (VAP-style): the player decodes and renders
// alpha video, which this project does not do; this file keeps the player's API.
package com.chat.animation.util;

import android.widget.FrameLayout;

import kotlin.Pair;

/**
 * A custom fitting: gives the layout params of the video surface inside the view.
 */
public interface IScaleType {

    FrameLayout.LayoutParams getLayoutParam(int layoutWidth, int layoutHeight, int videoWidth,
                                            int videoHeight, FrameLayout.LayoutParams layoutParams);

    /**
     * The size last given to the video surface (width, height).
     */
    Pair<Integer, Integer> getRealSize();
}

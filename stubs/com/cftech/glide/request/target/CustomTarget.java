// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: a target of a fixed
// size that the app implements. RequestBuilder.into forwards a real Glide CustomTarget of the same
// size to it.
package com.cftech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.cftech.glide.request.transition.Transition;

public abstract class CustomTarget<T> implements Target<T> {
    private final int width;
    private final int height;

    public CustomTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The width (px) the resource is loaded at. */
    public int getWidth() {
        return width;
    }

    /** The height (px) the resource is loaded at. */
    public int getHeight() {
        return height;
    }

    /** The transition is always null here. */
    public abstract void onResourceReady(T resource, Transition<? super T> transition);

    public abstract void onLoadCleared(Drawable placeholder);
}

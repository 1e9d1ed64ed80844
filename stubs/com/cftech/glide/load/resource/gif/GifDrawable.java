// Stand-in for com.cftech.glide, a re-packaged copy of the Glide image loader: an animated GIF
// drawable. Forwards drawing and animation to the real Glide GifDrawable it wraps.
package com.cftech.glide.load.resource.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final com.bumptech.glide.load.resource.gif.GifDrawable delegate;

    public GifDrawable(com.bumptech.glide.load.resource.gif.GifDrawable delegate) {
        this.delegate = delegate;
    }

    @Override
    public void start() {
        delegate.start();
    }

    @Override
    public void stop() {
        delegate.stop();
    }

    @Override
    public boolean isRunning() {
        return delegate.isRunning();
    }

    /**
     * Draws the wrapped GIF in this drawable's bounds. When nothing else shows the wrapped drawable,
     * this becomes its callback so its frames invalidate this drawable.
     */
    @Override
    public void draw(Canvas canvas) {
        if (delegate.getCallback() == null) {
            delegate.setCallback(this);
        }
        delegate.setBounds(getBounds());
        delegate.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return delegate.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return delegate.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        delegate.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        delegate.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return delegate.getOpacity();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}

/*
 * Glide target that routes every load state into one URLDrawable created at the target's fixed
 * size. A caller can hand out that drawable before the image arrives and see it change in place as
 * the placeholder, result or error drawable is set.
 */
package com.chat.base.bean.chatroom.gift.common;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class URLDrawableTarget<D extends Drawable> extends CustomTarget<D> {
    public boolean loading;
    public URLDrawable urlDrawable;

    public URLDrawableTarget(int width, int height) {
        super(width, height);
        urlDrawable = new URLDrawable(width, height);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        urlDrawable.setDrawable(placeholder);
        loading = false;
    }
    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        urlDrawable.setDrawable(errorDrawable);
        loading = false;
    }
    @Override
    public void onResourceReady(@NonNull D resource, @Nullable Transition<? super D> transition) {
        urlDrawable.setDrawable(resource);
        // loading stays true after success, so callers that check it do not start another request.
        // It drops to false only on failure or clear, which allows a retry.
        loading = true;
    }
    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        urlDrawable.setDrawable(placeholder);
        loading = true;
    }
}

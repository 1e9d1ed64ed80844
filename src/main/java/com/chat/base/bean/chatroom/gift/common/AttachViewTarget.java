/*
 * Glide target that also invalidates an attached view whenever a load starts, completes, fails or
 * is cleared, so the view redraws with the current drawable. Each callback calls super first, so
 * the URLDrawable is swapped before the invalidate runs. onDestroy drops the view reference, after
 * which refreshView does nothing.
 */
package com.chat.base.bean.chatroom.gift.common;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.transition.Transition;

public class AttachViewTarget<V extends View, D extends Drawable> extends URLDrawableTarget<D> {
    protected V view;
    public AttachViewTarget(int width, int height, V view) {
        super(width, height);
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        super.onLoadCleared(placeholder);
        refreshView();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        refreshView();
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        super.onLoadStarted(placeholder);
        refreshView();
    }

    public void refreshView() {
        if (view != null) view.invalidate();
    }

    @Override
    public void onResourceReady(@NonNull D resource, @Nullable Transition<? super D> transition) {
        super.onResourceReady(resource, transition);
        refreshView();
    }
}

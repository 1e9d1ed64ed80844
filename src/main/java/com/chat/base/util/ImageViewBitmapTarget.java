/*
 * Glide CustomTarget for Bitmaps that puts the placeholder into imageView when its load is
 * cleared. imageView must be assigned before that happens.
 */
package com.chat.base.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class ImageViewBitmapTarget extends CustomTarget<Bitmap> {
    public ImageView imageView;

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Glide calls this when the request is cleared and the bitmap may be reused, so the view
        // switches to the placeholder, which can be null.
        imageView.setImageDrawable(placeholder);
    }
}

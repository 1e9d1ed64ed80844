/*
 * Glide transformation that crops an image to a circle and then draws a stroke ring just inside
 * its edge. The Paint is static, so every instance shares it, and each constructor resets its
 * color and width. equals, hashCode and updateDiskCacheKey all use one fixed ID. Glide therefore
 * treats every instance as the same transformation for memory and disk caching.
 */
package com.chat.base.bean.chatroom.component;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.security.MessageDigest;

public class CircleStroke extends CircleCrop {

    private int strokeColor = 0xFFFFFFFF;
    private int strokeWidth = SizeUtils.dp2px(1);
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final String ID = "com.chat.base.bean.chatroom.component.CircleStroke";
    private static final byte[] ID_BYTES = ID.getBytes(Key.CHARSET);

    static {
        paint.setStyle(Paint.Style.STROKE);
    }

    public CircleStroke() {
        super();
        paint.setColor(strokeColor);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        // Centre and radius both come from the width, relying on CircleCrop's square output. The
        // ring is inset by half the stroke so the whole line stays inside the bitmap: a 2px stroke
        // on a 100px bitmap is centred at 50 with radius 49.
        float radius = bitmap.getWidth() / 2f;
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius, radius, radius - strokeWidth / 2f, paint);
        // Detaches the canvas from the bitmap before the bitmap is handed back to Glide.
        canvas.setBitmap(null);
        return bitmap;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleStroke;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}

/*
 * A drawable that paints one bitmap, stretched to its bounds, with a shared anti-aliased filtering
 * paint, and draws nothing until a bitmap is set. Bitmaps may be set only on the main thread, and
 * null or pixel-identical bitmaps are ignored, so no needless redraw happens.
 */
package com.sj.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Looper;

public class EmojiDrawable extends Drawable {

  public static final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

  public Bitmap bitmap;

  @Override public void draw(Canvas canvas) {
    if (bitmap == null) return;
    canvas.drawBitmap(bitmap, null, getBounds(), paint);
  }

  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void setAlpha(int alpha) {
    // Ignored.
  }

  @Override public void setColorFilter(ColorFilter cf) {
    // Ignored.
  }

  public void setBitmap(Bitmap bitmap) {
    assertMainThread();
    if (bitmap == null) return;
    // sameAs compares size, config and pixels, and returns false when the current bitmap is still
    // null, so the first non-null bitmap is always stored.
    if (bitmap.sameAs(this.bitmap)) return;
    this.bitmap = bitmap;
    invalidateSelf();
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static void assertMainThread() {
    if (!isMainThread()) throw new AssertionError("Main-thread assertion failed.");
  }

}

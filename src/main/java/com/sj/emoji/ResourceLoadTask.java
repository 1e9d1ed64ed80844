/*
 * Decodes a resource ID with the given options in the background, then posts the bitmap through
 * the view's handler so it is set on the drawable on that thread. Nothing is posted when the
 * handler is null, and a null decode leaves the drawable unchanged.
 */
package com.sj.emoji;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

class ResourceLoadTask implements Runnable {

  public Resources resources;
  public BitmapFactory.Options options;
  public EmojiDrawable drawable;
  public EmojiAsyncLoadTextView view;
  public int resId;

  @Override public void run() {
    final Bitmap decoded = BitmapFactory.decodeResource(resources, resId, options);
    Handler handler = view.handler;
    if (handler == null) return;
    handler.post(new Runnable() {
      @Override public void run() {
        if (decoded != null) drawable.setBitmap(decoded);
      }
    });
  }
}

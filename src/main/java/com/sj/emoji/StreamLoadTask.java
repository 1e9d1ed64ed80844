/*
 * Decodes a bitmap from a stream in the background and posts it to the view's handler, so the
 * drawable is set on that thread. A null handler or a failed decode changes nothing.
 */
package com.sj.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import java.io.InputStream;

class StreamLoadTask implements Runnable {

  public InputStream stream;
  public EmojiDrawable drawable;
  public EmojiAsyncLoadTextView view;

  public void run() {
    final Bitmap decoded = BitmapFactory.decodeStream(stream);
    Handler handler = view.handler;
    if (handler == null) return;
    handler.post(new Runnable() {
      @Override public void run() {
        if (decoded != null) drawable.setBitmap(decoded);
      }
    });
  }
}

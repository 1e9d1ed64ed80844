/*
 * Decodes an image file in the background and posts the bitmap to the view's handler, so the
 * drawable is updated on that thread. An empty path, a null handler or a failed decode leaves the
 * drawable unchanged.
 */
package com.sj.emoji;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

class FileLoadTask implements Runnable {

  public String path;
  public EmojiDrawable drawable;
  public EmojiAsyncLoadTextView view;

  public void run() {
    if (TextUtils.isEmpty(path)) return;
    final Bitmap decoded = BitmapFactory.decodeFile(path);
    Handler handler = view.handler;
    if (handler == null) return;
    handler.post(new Runnable() {
      @Override public void run() {
        if (decoded != null) drawable.setBitmap(decoded);
      }
    });
  }
}

/*
 * A TextView that hosts emoji drawables loaded in the background: the load tasks read its handler
 * to post decoded bitmaps back, and it redraws itself when an EmojiDrawable invalidates. The
 * executor, if one was assigned, is stopped and cleared when the view leaves its window.
 */
package com.sj.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.concurrent.ExecutorService;

public class EmojiAsyncLoadTextView extends TextView {

  public Handler handler;

  public ExecutorService executor;

  public final int emojiSize = 10;

  public EmojiAsyncLoadTextView(Context context) {
    this(context, null);
  }

  public EmojiAsyncLoadTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public EmojiAsyncLoadTextView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    // new Handler() binds to the constructing thread's Looper, and EmojiDrawable.setBitmap asserts
    // the main thread, so the view must be built on the main thread.
    handler = new Handler();
  }

  @Override
  public void invalidateDrawable(Drawable drawable) {
    if (drawable instanceof EmojiDrawable)
      invalidate();
    else
      super.invalidateDrawable(drawable);
  }

  @Override public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    shutdownExecutor();
  }

  public void shutdownExecutor() {
    if (executor != null) {
      // shutdownNow interrupts running loads and drops queued ones; clearing the field makes a
      // second call do nothing.
      executor.shutdownNow();
      executor = null;
    }
  }
}

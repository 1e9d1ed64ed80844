/*
 * Declares one callback that takes a context, a spannable, a path, start and end offsets, and a
 * source size.
 */
package com.sj.emoji;

import android.content.Context;
import android.text.Spannable;

public interface EmojiDisplayListener {

  void onEmojiDisplay(Context context, Spannable spannable, String path, int start, int end, int srcSize);
}

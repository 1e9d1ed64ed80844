/*
 * Minimal binding whose only state is a public root LinearLayout, returned by getRoot as assigned,
 * or null if unset.
 */
package com.chat.base.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * 回复消息内容layout
 */
public final class ViewReplyBottomMsgBinding implements ViewBinding {
  public LinearLayout rootView;

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}

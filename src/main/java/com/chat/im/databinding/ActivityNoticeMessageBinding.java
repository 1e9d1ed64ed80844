/*
 * Holds the notice message screen's views as typed fields, a RecyclerView and a RelativeLayout,
 * which a concrete subclass finds in the layout and passes in.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the notice message and official detail screens.
 */
public abstract class ActivityNoticeMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlBg;

  /**
   * _localFieldCount goes on to ViewDataBinding as the count of observable fields tracked.
   */
  public ActivityNoticeMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView, RelativeLayout rlBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.rlBg = rlBg;
  }
}

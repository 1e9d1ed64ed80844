/*
 * Holds the views of the family notice list screen as typed fields: a back icon, a send text, a
 * RecyclerView and a SmartRefreshLayout. A concrete subclass finds them in the inflated layout and
 * passes them in.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the family notice list screen.
 */
public abstract class ActivityFamilyNoticeListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout swipeContainer;

  @NonNull
  public final TextView tvSend;

  /**
   * The views arrive already found, and _localFieldCount goes to ViewDataBinding as the number of
   * observable fields the binding tracks.
   */
  public ActivityFamilyNoticeListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBack, RecyclerView recycler, SmartRefreshLayout swipeContainer, TextView tvSend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.recycler = recycler;
    this.swipeContainer = swipeContainer;
    this.tvSend = tvSend;
  }
}

/*
 * Keeps one typed reference, the recycler_view list, which ActivityFamilyMessageBindingImpl finds
 * and this constructor only stores; no inflate or bind helpers are declared here.
 */
package com.chat.im.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding for the family message list screen.
 */
public abstract class ActivityFamilyMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  public ActivityFamilyMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}

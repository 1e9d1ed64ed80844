/*
 * Abstract binding whose only exposed view is one RecyclerView, supplied by the subclass
 * constructor and fixed for the life of the binding.
 */
package com.chat.im.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityPraiseMessageBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  public ActivityPraiseMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}

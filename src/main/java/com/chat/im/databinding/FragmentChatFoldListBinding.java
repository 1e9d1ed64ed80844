/*
 * Abstract data-binding base for the fold list screen that holds its single RecyclerView.
 * Subclasses pass that view up through the constructor, which stores it under two field names
 * pointing at the same object.
 */
package com.chat.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentChatFoldListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recycleView;

  /** The recycleView view under the name the screen uses. */
  @NonNull
  public final RecyclerView recyclerView;

  public FragmentChatFoldListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.recyclerView = recycleView;
  }
}

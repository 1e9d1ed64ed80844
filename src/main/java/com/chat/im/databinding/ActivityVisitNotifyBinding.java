/*
 * Abstract binding that exposes one RecyclerView, visitView, which the subclass constructor
 * supplies and which cannot be reassigned afterwards.
 */
package com.chat.im.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityVisitNotifyBinding extends ViewDataBinding {
  public final RecyclerView visitView;

  public ActivityVisitNotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView visitView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.visitView = visitView;
  }
}

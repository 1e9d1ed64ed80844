/*
 * Abstract binding that exposes a RecyclerView and a CheckBox. The subclass constructor supplies
 * both, and both stay fixed for the life of the binding; nothing else is bound.
 */
package com.chat.im.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityRobOrderSettingBinding extends ViewDataBinding {
  public final RecyclerView recycleView;

  public final CheckBox swAll;

  public ActivityRobOrderSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recycleView, CheckBox swAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycleView = recycleView;
    this.swAll = swAll;
  }
}

/*
 * Declares the gift dialog fragment's data-binding holder, exposing a RecyclerView list and a page
 * indicator view that a generated subclass supplies through the constructor.
 */
package com.chat.base.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zhpan.indicator.IndicatorView;

public abstract class FragmentGiftDialogBinding extends ViewDataBinding {
  @NonNull
  public final IndicatorView indexView;

  @NonNull
  public final RecyclerView rvList;

  public FragmentGiftDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IndicatorView indexView, RecyclerView rvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indexView = indexView;
    this.rvList = rvList;
  }
}

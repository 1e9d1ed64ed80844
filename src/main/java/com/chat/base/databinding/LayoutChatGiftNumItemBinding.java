/*
 * Wraps the views of layout_chat_gift_num_item. inflate builds the tree detached, attaches it to
 * the parent when asked, and passes the root to bind. bind looks up three children by id and keeps
 * them, with the FrameLayout root, in final fields. bind either returns a binding whose views are
 * all present or throws, so no field is ever null. Code that already has the inflated view can
 * call bind directly.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.weldalia.www.shapeview.ShapeLinearLayout;

import com.chat.base.R;
import com.chat.base.widget.DinAlternateBoldTextView;

public final class LayoutChatGiftNumItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ShapeLinearLayout layoutNumItem;

  @NonNull
  public final DinAlternateBoldTextView tvNum;

  @NonNull
  public final TextView tvNumHint;

  public LayoutChatGiftNumItemBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeLinearLayout layoutNumItem, @NonNull DinAlternateBoldTextView tvNum,
      @NonNull TextView tvNumHint) {
    this.rootView = rootView;
    this.layoutNumItem = layoutNumItem;
    this.tvNum = tvNum;
    this.tvNumHint = tvNumHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatGiftNumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // while returning the layout's own top view.
    View root = inflater.inflate(R.layout.layout_chat_gift_num_item, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and then parent must be non-null or addView
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatGiftNumItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layoutNumItem;
      ShapeLinearLayout layoutNumItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutNumItem == null) {
        break missingId;
      }

      id = R.id.tvNum;
      DinAlternateBoldTextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tvNumHint;
      TextView tvNumHint = ViewBindings.findChildViewById(rootView, id);
      if (tvNumHint == null) {
        break missingId;
      }

      // The cast expects a FrameLayout top view; any other root type throws ClassCastException
      // even after all three lookups succeed.
      return new LayoutChatGiftNumItemBinding((FrameLayout) rootView, layoutNumItem, tvNum,
          tvNumHint);
    }
    // id still holds the id whose lookup returned null; for example, if tvNum is absent, id equals
    // R.id.tvNum and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a gift item laid out in a RelativeLayout: a background image plus name and tag text views.
 * inflate creates the item from its layout and passes the root to bind. bind locates the three
 * children by ID in order and builds the binding, or raises an exception naming the first child it
 * could not find. The background image has two field names for the same view.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class ItemRegisterGiftLayoutBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView itemBg;

  /** The itemBg view under the name the screen uses. */
  @NonNull
  public final ImageView ivItemBg;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemTag;

  public ItemRegisterGiftLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemBg,
      @NonNull TextView itemName, @NonNull TextView itemTag) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    // ivItemBg and itemBg both refer to one ImageView, so a change through either is seen through
    // the other.
    this.ivItemBg = itemBg;
    this.itemName = itemName;
    this.itemTag = itemTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRegisterGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_register_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRegisterGiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order decides the error: with ivItemBg and tvItemTag both absent, the message names
      // ivItemBg because bind stops at the first failure.
      id = R.id.ivItemBg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.tvItemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.tvItemTag;
      TextView itemTag = ViewBindings.findChildViewById(rootView, id);
      if (itemTag == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new ItemRegisterGiftLayoutBinding((RelativeLayout) rootView, itemBg, itemName,
          itemTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the gift_number_item_layout view tree: inflate builds it from the layout resource and
 * hands the root to bind, which finds the single GilroyBoldTextView child and returns a holder
 * pairing it with the LinearLayout root. If that child is absent, bind throws an exception naming
 * its resource rather than returning null.
 */
package com.chat.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.base.R;
import com.chat.base.widget.GilroyBoldTextView;

public final class GiftNumberItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GilroyBoldTextView tvGiftNumber;

  public GiftNumberItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GilroyBoldTextView tvGiftNumber) {
    this.rootView = rootView;
    this.tvGiftNumber = tvGiftNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftNumberItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false still lets the inflater use parent for layout params, and it returns the
    // inflated root itself rather than parent, which is what bind needs; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.gift_number_item_layout, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftNumberItemLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.tvGiftNumber;
      GilroyBoldTextView tvGiftNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftNumber == null) {
        break missingId;
      }

      return new GiftNumberItemLayoutBinding((LinearLayout) rootView, tvGiftNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

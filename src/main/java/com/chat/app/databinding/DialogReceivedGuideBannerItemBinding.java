/*
 * Binds the dialog_received_guide_banner_item layout, a LinearLayout root holding an ImageView and
 * a TextView, to typed fields. inflate creates the tree under an optional parent and passes it to
 * bind. bind looks up ivImg, then tvText, and either returns a complete binding or throws a
 * NullPointerException naming the first absent id.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class DialogReceivedGuideBannerItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final TextView tvText;

  public DialogReceivedGuideBannerItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImg, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivedGuideBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching depends only on attachToParent. When that flag is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_received_guide_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivedGuideBannerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivImg;
      // Lookups run in a fixed order, so if both views were absent the error would name ivImg.
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both children exist at this point. A root that is not a LinearLayout throws
      // ClassCastException.
      return new DialogReceivedGuideBannerItemBinding((LinearLayout) rootView, ivImg, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_received_gift_recommend_item layout, a FrameLayout root with an ImageView and a
 * TextView, to typed fields. inflate builds the tree under an optional parent and hands it to
 * bind. bind resolves ivRoomIcon and then tvRoomName, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.chat.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chat.app.R;

public final class DialogReceivedGiftRecommendItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivRoomIcon;

  @NonNull
  public final TextView tvRoomName;

  public DialogReceivedGiftRecommendItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivRoomIcon, @NonNull TextView tvRoomName) {
    this.rootView = rootView;
    this.ivRoomIcon = ivRoomIcon;
    this.tvRoomName = tvRoomName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReceivedGiftRecommendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is sized by parent's layout params but is added to parent only when attachToParent
    // is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_received_gift_recommend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReceivedGiftRecommendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivRoomIcon;
      // A null result sends control to the error path with id still set to ivRoomIcon, so
      // tvRoomName is not checked.
      ImageView ivRoomIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRoomIcon == null) {
        break missingId;
      }

      id = R.id.tvRoomName;
      TextView tvRoomName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomName == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after both children were found, so a wrong root type
      // surfaces as ClassCastException and not as an absent-id error.
      return new DialogReceivedGiftRecommendItemBinding((FrameLayout) rootView, ivRoomIcon,
          tvRoomName);
    }
    // Turns the failing int id into its package:id/name resource name, so the message identifies
    // the view by its layout name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
